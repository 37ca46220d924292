/*
 * Derives a view's window-coordinate rectangle and bottom edge from getLocationInWindow plus its
 * measured size, so the results mean something only after the view has been measured.
 */
package com.synolor.vocabulary.utils;

import android.graphics.Rect;
import android.view.View;

import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

public class ViewUtil {
    /**
     * 获得控件占有的矩形
     *
     * @return 控件占有的矩形
     */
    public static Rect getViewRect(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);

        return new Rect(
                location[0],                                    //left 矩形左上角横坐标
                location[1],                                    //top 矩形左上角纵坐标
                location[0] + view.getMeasuredWidth(),          //right 矩形右下角横坐标（左上角横坐标 + 矩形宽度）
                location[1] + view.getMeasuredHeight());        //bottom 矩形右下角纵坐标（左上角纵坐标 + 矩形高度）
    }

    public static int getViewBottom(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1] + view.getMeasuredHeight();
    }

    public static int getViewBottomNoStatusBar(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // Subtracts the status-bar height only when the result stays positive. Top 100, height 50
        // and a bar of 60 give 90, but top 0, height 20 and a bar of 60 would give -40, so 20 is
        // returned instead.
        if ((location[1] + view.getMeasuredHeight() - UltimateBarX.getStatusBarHeight()) > 0) {
            return location[1] + view.getMeasuredHeight() - UltimateBarX.getStatusBarHeight();
        } else {
            return location[1] + view.getMeasuredHeight();
        }
    }
}
