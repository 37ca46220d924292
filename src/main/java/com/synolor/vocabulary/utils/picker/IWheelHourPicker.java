package com.synolor.vocabulary.utils.picker;

/**
 * 小时
 */
public interface IWheelHourPicker {

    /**
     * 设置所选小时
     */
    void setSelectedHour(int hour);

    /**
     * 获取所选小时
     */
    int getSelectedHour();

    /**
     * 获取当前时间的小时
     */
    int getCurrentHour();

}
