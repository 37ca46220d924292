/*
 * Builds the password-reset form: a phone number, a code, a new password and its repeat. A shared
 * text watcher turns the send-code and submit buttons on and off as the fields fill. Two check
 * boxes switch each password field between masked and plain text. commit checks the trimmed inputs
 * in a fixed order and shows a toast for the first one that fails. initView must run before
 * initListener, because the listeners use the views it looks up.
 */
package com.synolor.vocabulary.ui.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.StringUtils;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.entity.inter.SimpleWatcher;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.CountDownTimerUtils;
import com.synolor.vocabulary.utils.StatusBarUtils;

/**
 * 重置
 */
public class ResetActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    /**
     * psd1 and psd21 hold the password and its repeat, which commit compares.
     */
    private EditText phone_1, code_1, psd1, psd21, gezi;
    /**
     * psd2 shows or hides psd1, and psd22 does the same for psd21. A local String named psd2 in
     * commit shadows this field.
     */
    private CheckBox psd2, psd22;
    /**
     * code_2 is the send-code button and text_login is the submit button. The watcher enables
     * both.
     */
    private TextView code_2, text_login;
    private CountDownTimerUtils mTimeCount;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_reset;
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
        setTitle("重置密码");

        phone_1 = findViewById(R.id.phone_1);
        code_1 = findViewById(R.id.code_1);
        code_2 = findViewById(R.id.code_2);
        psd1 = findViewById(R.id.psd_1);
        psd2 = findViewById(R.id.psd_2);
        psd21 = findViewById(R.id.psd_21);
        psd22 = findViewById(R.id.psd_22);
        gezi = findViewById(R.id.gezi);
        text_login = findViewById(R.id.text_login);

        // Both buttons start disabled. Only the watcher turns them on, once text arrives.
        code_2.setEnabled(false);
        text_login.setEnabled(false);

        // Both passwords start masked, which matches the unchecked toggles.
        psd1.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
        psd21.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
    }

    void initListener() {
        code_2.setOnClickListener(v -> {
            getCode();
        });

        text_login.setOnClickListener(v -> {
            commit();
        });

        psd2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//选中
                // HideReturnsTransformationMethod shows the characters as typed.
                psd1.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
            } else {
                psd1.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            }
        });

        psd22.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {//选中
                psd21.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
            } else {
                psd21.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            }
        });

        // A single watcher is added to all four fields, so any edit recomputes both buttons.
        // Example: phone "138", a code and psd1 are filled, but psd21 is empty. code_2 is enabled
        // and text_login stays disabled.
        SimpleWatcher simpleWatcher = new SimpleWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                code_2.setEnabled(phone_1.getText().toString().length() > 0);

                // Lengths here are untrimmed, so a field holding only spaces enables the button,
                // yet commit trims it to empty and rejects it.
                if (phone_1.getText().toString().length() > 0 && code_1.getText().toString().length() > 0 && psd21.getText().toString().length() > 0 && psd1.getText().toString().length() > 0) {
                    text_login.setEnabled(true);
                } else {
                    text_login.setEnabled(false);
                }
            }
        };
        phone_1.addTextChangedListener(simpleWatcher);
        code_1.addTextChangedListener(simpleWatcher);
        psd1.addTextChangedListener(simpleWatcher);
        psd21.addTextChangedListener(simpleWatcher);
    }

    /**
     * Shows the phone prompt when the trimmed phone is empty. Whitespace-only input can reach
     * this, because code_2 is enabled on untrimmed length.
     */
    private void getCode() {
        String phone = phone_1.getText().toString().trim();

        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
        }
    }

    /**
     * Checks phone, then code, then both passwords, then whether they match. Each failure shows
     * its own toast and returns. Because the values are trimmed, " abc" and "abc" match, while
     * "abc" and "abd" give psd_mismatch.
     */
    private void commit() {
        String phone = phone_1.getText().toString().trim();
        String code = code_1.getText().toString().trim();
        String psd = psd1.getText().toString().trim();
        String psd2 = psd21.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            KToast.show(getString(R.string.please_input_phone));
            return;
        }
        if (TextUtils.isEmpty(code)) {
            KToast.show(getString(R.string.please_input_code));
            return;
        }
        if (TextUtils.isEmpty(psd) || TextUtils.isEmpty(psd2)) {
            KToast.show(getString(R.string.please_input_psd));
            return;
        }
        if (!StringUtils.equals(psd, psd2)) {
            KToast.show(getString(R.string.psd_mismatch));
            return;
        }
    }

    /**
     * Required by MainContract.View. This screen does nothing here.
     */
    @Override
    public void loginSuccess(User user) {

    }
}
