/*
 * Receives WeChat SDK callbacks. The launching intent and any later intent go to the SDK's
 * handleIntent, which calls back onResp. A successful authorization response hands its code to the
 * presenter's wechatLogin. When the presenter calls loginSuccess, the user is stored, the login
 * flow starts and this screen closes. Every other outcome finishes the screen at once, so it never
 * stays open with nothing to wait for.
 */
package com.synolor.vocabulary.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.Intents;
import com.synolor.vocabulary.utils.LogUtils;
import com.synolor.vocabulary.utils.WXUtil;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to the login request: a code, which the server turns into a user.
 */
public class WXEntryActivity extends BaseSupportActivity<MainPresenter> implements MainContract.View, IWXAPIEventHandler {

    @Override
    public int initView(Bundle savedInstanceState) {
        // No UI of its own: it waits for the server and moves on.
        return R.layout.activity_empty;
    }

    @Override
    public void setData(Bundle savedInstanceState) {
        handle(getIntent());
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Injection supplies mPresenter, which onResp needs. MainModule receives this activity as
        // the view, so the presenter's loginSuccess call comes back here.
        DaggerMainComponent
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current for this reused instance. The new intent is then
        // handled exactly like the first one.
        setIntent(intent);
        handle(intent);
    }

    /**
     * The SDK calls onResp for an answer from WeChat; any other intent just closes the screen.
     */
    private void handle(Intent intent) {
        if (!WXUtil.getInstance().getApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.e("WeChat resp type: " + resp.getType() + ", errCode: " + resp.errCode);
        // Only a SendAuth.Resp carries a code, and only ERR_OK means the user agreed, so both
        // checks must pass before the server is called.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            mPresenter.wechatLogin(((SendAuth.Resp) resp).code);
        } else {
            // Cancelled, refused or not a login answer.
            finish();
        }
    }

    @Override
    public void loginSuccess(User user) {
        // The user is stored before Intents.toLoginFlow runs. finish then removes this empty
        // screen, so it does not remain in the back stack.
        UserInfoManager.save(user);
        Intents.toLoginFlow(this);
        finish();
    }
}
