/*
 * Carries out MainContract's network calls. Each method asks the repository manager for the
 * MainApi Retrofit service and forwards the given request body unchanged. It returns that
 * service's Observable without subscribing, so MainPresenter chooses the threading and reads the
 * reply. The injected Gson and Application are held but not read by these methods, and they are
 * released on destroy.
 */
package com.synolor.vocabulary.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.synolor.vocabulary.base.FlexResponse;
import com.synolor.vocabulary.http.service.MainApi;
import com.synolor.vocabulary.mvp.contract.MainContract;

import io.reactivex.Observable;

import javax.inject.Inject;

import okhttp3.RequestBody;

@ActivityScope
public class MainModel extends BaseModel implements MainContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public MainModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Implements MainApi's guestLogin(RequestBody), not the contract's no-argument default, and
     * MainPresenter.guestLogin reaches this one.
     */
    @Override
    public Observable<FlexResponse> guestLogin(RequestBody body) {
        // The Retrofit Observable is cold, so no request goes out until the presenter subscribes
        // to it.
        return mRepositoryManager
                .obtainRetrofitService(MainApi.class)
                .guestLogin(body);
    }

    @Override
    public Observable<FlexResponse> wechatLogin(RequestBody body) {
        return mRepositoryManager
                .obtainRetrofitService(MainApi.class)
                .wechatLogin(body);
    }

    @Override
    public Observable<FlexResponse> loginOut(RequestBody body) {
        return mRepositoryManager
                .obtainRetrofitService(MainApi.class)
                .loginOut(body);
    }

    @Override
    public Observable<FlexResponse> userOff(RequestBody body) {
        return mRepositoryManager
                .obtainRetrofitService(MainApi.class)
                .userOff(body);
    }

    /**
     * Passes the body through unchanged; MainPresenter sends an empty JSON object here and reads
     * the new token from the reply's data.
     */
    @Override
    public Observable<FlexResponse> refresh(RequestBody body) {
        return mRepositoryManager
                .obtainRetrofitService(MainApi.class)
                .refresh(body);
    }

    /**
     * Follows the same pattern as the other calls: it looks up the service, forwards the body and
     * returns the Observable unsubscribed.
     */
    @Override
    public Observable<FlexResponse> ttl(RequestBody body) {
        return mRepositoryManager
                .obtainRetrofitService(MainApi.class)
                .ttl(body);
    }
}
