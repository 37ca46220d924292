/*
 * Robolectric tests that show each Dialogs helper from a bare activity and drive it the way a user
 * would. Each test shows a dialog, fetches it with shown(), acts through tap, tapOutside or turn,
 * and then checks whether the dialog is still showing and what Calls recorded. idle drains the
 * main looper after every action, so dismissals, scroll settling and callbacks have run before the
 * asserts. JUnit makes a new instance for each test, so calls starts empty every time.
 */
package com.synolor.vocabulary;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.aigestudio.wheelpicker.WheelPicker;
import com.liys.dialoglib.LDialog;
import com.synolor.vocabulary.utils.CommonListener;
import com.synolor.vocabulary.utils.Dialogs;
import com.synolor.vocabulary.utils.picker.WheelDatePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialog helpers of Dialogs.kt, shown from an activity and used by touch: buttons tapped,
 * wheels dragged.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** A plain screen of the app's theme to show the dialogs from. */
    public static class Host extends AppCompatActivity {
    }

    /** Records each callback as text. */
    static class Calls extends CommonListener {
        /**
         * Each callback appends one string in call order. Comparing the whole list therefore
         * checks both which callbacks fired and that no extra one fired.
         */
        final List<String> got = new ArrayList<>();

        @Override public void onLeft() { got.add("left"); }
        @Override public void onRight() { got.add("right"); }
        /**
         * The date is recorded in milliseconds, so the assertion compares the exact instant, time
         * of day included.
         */
        @Override public void onRight(Date date) { got.add("date " + date.getTime()); }
        @Override public void onRight(String text) { got.add("text " + text); }
        @Override public void onRight(LDialog dialog, int wheel1, int wheel2) { got.add("hour " + wheel1 + " " + wheel2); }
    }

    private Host host;
    private final Calls calls = new Calls();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so it has a window the
        // dialogs can attach to. A fresh activity is built for every test.
        host = Robolectric.buildActivity(Host.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static LDialog shown() {
        idle();
        // This is the most recently shown dialog. The cast fails if the helper showed a Dialog
        // that is not an LDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (LDialog) dialog;
    }

    /** A tap as a user makes it: only a shown, enabled view takes it. */
    private static void tap(Dialog dialog, int id) {
        View view = dialog.findViewById(id);
        assertTrue(shadowOf(view).checkedPerformClick());
        // The idle runs whatever the click posted, such as the dismiss and the listener call,
        // before the test reads state.
        idle();
    }

    /** A tap on the dimmed area around the dialog. */
    private static void tapOutside(Dialog dialog) {
        long t = SystemClock.uptimeMillis();
        // The point (-300, -300) lies off the dialog window. A DOWN and an UP are both sent, so
        // whichever of the two the platform's outside-touch check reads, it sees a point outside.
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, -300, -300, 0));
        dialog.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, -300, -300, 0));
        idle();
    }

    /** Drags the wheel up slowly by the given number of items, one item per drag. */
    static void turn(View wheel, int items) {
        // h is taken as one fifth of the padded height. For example, 250 px of content height
        // gives h = 50, the distance of one item.
        int h = (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 5;
        // A zero height means the wheel was never laid out, and the drags would move nothing.
        assertTrue("wheel laid out", h > 0);
        for (int i = 0; i < items; i++) {
            long t = SystemClock.uptimeMillis();
            // Each drag starts at the centre, moves up by h over 300 ms and lifts 300 ms later
            // without moving. The release speed is therefore near zero, and the wheel settles one
            // item further on.
            float y = wheel.getHeight() / 2f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 10, y - h, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 10, y - h, 0));
        }
        // A single idle after all the drags runs the posted scrolling and selection work before
        // the caller reads positions.
        idle();
    }

    private static WheelPicker wheel(ViewGroup picker, int index) {
        // Wheels are found by their child index in the picker. The tests use 0 for the first wheel
        // and 1 for the second, so reordering the layout breaks them.
        return (WheelPicker) picker.getChildAt(index);
    }

    @Test
    public void twoDialogTitledCallsAfterDismissUntitledHidesEmptyLeftAndClosesOnOutsideTap() {
        // With a title, the title and content views carry the given strings. The right button both
        // dismisses the dialog and records exactly one right call.
        Dialogs.twoDialog(host, calls, "提示", "确定退出?", "取消", "确定");
        LDialog dialog = shown();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.text_title)).getText().toString());
        assertEquals("确定退出?", ((TextView) dialog.findViewById(R.id.text_content)).getText().toString());
        tap(dialog, R.id.text_right);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("right"), calls.got);

        // A null title leaves no text_title view in the shown dialog. An empty left label hides
        // the left button with GONE. An outside tap closes the dialog without any callback, so got
        // still holds only the earlier right.
        Dialogs.twoDialog(host, calls, null, "内容", "", "好");
        dialog = shown();
        assertNull(dialog.findViewById(R.id.text_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.text_left).getVisibility());
        tapOutside(dialog);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("right"), calls.got);
    }

    @Test
    public void twoDialogOfSpanStaysOnOutsideTapAndItsSpanTakesTaps() {
        final List<String> spans = new ArrayList<>();
        SpannableString text = new SpannableString("请阅读《隐私政策》");
        // The span runs from character 3 up to, but not including, character 9 of the
        // nine-character text, so it reaches the end of the string.
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                spans.add("privacy");
            }
        }, 3, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Dialogs.twoDialogOfSpan(host, calls, "温馨提示", text, "不同意", "同意");
        LDialog dialog = shown();
        // Unlike twoDialog, this dialog ignores outside taps, so the user has to choose one of the
        // buttons.
        tapOutside(dialog);
        assertTrue(dialog.isShowing());

        TextView content = dialog.findViewById(R.id.text_content);
        // Character 5 lies inside the span (3 to 9). The total left padding converts its layout
        // position to view coordinates. y sits 2 px above the first line's baseline, so the point
        // falls on the glyphs.
        float x = content.getTotalPaddingLeft() + content.getLayout().getPrimaryHorizontal(5);
        float y = content.getTotalPaddingTop() + content.getLayout().getLineBaseline(0) - 2;
        long t = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point make a complete tap on the span. It records privacy
        // only in spans and adds nothing to calls.
        content.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals(Arrays.asList("privacy"), spans);

        // Only the left button's tap reaches calls, so the span click above did not fire a dialog
        // callback.
        tap(dialog, R.id.text_left);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("left"), calls.got);
    }

    @Test
    public void timeDialogStartsTodayAndHandsTheTurnedDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        // Three years back and two forward give 3 + 1 + 2 = 6 entries, from year - 3 to year + 2.
        // The button labels passed are null, yet text_right is still tapped later.
        Dialogs.timeDialog(host, calls, null, null, 3, 2);
        LDialog dialog = shown();
        WheelDatePicker picker = dialog.findViewById(R.id.date_picker);
        WheelPicker years = picker.findViewById(R.id.wheel_date_picker_year);
        assertEquals(6, years.getData().size());
        assertEquals((year - 3) + "年", years.getData().get(0));
        assertEquals((year + 2) + "年", years.getData().get(5));
        assertEquals(year, picker.getCurrentYear());
        // The picker reports months from 1, while Calendar.MONTH counts from 0, hence the + 1.
        assertEquals(now.get(Calendar.MONTH) + 1, picker.getCurrentMonth());
        assertEquals(now.get(Calendar.DAY_OF_MONTH), picker.getCurrentDay());

        // One item up moves the year to year + 1 and leaves the month and day as they were.
        turn(years, 1);
        tap(dialog, R.id.text_right);
        Calendar want = Calendar.getInstance();
        // clear() zeroes every field, so want is midnight. The day is clamped to the month's
        // length in year + 1; for example, a start on 29 February becomes the 28th. The exact
        // millisecond match therefore requires the dialog to hand over a midnight date.
        want.clear();
        want.set(year + 1, now.get(Calendar.MONTH), 1);
        want.set(Calendar.DAY_OF_MONTH, Math.min(now.get(Calendar.DAY_OF_MONTH), want.getActualMaximum(Calendar.DAY_OF_MONTH)));
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("date " + want.getTimeInMillis()), calls.got);

        // An offset back past year 0 starts the wheel at this year.
        Dialogs.timeDialog(host, calls, "取消", "确定", year + 1, 0);
        WheelDatePicker past = shown().findViewById(R.id.date_picker);
        assertEquals(year, past.getYearStart());
        assertEquals(year, past.getYearEnd());
    }

    @Test
    public void dayWheelFollowsTheTurnedMonthAndYear() {
        Dialogs.timeDialog(host, calls, null, null, 10, 10);
        WheelDatePicker picker = shown().findViewById(R.id.date_picker);
        picker.setSelectedYear(2024);
        picker.setSelectedMonth(1);
        // 31 January 2024 is set directly, so the month turn lands on a month shorter than the
        // selected day.
        picker.setSelectedDay(31);
        WheelPicker days = picker.findViewById(R.id.wheel_date_picker_day);

        // February 2024 has 29 days, so the day list shrinks to 29 and day 31 is clamped to 29.
        turn(picker.findViewById(R.id.wheel_date_picker_month), 1);
        assertEquals(2, picker.getCurrentMonth());
        assertEquals(29, days.getData().size());
        assertEquals(29, picker.getCurrentDay());

        // 2025 is not a leap year, so February shrinks to 28 days and the selected day 29 is
        // clamped to 28.
        turn(picker.findViewById(R.id.wheel_date_picker_year), 1);
        assertEquals(2025, picker.getCurrentYear());
        assertEquals(28, days.getData().size());
        assertEquals(28, picker.getCurrentDay());
    }

    @Test
    public void areaDialogCityWheelFollowsProvinceAndConfirmHandsBoth() {
        Dialogs.areaDialog(host, calls);
        LDialog dialog = shown();
        ViewGroup picker = dialog.findViewById(R.id.date_picker);
        // After two items on the first wheel, the second wheel is refilled with the cities of the
        // newly selected province.
        turn(wheel(picker, 0), 2);
        assertEquals(Arrays.asList("广州市", "深圳市", "珠海市", "佛山市", "东莞市"), wheel(picker, 1).getData());
        turn(wheel(picker, 1), 4);
        // After the city wheel has been scrolled four items, a province turn still refills it, and
        // its current item belongs to the new list.
        turn(wheel(picker, 0), 1);
        assertEquals("杭州市", wheel(picker, 1).getData().get(wheel(picker, 1).getCurrentItemPosition()));
        turn(wheel(picker, 1), 1);
        // Confirming hands province and city as one text, joined by a single space.
        tap(dialog, R.id.text_right);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("text 浙江省 宁波市"), calls.got);

        Dialogs.areaDialog(host, calls);
        dialog = shown();
        // The left button here only dismisses. No onLeft is recorded, so the list keeps its single
        // entry.
        tap(dialog, R.id.text_left);
        assertFalse(dialog.isShowing());
        assertEquals(1, calls.got.size());
    }

    @Test
    public void hourDialogHandsTheDialogAndBothWheelPositions() {
        LDialog dialog = Dialogs.hourDialog(host, calls, Arrays.asList("今天", "明天", "后天"));
        // hourDialog returns the very dialog it shows, so the identity check uses ==.
        assertTrue(dialog == shown());
        ViewGroup picker = dialog.findViewById(R.id.date_picker);
        assertEquals(Arrays.asList("今天", "明天", "后天"), wheel(picker, 0).getData());
        // The second wheel has 24 entries, one per hour, and its position equals the hour; "08:00"
        // sits at index 8.
        assertEquals(24, wheel(picker, 1).getData().size());
        assertTrue(wheel(picker, 1).getWidth() > wheel(picker, 0).getWidth());
        turn(wheel(picker, 0), 1);
        turn(wheel(picker, 1), 8);
        assertEquals("08:00", wheel(picker, 1).getData().get(8));
        // The right tap reports both wheel positions but leaves the dialog showing. That is why
        // the left tap after it can still succeed, dismiss the dialog and record left.
        tap(dialog, R.id.text_right);
        assertEquals(Arrays.asList("hour 1 8"), calls.got);
        tap(dialog, R.id.text_left);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("hour 1 8", "left"), calls.got);
    }

    @Test
    public void linkDialogLabelFollowsTextAndCommitsOnlyText() {
        Dialogs.linkDialog(host, calls);
        LDialog dialog = shown();
        EditText edit = dialog.findViewById(R.id.edit_1);
        TextView commit = dialog.findViewById(R.id.text_commit);
        // Typing text shows the clear icon and switches the commit label to the add wording.
        edit.setText("https://a.example/x");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        assertEquals("添加", commit.getText().toString());
        // Clearing empties the field, hides the icon with INVISIBLE and restores the cancel label.
        tap(dialog, R.id.iv_close);
        assertEquals("", edit.getText().toString());
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.iv_close).getVisibility());
        assertEquals("取消", commit.getText().toString());
        // Committing with an empty field only closes the dialog and calls nothing.
        tap(dialog, R.id.text_commit);
        assertFalse(dialog.isShowing());
        assertTrue(calls.got.isEmpty());

        Dialogs.linkDialog(host, calls);
        dialog = shown();
        ((EditText) dialog.findViewById(R.id.edit_1)).setText("https://a.example/y");
        // With text in the field, committing closes the dialog and hands that text exactly once.
        tap(dialog, R.id.text_commit);
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("text https://a.example/y"), calls.got);
    }
}
