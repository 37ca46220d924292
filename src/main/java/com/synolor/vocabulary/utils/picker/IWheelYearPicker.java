package com.synolor.vocabulary.utils.picker;

/**
 * 年
 */

public interface IWheelYearPicker {

    /**
     * 设置起始年份
     */
    void setYearStart(int startYear);

    /**
     * 设置结束年份
     */
    void setYearEnd(int endYear);

    /**
     * 自定义年份的区间
     */
    void setYearFrame(int startYear, int endYear);

    /**
     * 设置所选年份
     */
    void setSelectedYear(int startYear);

    /**
     * 获取当前年份
     */
    int getCurrentYear();

    /**
     * 获取当前所选的年份
     */
    int getSelectedYear();

    /**
     * 获取滚轮中所能选择的最小年份
     */
    int getYearStart();

    /**
     * 获取滚轮中所能选择的最大年份
     */
    int getYearEnd();
}
