/*
 * Raw BaseSupportActivity whose setupActivityComponent ignores the AppComponent and whose initData
 * only forwards to the parent.
 */
package com.synolor.vocabulary.base;

import android.os.Bundle;

import com.jess.arms.di.component.AppComponent;

/**
 * 无业务的基类
 */
public abstract class BaseSimpleActivity extends BaseSupportActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }
}
