/*
 * A horizontal layout holding two WheelPicker wheels: the first shows whatever list the caller
 * passes to setWheel1Data, and the second shows a fixed list of 24 hourly labels. The constructor
 * first builds a shared layout-params template, then creates and adds both wheels with their own
 * weighted copies, then attaches listeners. That order matters because the wheels need the
 * template and the listeners need the wheels. Callers read the chosen entries as positions through
 * getWheel1 and getWheel2.
 */
package com.synolor.vocabulary.utils.picker;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 时间选择滚轮 (两个滚轮)
 */

public class WheelTimePicker extends LinearLayout {

    /* 规定 WheelView 的宽度权重 */
    private static final float DATE_WHEEL_WIDTH_WEIGHT_MAX = 1.0f;
    /**
     * Against wheel1's weight of 1.0, this gives wheel2 1.5 of a 2.5 total, so wheel1 gets 40% of
     * the row width and wheel2 gets 60%.
     */
    private static final float WHELL_ITEM_WHEEL_WIDTH_WEIGHT = 1.5f;
    /* 规定每个 WheelView 的内容大小 */
    private static final float ITEM_TEXT_SIZE = 18f;


    // 布局参数
    private Context mContext;
    /**
     * Template of the wheels' layout params: initWheelPicker gives each wheel its own copy, with
     * that wheel's weight.
     */
    private LayoutParams mLayoutParams;
    // 滚轮
    private WheelPicker wheel1;
    private WheelPicker wheel2;
    private List<String> list_1;
    /**
     * Index equals hour, so getWheel2() returning 13 means "13:00".
     */
    private List<String> list_2=Arrays.asList("00:00","01:00","02:00","03:00","04:00","05:00", "06:00", "07:00",
            "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00",
            "19:00","20:00","21:00","22:00","23:00");

    // 设置选中的颜色
    private String SELECTED_ITEM_COLOR = "#353535";


    private AssetManager mAssetManager;

    public WheelTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();

        initView(context);

        addListenerToWheelPicker();
    }

    private void initLayoutParams() {
        mLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mLayoutParams.setMargins(5, 5, 5, 5);
        // A width of 0 lets the weights alone split the horizontal space; the margins set above
        // are in pixels.
        mLayoutParams.width = 0;
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        mContext=context;

            mAssetManager = mContext.getAssets();
            list_1 = new ArrayList<>();
            wheel1 = new WheelPicker(context);
            wheel2 =new WheelPicker(context);
        wheel2.setData(list_2);
            initWheelPicker(wheel1, DATE_WHEEL_WIDTH_WEIGHT_MAX);
            initWheelPicker(wheel2, WHELL_ITEM_WHEEL_WIDTH_WEIGHT);
    }

    /* 为两个 WheelPicker 添加滚轮滑动事件 */
    private void addListenerToWheelPicker() {
            wheel1.setOnItemSelectedListener((picker, data, position) -> {
            });

            wheel2.setOnItemSelectedListener((picker, data, position) -> {
            });
    }

    public void setWheel1Data( List<String> result) {

        // Keeps a reference to the caller's list itself; getWheel1() returns an index into it.
        list_1=result;
        wheel1.setData(result);
    }

    public int getWheel1(){
        return wheel1.getCurrentItemPosition();
    }
    public int getWheel2(){
        return wheel2.getCurrentItemPosition();
    }

    /**
     * 初始化滚轮
     */
    private void initWheelPicker(WheelPicker wheel, float wheelWidth) {
        // One copy per wheel, so setting this weight leaves the shared template and the other
        // wheel untouched.
        LayoutParams params = new LayoutParams(mLayoutParams);
        params.weight = wheelWidth;
        wheel.setItemTextSize(dip2px(mContext, ITEM_TEXT_SIZE));
        wheel.setSelectedItemTextColor(Color.parseColor(SELECTED_ITEM_COLOR));
        wheel.setCurved(true);
        wheel.setLayoutParams(params);
        addView(wheel);
    }

    private int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 18 dip at density 1.5 gives
        // 27.5, truncated to 27, and at density 3 it gives 54.5, so 54.
        return (int) (dipValue * scale + 0.5f);
    }
}
