/*
 * Presenter for CommonContract that keeps the injected RxErrorHandler and defines two callback
 * interfaces for upload results. One interface passes back a single serverUrl and the other a
 * HashMap of them. It starts no requests itself.
 */
package com.synolor.vocabulary.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.synolor.vocabulary.mvp.contract.CommonContract;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CommonPresenter extends BasePresenter<CommonContract.Model, CommonContract.View> {
    private RxErrorHandler mErrorHandler;

    @Inject
    public CommonPresenter(CommonContract.Model model, CommonContract.View view, RxErrorHandler errorHandler) {
        super(model, view);
        this.mErrorHandler = errorHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

    /**
     * A single callback, onSuccess, receives one server URL string.
     */
    public interface ossUploadListener {
        void onSuccess(String serverUrl);
    }

    /**
     * Receives several results at once as a String-to-String map in one onSuccess call.
     */
    public interface ossUploadsListener {
        void onSuccess(HashMap<String, String> serverUrls);
    }
}
