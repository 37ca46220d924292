/*
 * Presenter for EmptyContract that holds the injected RxErrorHandler alongside the model and view
 * kept by BasePresenter. It defines no actions of its own.
 */
package com.synolor.vocabulary.mvp.presenter;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.synolor.vocabulary.mvp.contract.EmptyContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EmptyPresenter extends BasePresenter<EmptyContract.Model, EmptyContract.View> {
    private RxErrorHandler mErrorHandler;

    @Inject
    public EmptyPresenter(EmptyContract.Model model, EmptyContract.View view, RxErrorHandler errorHandler) {
        super(model, view);
        this.mErrorHandler = errorHandler;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
    }

}
