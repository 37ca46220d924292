/*
 * Puts year, month and day wheels side by side and keeps them consistent. Setting the year or
 * month rebuilds the day list for that month, and turning the year or month wheel does the same
 * before the listener hears the new date. A year is stored as an offset from yearStart, so wheel
 * position 0 is yearStart, while months and days are position plus one. The many year, month and
 * day interface methods all reduce to these few conversions.
 */
package com.synolor.vocabulary.utils.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.synolor.vocabulary.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期选择滚轮 (年、月、日三个滚轮); the day wheel follows the chosen year and month.
 */
public class WheelDatePicker extends LinearLayout implements IWheelYearPicker, IWheelMonthPicker, IWheelDayPicker {

    /**
     * Called when the user turns any of the three wheels.
     */
    public interface OnDateSelectedListener {
        void onDateSelected(WheelDatePicker picker, Date date);
    }

    private final WheelPicker yearWheel;
    private final WheelPicker monthWheel;
    private final WheelPicker dayWheel;
    /**
     * yearStart anchors every year conversion: year y sits at wheel position y - yearStart.
     */
    private int yearStart;
    /**
     * yearEnd is the last year on the wheel and bounds the clamping in setYearFrame.
     */
    private int yearEnd;
    private OnDateSelectedListener listener;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context, R.id.wheel_date_picker_year);
        monthWheel = addWheel(context, R.id.wheel_date_picker_month);
        dayWheel = addWheel(context, R.id.wheel_date_picker_day);

        List<String> months = new ArrayList<>();
        for (int m = 1; m <= 12; m++) months.add(m + "月");
        monthWheel.setData(months);

        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // The year frame must exist before any year is selected, since setSelectedYear converts
        // through yearStart. For a current year Y this gives Y-100 to Y+100, which is 201 entries.
        setYearFrame(year - 100, year + 100);
        setSelectedYear(year);
        setSelectedMonth(now.get(Calendar.MONTH) + 1);
        // The day is set last because setting the year and month rebuilds the day list first, so
        // the day is chosen among the current month's days.
        setSelectedDay(now.get(Calendar.DAY_OF_MONTH));

        WheelPicker.OnItemSelectedListener onTurn = (picker, data, position) -> {
            // Turning the day wheel needs no rebuild, because the number of days depends only on
            // the year and month.
            if (picker != dayWheel) updateDays();
            // The listener fires for every wheel, after any rebuild, with the date read back from
            // all three positions.
            if (listener != null) listener.onDateSelected(this, getCurrentDate());
        };
        yearWheel.setOnItemSelectedListener(onTurn);
        monthWheel.setOnItemSelectedListener(onTurn);
        dayWheel.setOnItemSelectedListener(onTurn);
    }

    private WheelPicker addWheel(Context context, int id) {
        WheelPicker wheel = new WheelPicker(context);
        wheel.setId(id);
        wheel.setIndicator(true);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    /**
     * Rebuilds the day wheel for the chosen year and month, keeping the day if it still exists
     * (31 becomes 30 in April, 29 or 28 in February).
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        // clear drops the current time fields, so getActualMaximum sees only year, month and day 1
        // and returns the month's length, e.g. 29 for February of a leap year.
        c.clear();
        // Calendar months are 0-based, hence getMonth() - 1.
        c.set(getYear(), getMonth() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> days = new ArrayList<>();
        for (int d = 1; d <= max; d++) days.add(d + "日");
        dayWheel.setData(days);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 当前滚轮所选日期 (0 点)
     */
    public Date getCurrentDate() {
        Calendar c = Calendar.getInstance();
        // clear zeroes the time fields, so the date is midnight in the default time zone.
        c.clear();
        c.set(getCurrentYear(), getCurrentMonth() - 1, getCurrentDay());
        return c.getTime();
    }

    /**
     * The getters read the year wheel only; the setters below give all three wheels the same
     * value, so any wheel would answer alike.
     */
    public int getIndicatorColor() {
        return yearWheel.getIndicatorColor();
    }

    public void setIndicatorColor(int color) {
        yearWheel.setIndicatorColor(color);
        monthWheel.setIndicatorColor(color);
        dayWheel.setIndicatorColor(color);
    }

    public int getItemTextColor() {
        return yearWheel.getItemTextColor();
    }

    public void setItemTextColor(int color) {
        yearWheel.setItemTextColor(color);
        monthWheel.setItemTextColor(color);
        dayWheel.setItemTextColor(color);
    }

    public int getSelectedItemTextColor() {
        return yearWheel.getSelectedItemTextColor();
    }

    public void setSelectedItemTextColor(int color) {
        yearWheel.setSelectedItemTextColor(color);
        monthWheel.setSelectedItemTextColor(color);
        dayWheel.setSelectedItemTextColor(color);
    }

    // ---------------- 年 ----------------

    @Override
    public void setYearStart(int startYear) {
        // The end is raised to the start if needed, so a start beyond the current end gives a
        // one-year frame rather than an empty one: frame 2000–2010 with start 2015 becomes
        // 2015–2015.
        setYearFrame(startYear, Math.max(startYear, yearEnd));
    }

    @Override
    public void setYearEnd(int endYear) {
        // Likewise, the start is lowered to the new end if it lies after it.
        setYearFrame(Math.min(yearStart, endYear), endYear);
    }

    /**
     * Years from startYear to endYear inclusive; the chosen year is kept when still in range,
     * otherwise the nearest end of the range is chosen.
     */
    @Override
    public void setYearFrame(int startYear, int endYear) {
        // The chosen year is read before yearStart changes, because getYear converts through the
        // old start. On the first call the wheel is still empty, so startYear is used instead.
        int year = yearWheel.getData().isEmpty() ? startYear : getYear();
        yearStart = startYear;
        yearEnd = endYear;
        List<String> years = new ArrayList<>();
        for (int y = startYear; y <= endYear; y++) years.add(y + "年");
        yearWheel.setData(years);
        // Clamping keeps the selection inside the new frame: 1990 in a 2000–2010 frame becomes
        // 2000, and 2020 becomes 2010.
        setSelectedYear(Math.max(startYear, Math.min(year, endYear)));
    }

    @Override
    public void setSelectedYear(int year) {
        // Position is year - yearStart, e.g. year Y+5 with start Y-100 is position 105.
        yearWheel.setSelectedItemPosition(year - yearStart);
        // The days are rebuilt because the year decides February's length.
        updateDays();
    }

    @Override
    public int getCurrentYear() {
        // This is the inverse of setSelectedYear: position 0 is yearStart.
        return yearStart + yearWheel.getCurrentItemPosition();
    }

    @Override
    public int getSelectedYear() {
        // Current and selected readings agree, since both come from the wheel's current position.
        return getCurrentYear();
    }

    @Override
    public int getYearStart() {
        return yearStart;
    }

    @Override
    public int getYearEnd() {
        return yearEnd;
    }

    // ---------------- 月 ----------------

    @Override
    public void setSelectedMonth(int month) {
        // Month m sits at position m - 1, and the day list is then rebuilt for the new month's
        // length.
        monthWheel.setSelectedItemPosition(month - 1);
        updateDays();
    }

    @Override
    public int getCurrentMonth() {
        return monthWheel.getCurrentItemPosition() + 1;
    }

    @Override
    public int getSelectedMonth() {
        return getCurrentMonth();
    }

    // ---------------- 日 ----------------

    @Override
    public void setSelectedDay(int day) {
        // Day d sits at position d - 1. No rebuild is needed, since the day list does not depend
        // on the day.
        dayWheel.setSelectedItemPosition(day - 1);
    }

    @Override
    public void setYear(int year) {
        // setYear, setMonth and setYearAndMonth forward to the selection setters, so they also
        // rebuild the day list.
        setSelectedYear(year);
    }

    @Override
    public void setMonth(int month) {
        setSelectedMonth(month);
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        // The year is set first, then the month, so the final day list matches that month in the
        // chosen year.
        setSelectedYear(year);
        setSelectedMonth(month);
    }

    @Override
    public int getCurrentDay() {
        return dayWheel.getCurrentItemPosition() + 1;
    }

    @Override
    public int getSelectedDay() {
        return getCurrentDay();
    }

    @Override
    public int getYear() {
        // getYear and getMonth alias the current readings; updateDays and setYearFrame rely on
        // them.
        return getCurrentYear();
    }

    @Override
    public int getMonth() {
        return getCurrentMonth();
    }
}
