/*
 * Runs startup login behind a one-time privacy consent, on an otherwise empty layout. setData
 * calls checkInit. If consent was stored earlier, toLogin runs at once. Otherwise a consent dialog
 * appears after one second: agreeing stores the flag, runs InitHelper.init and then toLogin, while
 * declining closes the activity. toLogin asks the presenter for a guest login when no access token
 * is stored, and for a refresh when one is. The loginSuccess and refreshSuccess callbacks save the
 * result and open the main screen.
 */
package com.synolor.vocabulary.ui.user;

import android.os.Bundle;
import android.text.SpannableString;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.CommonListener;
import com.synolor.vocabulary.utils.Dialogs;
import com.synolor.vocabulary.utils.InitHelper;
import com.synolor.vocabulary.utils.Intents;
import com.synolor.vocabulary.utils.LogUtils;
import com.synolor.vocabulary.utils.SpanUtil;
import com.synolor.vocabulary.utils.StatusBarUtils;

import java.util.Arrays;

/**
 * 登录
 */
public class LoginActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View {

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_empty;
    }

    @Override
    public void setData(Bundle savedInstanceState) {

        StatusBarUtils.setResStatusBarForActivity(this, false, true);
        if (checkInit()) {
            toLogin();
        }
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

    /**
     * Returns true only when consent is already stored. Otherwise it schedules the dialog and
     * returns false, so setData does not log in yet.
     */
    boolean checkInit() {
        // The flag defaults to false, so a fresh install always reaches the dialog.
        if (SPUtils.getInstance().getBoolean("IS_ACCESS_PRIVACY", false)) {
            return true;
        }
        String app_name = getResources().getString(R.string.app_name);
        String content = "感谢您使用" + app_name + "APP，在您使用本软件过程中，我们可能会对您的部分个人信息进行收集、使用和共享。请您仔细阅读《用户协议》与《隐私政策》，并确定完全了解我们对您个人信息的处理规则。如您同意《用户协议》与《隐私政策》，请点击“同意”开始使用" + app_name + "，我们会尽全力保护您的个人信息安全。";
        // A link index of 1 opens Privacy.html and any other index opens Service.html. 《隐私政策》 is
        // second in the list.
        SpannableString s = SpanUtil.linkStr(content, Arrays.asList("《用户协议》", "《隐私政策》"), index ->
                Intents.toWebView(this, index == 1 ? "file:///android_asset/Privacy.html" : "file:///android_asset/Service.html"));
        ThreadUtils.runOnUiThreadDelayed(() -> {
            Dialogs.twoDialogOfSpan(this, new CommonListener() {
                @Override
                public void onRight() {
                    try {
                        // The flag is written before InitHelper.init. If init throws, the catch
                        // skips toLogin, but consent stays stored for the next launch.
                        SPUtils.getInstance().put("IS_ACCESS_PRIVACY", true);
                        LogUtils.e("init JPush in LoginActivity-------------------");
                        InitHelper.init(LoginActivity.this);
                        toLogin();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLeft() {
                    finish();
                }
            }, app_name + "用户协议与隐私政策", s, "不同意", "同意");
        }, 1000L);
        return false;
    }

    public void toLogin() {
        // StringUtils.isEmpty is true for null and for "". Both cases lead to a guest login.
        if (StringUtils.isEmpty(UserInfoManager.get().getAccessToken())) {
            mPresenter.guestLogin();
        } else {
            mPresenter.refresh();
        }
    }

    @Override
    public void loginSuccess(User user) {
        UserInfoManager.save(user);
        Intents.toMainSimple(this);
    }

    /**
     * Strips one leading and one trailing double quote from the refreshed token before storing it.
     * For example, "\"abc\"" becomes "abc", while "abc" is left unchanged.
     */
    @Override
    public void refreshSuccess(String token) {
        try {
            if (token.startsWith("\"")) {
                token = token.substring(1);
            }
            if (token.endsWith("\"")) {
                token = token.substring(0, token.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UserInfoManager.get().setAccessToken(token);
        // saveCurrent stores the user that now holds the new token, before the main screen opens.
        UserInfoManager.saveCurrent();
        Intents.toMainSimple(this);
    }
}
