package com.synolor.vocabulary.utils.picker;

/**
 * 日
 */
public interface IWheelDayPicker {

    /**
     * 设置当前选择的日
     */
    void setSelectedDay(int day);

    /**
     * 设置年份
     */
    void setYear(int year);

    /**
     * 自定义月份
     */
    void setMonth(int month);

    /**
     * 仅设置年份和月份
     */
    void setYearAndMonth(int year, int month);

    /**
     * 获取当前日
     */
    int getCurrentDay();

    /**
     * 获取滚轮中选择的日
     */
    int getSelectedDay();

    /**
     * 获取所选择的年份
     */
    int getYear();

    /**
     * 获取所选择的月份
     */
    int getMonth();
}
