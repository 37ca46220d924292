/*
 * Reads province and city lists from an asset JSON once, in the constructor, then builds two
 * equal-width wheels side by side. The province wheel gets the names and the city wheel gets the
 * current province's cities. Turning the province wheel refills the city wheel. The getters map
 * wheel positions back to names and return "" when a position is out of range. A missing or
 * unreadable file leaves the list empty, so both wheels start blank.
 */
package com.synolor.vocabulary.utils.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择滚轮 (省、市两个滚轮), from assets/area.json; the city wheel follows the province.
 * The data has no district level, so there is no area wheel to hide and the area is empty.
 */
public class WheelAreaPicker extends LinearLayout implements IWheelAreaPicker {

    private static final String AREA_FILE = "area.json";

    /** 省份及其城市 (one entry of area.json) */
    static class Province {
        /**
         * These field names must match the JSON keys "name" and "city", because Gson fills them by
         * reflection.
         */
        String name;
        List<String> city;
    }

    private List<Province> provinces = new ArrayList<>();
    private final WheelPicker provinceWheel;
    private final WheelPicker cityWheel;

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        try (Reader reader = new InputStreamReader(context.getAssets().open(AREA_FILE), StandardCharsets.UTF_8)) {
            List<Province> list = new Gson().fromJson(reader, new TypeToken<List<Province>>() {
            }.getType());
            // Gson returns null for an empty file, so the empty default list is kept in that case.
            if (list != null) provinces = list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        provinceWheel = addWheel(context);
        cityWheel = addWheel(context);

        List<String> names = new ArrayList<>();
        for (Province p : provinces) names.add(p.name);
        provinceWheel.setData(names);
        updateCities();
        provinceWheel.setOnItemSelectedListener((picker, data, position) -> updateCities());
    }

    private WheelPicker addWheel(Context context) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setIndicator(true);
        // Zero width with weight 1 splits the row evenly between the wheels.
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Fills the city wheel with the chosen province's cities, starting at the first.
     */
    private void updateCities() {
        int index = provinceWheel.getCurrentItemPosition();
        // The size check keeps an empty province list from throwing. A province without a "city"
        // key gives null, and the city wheel is then left empty.
        List<String> cities = index < provinces.size() ? provinces.get(index).city : null;
        // The position is reset before the new data goes in, so the selection points at the first
        // item of a possibly shorter list.
        cityWheel.setSelectedItemPosition(0);
        cityWheel.setData(cities == null ? new ArrayList<String>() : cities);
    }

    @Override
    public String getProvince() {
        int index = provinceWheel.getCurrentItemPosition();
        return index < provinces.size() ? provinces.get(index).name : "";
    }

    @Override
    public String getCity() {
        List data = cityWheel.getData();
        int index = cityWheel.getCurrentItemPosition();
        // An empty city list gives index 0, which is not below size 0, so the result is "".
        return index < data.size() ? String.valueOf(data.get(index)) : "";
    }

    @Override
    public void hideArea() {
    }

    @Override
    public String getArea() {
        return "";
    }
}
