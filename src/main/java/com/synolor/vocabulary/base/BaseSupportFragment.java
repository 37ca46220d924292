/*
 * Base fragment that adds a loading dialog and static keyboard and drawable helpers. The dialog is
 * not created automatically: subclasses call initDialog once the fragment is attached, because
 * getActivity() supplies the builder's context. The keyboard helpers come in two forms. One acts
 * on a given view, and the other acts on whichever view has focus in an activity, doing nothing
 * when none does.
 */
package com.synolor.vocabulary.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.mvp.IPresenter;
import com.synolor.vocabulary.weight.LoadingDialog;

public abstract class BaseSupportFragment<P extends IPresenter> extends BaseFragment<P> {

    /**
     * Null until initDialog runs.
     */
    public LoadingDialog mDialog;

    public void initDialog() {
        mDialog = new LoadingDialog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputManager != null) {
            mInputManager.showSoftInput(view, 0);
        }

    }

    public static final void showSoftInput(Activity ac) {
        InputMethodManager im = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ac.getCurrentFocus();
        if (view != null) {
            im.showSoftInput(view, 0);
        }

    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputManager != null) {
            mInputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public static final void hideSoftInput(Activity ac) {
        InputMethodManager im = (InputMethodManager) ac.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ac.getCurrentFocus();
        if (view != null) {
            // Flag 0 hides the keyboard even if it was shown with SHOW_FORCED, which
            // HIDE_NOT_ALWAYS in the view-based overload would not do.
            im.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    public static void setDrawRight(Context context, int drawableRes, TextView textView){
        Drawable mDrawable = context.getResources().getDrawable(drawableRes);
        // Bounds must be set before setCompoundDrawables, or the drawable has no size to draw at.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(mDrawable,null,null,null);
    }
}
