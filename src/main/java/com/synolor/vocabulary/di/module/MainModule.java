/*
 * Supplies the screen's view and binds MainModel as the contract model for DaggerMainComponent.
 */
package com.synolor.vocabulary.di.module;

import com.jess.arms.di.scope.ActivityScope;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.model.MainModel;

import dagger.Module;
import dagger.Provides;

@Module
public class MainModule {

    /**
     * Set once in the constructor and returned by provideMainView.
     */
    private MainContract.View view;

    /**
     * 构建MainModule时,将View的实现类传进来,这样就可以提供View的实现类给presenter
     *
     * @param view
     */
    public MainModule(MainContract.View view) {
        // The view is held for the module's lifetime. A null view fails only when first provided,
        // in the factory's null check.
        this.view = view;
    }

    /**
     * ActivityScope together with DoubleCheck in the component caches the view, so repeated
     * requests return this same object.
     */
    @ActivityScope
    @Provides
    MainContract.View provideMainView() {
        return this.view;
    }


    /**
     * Binds the concrete MainModel as the contract Model type.
     */
    @ActivityScope
    @Provides
    MainContract.Model provideMainModel(MainModel model) {
        return model;
    }
}
