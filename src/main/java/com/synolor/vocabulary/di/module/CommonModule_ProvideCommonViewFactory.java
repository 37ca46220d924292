/*
 * Factory that yields the view held by a CommonModule; get() asks the module each time and rejects
 * a null result.
 */
package com.synolor.vocabulary.di.module;

import com.synolor.vocabulary.mvp.contract.CommonContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonModule_ProvideCommonViewFactory implements Factory<CommonContract.View> {
  private final CommonModule module;

  public CommonModule_ProvideCommonViewFactory(CommonModule module) {
    this.module = module;
  }

  @Override
  public CommonContract.View get() {
    return provideCommonView(module);
  }

  public static CommonModule_ProvideCommonViewFactory create(CommonModule module) {
    return new CommonModule_ProvideCommonViewFactory(module);
  }

  public static CommonContract.View provideCommonView(CommonModule instance) {
    // If the module was built with a null view, injection fails here with a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        instance.provideCommonView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
