// Stand-in for UltimateBarX (com.zackratos.ultimatebarx): the two static helpers the app calls,
// status-bar height and adding it as top padding of a view drawn under a transparent status bar.
package com.zackratos.ultimatebarx.ultimatebarx.java;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

public class UltimateBarX {

    private static final int TAG_PADDED = 0x7f0fffff;

    /**
     * 状态栏高度 (px), from the system dimen status_bar_height; 0 when there is none.
     */
    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /**
     * Adds the status-bar height to the view's top padding (and to a fixed height), once per view.
     */
    public static void addStatusBarTopPadding(View view) {
        if (view == null || Boolean.TRUE.equals(view.getTag(TAG_PADDED))) return;
        int h = getStatusBarHeight();
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + h,
                view.getPaddingRight(), view.getPaddingBottom());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height > 0) {
            lp.height += h;
            view.setLayoutParams(lp);
        }
        view.setTag(TAG_PADDED, Boolean.TRUE);
    }
}
