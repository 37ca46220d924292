/*
 * Supplies a view fixed at construction and binds the model contract to CommonModel, for use by
 * CommonComponent.
 */
package com.synolor.vocabulary.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.synolor.vocabulary.mvp.contract.CommonContract;
import com.synolor.vocabulary.mvp.model.CommonModel;

import dagger.Module;
import dagger.Provides;

@Module
public class CommonModule {

    /**
     * Returned as-is by provideCommonView; if it is null here, the view factory throws at
     * injection time.
     */
    private CommonContract.View view;

    /**
     * 构建CommonModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public CommonModule(CommonContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    CommonContract.View provideCommonView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    CommonContract.Model provideCommonModel(CommonModel model) {
        return model;
    }
}
