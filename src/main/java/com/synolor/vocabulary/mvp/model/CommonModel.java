/*
 * Model for CommonContract that keeps the repository manager, Gson and Application it receives by
 * injection. It adds no request methods of its own, so ___ resolves to the contract's default.
 */
package com.synolor.vocabulary.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.synolor.vocabulary.mvp.contract.CommonContract;

import javax.inject.Inject;

@ActivityScope
public class CommonModel extends BaseModel implements CommonContract.Model {
    private Gson mGson;
    private Application mApplication;

    @Inject
    public CommonModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
}
