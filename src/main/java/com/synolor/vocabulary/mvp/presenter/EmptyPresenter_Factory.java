/*
 * Builds EmptyPresenter for Dagger. It keeps providers of the model, root view and error handler,
 * and on each get() it reads them in constructor order and hands them to newInstance.
 */
package com.synolor.vocabulary.mvp.presenter;

import com.synolor.vocabulary.mvp.contract.EmptyContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class EmptyPresenter_Factory implements Factory<EmptyPresenter> {
  private final Provider<EmptyContract.Model> modelProvider;

  private final Provider<EmptyContract.View> rootViewProvider;

  private final Provider<RxErrorHandler> handlerProvider;

  public EmptyPresenter_Factory(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    this.modelProvider = modelProvider;
    this.rootViewProvider = rootViewProvider;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public EmptyPresenter get() {
    return newInstance(modelProvider.get(), rootViewProvider.get(), handlerProvider.get());
  }

  /**
   * Wraps the providers without resolving any of them.
   */
  public static EmptyPresenter_Factory create(
      Provider<EmptyContract.Model> modelProvider,
      Provider<EmptyContract.View> rootViewProvider,
      Provider<RxErrorHandler> handlerProvider) {
    return new EmptyPresenter_Factory(modelProvider, rootViewProvider, handlerProvider);
  }

  /**
   * Builds the presenter straight from ready arguments, for callers without providers.
   */
  public static EmptyPresenter newInstance(
      EmptyContract.Model model, EmptyContract.View rootView, RxErrorHandler handler) {
    return new EmptyPresenter(model, rootView, handler);
  }
}
