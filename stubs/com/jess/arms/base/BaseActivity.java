// Stand-in for the MVPArms BaseActivity (me.jessyan:arms, not served): component set-up, the
// initView layout, ButterKnife binding, initData, and the presenter destroyed with the screen.
package com.jess.arms.base;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.mvp.IPresenter;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Set by setupActivityComponent; stays null on screens that inject nothing.
     */
    @Inject
    @Nullable
    protected P mPresenter;

    private Unbinder mUnbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActivityComponent(obtainAppComponent());
        int layoutResID = initView(savedInstanceState);
        // 0 means the subclass sets its own content.
        if (layoutResID != 0) {
            setContentView(layoutResID);
        }
        initData(savedInstanceState);
    }

    /**
     * Binds @BindView fields as soon as the content exists, so a subclass that overrides
     * setContentView(int) and calls setContentView(View) can use them right after.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding here also covers setContentView(View); the library binds once in onCreate, and
        // only when initView returns a non-zero id.
        bindViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        bindViews();
    }

    private void bindViews() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
        }
        mUnbinder = null;
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        this.mPresenter = null;
    }

    @NonNull
    private AppComponent obtainAppComponent() {
        Application application = getApplication();
        if (!(application instanceof App)) {
            throw new IllegalStateException(application.getClass().getName()
                    + " must implement " + App.class.getName());
        }
        return ((App) application).getAppComponent();
    }

    public abstract void setupActivityComponent(@NonNull AppComponent appComponent);

    /**
     * @return the layout id, or 0 when the subclass sets its content itself
     */
    public abstract int initView(@Nullable Bundle savedInstanceState);

    public abstract void initData(@Nullable Bundle savedInstanceState);
}
