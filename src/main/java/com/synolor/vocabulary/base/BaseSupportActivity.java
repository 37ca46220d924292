/*
 * Base activity for presenter-driven screens. During initData it makes sure a loading dialog
 * exists, runs an empty hook, and only then hands control to the subclass's setData, so subclass
 * setup can use mDialog. It pins resources to a default configuration so that system font scaling
 * is ignored. It also offers static helpers that show or hide the soft keyboard for a view and
 * attach a drawable to a TextView.
 */
package com.synolor.vocabulary.base;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.mvp.IPresenter;
import com.synolor.vocabulary.weight.LoadingDialog;

public abstract class BaseSupportActivity<P extends IPresenter> extends BaseActivity<P> {

    /**
     * Shared loading dialog, public so that subclasses and helpers can show or dismiss it;
     * initData creates it unless something assigned it first.
     */
    public LoadingDialog mDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The null check keeps a dialog a subclass assigned earlier, and setData runs last so
        // subclass code sees the dialog that initDialog built.
        if (mDialog == null) initDialog();
        initBlackDialog();
        setData(savedInstanceState);
    }

    @Override
    public Resources getResources() { //禁止app字体大小跟随系统字体大小调节
        Resources resources = super.getResources();
        // Each call applies a fresh default Configuration, whose fontScale is 1, so sp text sizes
        // stay fixed whatever the system font setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration,resources.getDisplayMetrics());
        return resources;
    }

    protected void initDialog() {
        mDialog = new LoadingDialog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(true)
                .create();
    }

    /**
     * Empty hook that runs after the dialog exists and before setData; subclasses override it for
     * extra dialogs.
     */
    protected void initBlackDialog() {

    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputManager != null) {
            mInputManager.showSoftInput(view, 0);
        }

    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mInputManager != null) {
            mInputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    public static void setDrawRight(Context context, int drawableRes, TextView textView){
        Drawable mDrawable = context.getResources().getDrawable(drawableRes);
        // setCompoundDrawables draws nothing for a drawable without bounds, so its bounds are set
        // to its minimum size first.
        mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
        textView.setCompoundDrawables(mDrawable,null,null,null);
    }

    public abstract void setData(Bundle savedInstanceState);
}
