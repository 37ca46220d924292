/*
 * Shows a screen for choosing one of two user identities. Each identity is an image paired with a
 * check box, and the back button is hidden. Tapping either image selects its box and clears the
 * other. The submit text routes to commit. setupActivityComponent injects the MainPresenter, and
 * setData looks up the views before it attaches the listeners.
 */
package com.synolor.vocabulary.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.StatusBarUtils;

/**
 * 用户身份识别
 */
public class UserTypeActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    /**
     * check1 pairs with iv1, and check2 pairs with iv2.
     */
    private CheckBox check1, check2;
    private ImageView iv1, iv2, toolbar_back;
    private TextView text_login;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_user_type;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    void initView() {
        StatusBarUtils.setDefaultStatusBar(this);
        setTitle("");
        toolbar_back = findViewById(R.id.toolbar_back);
        text_login = findViewById(R.id.text_login);
        check1 = findViewById(R.id.check_1);
        check2 = findViewById(R.id.check_2);
        iv1 = findViewById(R.id.iv_1);
        iv2 = findViewById(R.id.iv_2);
        // The back button is hidden here, while FastLoginActivity shows it.
        toolbar_back.setVisibility(View.GONE);
    }

    void initListener() {
        text_login.setOnClickListener(v -> {
            commit();
        });

        // Setting both boxes on every tap means that choosing through the images leaves exactly
        // one box checked.
        iv1.setOnClickListener(v -> {
            check1.setChecked(true);
            check2.setChecked(false);
        });

        iv2.setOnClickListener(v -> {
            check1.setChecked(false);
            check2.setChecked(true);
        });
    }

    private void commit() {

    }
}
