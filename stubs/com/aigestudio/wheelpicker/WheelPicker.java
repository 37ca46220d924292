// Stand-in for the WheelPicker widget (cn.aigestudio.wheelpicker): a plain view showing a list
// around its current item; a vertical drag or fling turns it and reports the new item.
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    /**
     * Called when the user has turned the wheel to another item.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List data = new ArrayList();
    private int currentPosition;
    private OnItemSelectedListener listener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = Color.BLACK;
    private int indicatorColor = 0xFFEE3333;
    private boolean indicator;

    private float downY, dragOffset;
    private VelocityTracker tracker;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the items; the current position is kept, or moved to the last item if past it.
     */
    public void setData(List data) {
        this.data = data == null ? new ArrayList() : data;
        if (currentPosition > this.data.size() - 1) currentPosition = Math.max(0, this.data.size() - 1);
        requestLayout();
        invalidate();
    }

    public List getData() {
        return data;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Moves to the given item without reporting it (only a user turn is reported).
     */
    public void setSelectedItemPosition(int position) {
        currentPosition = clamp(position);
        invalidate();
    }

    public int getSelectedItemPosition() {
        return currentPosition;
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public int getItemTextColor() {
        return itemTextColor;
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public int getSelectedItemTextColor() {
        return selectedItemTextColor;
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    public int getIndicatorColor() {
        return indicatorColor;
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setIndicator(boolean hasIndicator) {
        indicator = hasIndicator;
        invalidate();
    }

    /**
     * Kept for the callers; this stand-in draws the items flat.
     */
    public void setCurved(boolean isCurved) {
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, data.size() - 1));
    }

    /**
     * Each item takes twice the text size.
     */
    private int itemHeight() {
        return Math.max(1, Math.round(paint.getTextSize() * 2));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : data) width = Math.max(width, (int) paint.measureText(String.valueOf(item)));
        width += getPaddingLeft() + getPaddingRight();
        int height = itemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = itemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int shift = Math.round(dragOffset / h);
        int middle = clamp(currentPosition - shift);
        for (int i = -VISIBLE_ITEMS / 2; i <= VISIBLE_ITEMS / 2; i++) {
            int pos = middle + i;
            if (pos < 0 || pos >= data.size()) continue;
            paint.setColor(i == 0 ? selectedItemTextColor : itemTextColor);
            canvas.drawText(String.valueOf(data.get(pos)), centerX, centerY + i * h + baseline, paint);
        }
        if (indicator) {
            paint.setColor(indicatorColor);
            canvas.drawLine(0, centerY - h / 2f, getWidth(), centerY - h / 2f, paint);
            canvas.drawLine(0, centerY + h / 2f, getWidth(), centerY + h / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (data.isEmpty()) return false;
        if (tracker == null) tracker = VelocityTracker.obtain();
        tracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                downY = event.getY();
                dragOffset = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracker.computeCurrentVelocity(1000);
                float velocity = tracker.getYVelocity();
                tracker.recycle();
                tracker = null;
                int h = itemHeight();
                dragOffset = event.getY() - downY;
                // A drag moves one item per item height; a fling adds one item per 10 heights/s.
                int steps = Math.round(dragOffset / h) + (int) (velocity / (h * 10));
                dragOffset = 0;
                int newPosition = clamp(currentPosition - steps);
                invalidate();
                // The new item is shown and reported at once, with no scroll animation; the
                // library's wheel scrolls on and reports the item only once it settles.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && newPosition != currentPosition) {
                    currentPosition = newPosition;
                    if (listener != null) listener.onItemSelected(this, data.get(newPosition), newPosition);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
