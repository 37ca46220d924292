package com.synolor.vocabulary.utils.picker;

/**
 * 地区
 */
public interface IWheelAreaPicker {

    /**
     * 获取滚轮选择器所选择的省份
     * @return 省份
     */
    String getProvince();

    /**
     * 获取滚轮选择器所选择的城市
     * @return 城市
     */
    String getCity();

    /**
     * 将区隐藏
     */
    void hideArea();

    /**
     * 获取滚轮选择器所选择的区
     */
    String getArea();
}
