/*
 * Drives the guest login, wechatLogin, logout, userOff and token refresh calls for
 * MainContract.View. Each public method builds a JSON body from a map and passes it to the
 * matching model call. It applies RxUtils.applySchedulers with the root view and subscribes with
 * an ErrorHandleSubscriber given mErrorHandler. Stream errors go to that handler, while onNext
 * picks between the view's success callback and a KToast of the reply's message. The view learns
 * results only through these callbacks.
 */
package com.synolor.vocabulary.mvp.presenter;

import com.basis.entity.User;
import com.basis.utils.KToast;
import com.blankj.utilcode.util.GsonUtils;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.synolor.vocabulary.app.utils.RxUtils;
import com.synolor.vocabulary.base.FlexResponse;
import com.synolor.vocabulary.entity.enmu.AppEnum;
import com.synolor.vocabulary.mvp.contract.MainContract;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@ActivityScope
public class MainPresenter extends BasePresenter<MainContract.Model, MainContract.View> {
    private RxErrorHandler mErrorHandler;

    @Inject
    public MainPresenter(MainContract.Model model, MainContract.View view, RxErrorHandler errorHandler) {
        super(model, view);
        this.mErrorHandler = errorHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    public void guestLogin() {
        // The map holds a single key, loginApp, so Gson turns it into a one-field JSON object.
        Map<String, Object> map = new HashMap<>();
        map.put("loginApp", AppEnum.APP_PIXY_WORD);
        // The media type marks the body as UTF-8 JSON, matching the string GsonUtils produces from
        // the map.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        // This is the model's guestLogin(RequestBody), and the no-argument default on the contract
        // is not used here.
        mModel.guestLogin(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse item) {
                        // instanceof is false for null, so a successful reply whose data yields no
                        // User counts as a failure and only shows its message.
                        // item.get(User.class) then runs a second time to hand the value to the
                        // view.
                        if (item.isSuccess() && item.get(User.class) instanceof User) {
                            mRootView.loginSuccess(item.get(User.class));
                        } else {
                            KToast.show(item.getMsg());
                        }
                    }
                });
    }

    public void wechatLogin(String wxCode) {
        // The body carries two keys, loginApp and the caller's code, as in {loginApp, code}.
        Map<String, Object> map = new HashMap<>();
        map.put("loginApp", AppEnum.APP_PIXY_WORD);
        map.put("code", wxCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.wechatLogin(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse item) {
                        // Uses the same test as guestLogin: loginSuccess is reached only when the
                        // reply succeeds and also yields a User.
                        if (item.isSuccess() && item.get(User.class) instanceof User) {
                            mRootView.loginSuccess(item.get(User.class));
                        } else {
                            KToast.show(item.getMsg());
                        }
                    }
                });
    }

    public void loginOut() {
        // The map stays empty, so the body Gson writes is {} and carries no fields.
        Map<String, Object> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.loginOut(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse item) {
                        // Only isSuccess is checked, and any data in the reply is ignored.
                        if (item.isSuccess()) {
                            mRootView.logoutSuccess();
                        } else {
                            KToast.show(item.getMsg());
                        }
                    }
                });
    }

    public void userOff() {
        // Also sends {}, because nothing is added to the map.
        Map<String, Object> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.userOff(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse item) {
                        // On success only the bare logoffSuccess callback fires, so the reply's
                        // data is not passed to the view.
                        if (item.isSuccess()) {
                            mRootView.logoffSuccess();
                        } else {
                            KToast.show(item.getMsg());
                        }
                    }
                });
    }

    public void refresh() {
        // The refresh request likewise sends an empty JSON object.
        Map<String, Object> map = new HashMap<>();
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtils.toJson(map));
        mModel.refresh(body)
                .compose(RxUtils.applySchedulers(mRootView))
                .subscribe(new ErrorHandleSubscriber<FlexResponse>(mErrorHandler) {
                    @Override
                    public void onNext(FlexResponse item) {
                        // A successful reply must carry non-null data, because toString() is
                        // called on it to form the token string.
                        if (item.isSuccess()) {
                            // The view receives the data's toString() form as the new token.
                            mRootView.refreshSuccess(item.getData().toString());
                        } else {
                            KToast.show(item.getMsg());
                        }
                    }
                });
    }

}
