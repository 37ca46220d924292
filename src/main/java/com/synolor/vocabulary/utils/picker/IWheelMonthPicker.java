package com.synolor.vocabulary.utils.picker;

/**
 * 月份
 */
public interface IWheelMonthPicker {

    /**
     * 设置当前选择的月份
     */
    void setSelectedMonth(int month);

    /**
     * 获取当前月份
     */
    int getCurrentMonth();

    /**
     * 获取滚轮中选择的月份
     */
    int getSelectedMonth();
}
