// Stand-in for the LDialog library (com.liys.dialoglib): a plain Dialog showing one layout,
// with the chained setters and the click helper the app calls.
package com.liys.dialoglib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LDialog extends Dialog {

    /**
     * Click callback: the clicked view and this dialog.
     */
    public interface DialogOnClickListener {
        void onClick(View view, LDialog dialog);
    }

    private double widthRatio = 0;
    private float maskValue = 0.3f;
    private int gravity = Gravity.CENTER;
    private int offsetX, offsetY;

    public LDialog(Context context, int layoutRes) {
        super(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        setContentView(layoutRes);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    public static LDialog newInstance(Context context, int layoutRes) {
        return new LDialog(context, layoutRes);
    }

    /**
     * 宽度占屏幕宽度的比例
     */
    public LDialog setWidthRatio(double ratio) {
        widthRatio = ratio;
        applyWindow();
        return this;
    }

    /**
     * 背景遮罩透明度 (0..1)
     */
    public LDialog setMaskValue(float value) {
        maskValue = value;
        applyWindow();
        return this;
    }

    public LDialog setGravity(int gravity) {
        return setGravity(gravity, 0, 0);
    }

    public LDialog setGravity(int gravity, int offsetX, int offsetY) {
        this.gravity = gravity;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        applyWindow();
        return this;
    }

    /**
     * Sets one listener on every view with the given ids; ids missing from the layout are skipped.
     */
    public LDialog setOnClickListener(final DialogOnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> listener.onClick(v, LDialog.this));
            }
        }
        return this;
    }

    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    private void applyWindow() {
        Window window = getWindow();
        if (window == null) return;
        WindowManager.LayoutParams lp = window.getAttributes();
        if (widthRatio > 0) {
            lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * widthRatio);
        }
        lp.gravity = gravity;
        lp.x = offsetX;
        lp.y = offsetY;
        lp.dimAmount = maskValue;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
