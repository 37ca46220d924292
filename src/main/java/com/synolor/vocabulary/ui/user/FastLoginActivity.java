/*
 * Shows the quick-login screen, which starts a WeChat login only after the user ticks the
 * agreement box. setupActivityComponent builds the Dagger component that injects the
 * MainPresenter, initView(Bundle) names the layout, and setData wires the views and then the
 * listeners. The agreement line is a SpannableString with two clickable ranges, each opening a
 * bundled HTML page. When loginSuccess is called, the user is saved and the screen hands off to
 * Intents.toLoginFlow.
 */
package com.synolor.vocabulary.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.Intents;
import com.synolor.vocabulary.utils.StatusBarUtils;
import com.synolor.vocabulary.utils.WXUtil;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

/**
 * 快速登录
 */
public class FastLoginActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    /**
     * The agreement check box: login starts only when it is ticked.
     */
    private CheckBox check;
    /**
     * Tapping this row starts the WeChat login, but only while check is ticked.
     */
    private RelativeLayout rl_func_1;
    private TextView text_login, text_private;
    /**
     * Made visible in viewChange.
     */
    private ImageView toolbar_back;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_fast_login;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        // Views must be looked up before initListener, because its click listener reads check and
        // rl_func_1.
        initView();
        initListener();
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // MainModule receives this activity as the MainContract.View, so the injected presenter
        // can call back into loginSuccess.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    void initView() {
        // Pads the root view by the status bar height, so content is not drawn under the status
        // bar.
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.root));
        StatusBarUtils.setResStatusBarForActivity(this, false, true);
        setTitle("");

        toolbar_back = findViewById(R.id.toolbar_back);
        text_login = findViewById(R.id.text_login);
        check = findViewById(R.id.check);
        rl_func_1 = findViewById(R.id.rl_func_1);
        text_private = findViewById(R.id.text_private);

        viewChange();

        // A ClickableSpan only receives taps when the TextView has LinkMovementMethod. The
        // transparent highlight keeps a tapped range from flashing a selection background.
        text_private.setMovementMethod(LinkMovementMethod.getInstance());
        text_private.setHighlightColor(Color.TRANSPARENT);
        text_private.setText(getClickableSpan());
    }

    void viewChange() {
        toolbar_back.setVisibility(View.VISIBLE);
    }

    void initListener() {
        rl_func_1.setOnClickListener(v -> {
            // An unticked box stops here with a toast, so commit runs only after consent.
            if (!check.isChecked()) {
                KToast.show("请先阅读并同意《用户协议》和《隐私政策》");
                return;
            }
            commit();
        });

    }

    private void commit() {
        WXUtil.getInstance().openWeChatLogin();
    }

    /**
     * Stores the returned user through UserInfoManager before navigating, so the next screen can
     * read it.
     */
    @Override
    public void loginSuccess(User user) {
        UserInfoManager.save(user);
        Intents.toLoginFlow(this);
    }

    /**
     * Builds the agreement sentence with two linked ranges, counted from 0 with an exclusive end.
     * Characters 0 to 5 are the lead-in, 6 to 11 are 《用户协议》 and link to Service.html, 12 is 和, and
     * 13 to 18 are 《隐私政策》 and link to Privacy.html. Any change to the sentence must move these
     * four numbers with it.
     */
    private SpannableString getClickableSpan() {
        SpannableString spannable = new SpannableString("已阅读并同意《用户协议》和《隐私政策》");
        spannable.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intents.toWebView(FastLoginActivity.this, "file:///android_asset/Service.html");
                                        }

                                        // Overriding updateDrawState without calling super drops
                                        // both the default underline and the link colour.
                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    },
                6,
                12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Because the link colour was dropped, this span gives the same range its theme_light
        // colour. The privacy range at 142 repeats it.
        spannable.setSpan(new ForegroundColorSpan(
                        getResources().getColor(com.basis.R.color.theme_light)),
                6, 12,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
                                        @Override
                                        public void onClick(View widget) {
                                            Intents.toWebView(FastLoginActivity.this, "file:///android_asset/Privacy.html");
                                        }

                                        @Override
                                        public void updateDrawState(TextPaint ds) {
                                            ds.setUnderlineText(false);
                                        }
                                    },
                13,
                19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(
                        getResources().getColor(com.basis.R.color.theme_light)),
                13, 19,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
