/*
 * Supplies a view fixed at construction and binds EmptyContract.Model to EmptyModel.
 */
package com.synolor.vocabulary.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.synolor.vocabulary.mvp.contract.EmptyContract;
import com.synolor.vocabulary.mvp.model.EmptyModel;

import dagger.Module;
import dagger.Provides;

@Module
public class EmptyModule {

    /**
     * Read only by provideEmptyView; if it is left null, injection fails through the view
     * factory's null check.
     */
    private EmptyContract.View view;

    /**
     * 构建EmptyModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public EmptyModule(EmptyContract.View view) {
        this.view = view;
    }

    @ActivityScope
    @Provides
    EmptyContract.View provideEmptyView() {
        return this.view;
    }


    @ActivityScope
    @Provides
    EmptyContract.Model provideEmptyModel(EmptyModel model) {
        return model;
    }
}
