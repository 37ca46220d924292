/*
 * Builds CommonPresenter for Dagger from providers of the model, the root view and the
 * RxErrorHandler. On each get() it reads them in constructor order and passes them to newInstance.
 */
package com.synolor.vocabulary.mvp.presenter;

import com.synolor.vocabulary.mvp.contract.CommonContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class CommonPresenter_Factory implements Factory<CommonPresenter> {
  private final Provider<CommonContract.Model> modelProvider;

  private final Provider<CommonContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public CommonPresenter_Factory(
      Provider<CommonContract.Model> modelProvider,
      Provider<CommonContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public CommonPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  /**
   * Only wraps the three providers and does not call them.
   */
  public static CommonPresenter_Factory create(
      Provider<CommonContract.Model> modelProvider,
      Provider<CommonContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new CommonPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Calls the constructor directly with a ready model, view and handler, with no providers
   * involved.
   */
  public static CommonPresenter newInstance(
      CommonContract.Model model, CommonContract.View rootView, RxErrorHandler handler) {
    return new CommonPresenter(model, rootView, handler);
  }
}
