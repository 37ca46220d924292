/*
 * Builds MainPresenter for Dagger from providers of the model, the root view and the
 * RxErrorHandler. On each get() it pulls all three in constructor order and passes them to
 * newInstance.
 */
package com.synolor.vocabulary.mvp.presenter;

import com.synolor.vocabulary.mvp.contract.MainContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class MainPresenter_Factory implements Factory<MainPresenter> {
  private final Provider<MainContract.Model> modelProvider;

  private final Provider<MainContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public MainPresenter_Factory(
      Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public MainPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  /**
   * Stores the providers in a new factory without resolving them.
   */
  public static MainPresenter_Factory create(
      Provider<MainContract.Model> modelProvider,
      Provider<MainContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new MainPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Calls the constructor directly with a model, view and handler that the caller already holds.
   */
  public static MainPresenter newInstance(
      MainContract.Model model, MainContract.View rootView, RxErrorHandler handler) {
    return new MainPresenter(model, rootView, handler);
  }
}
