/*
 * Factory that yields CommonContract.Model. get() draws a CommonModel from the provider and routes
 * it through the module's provides method. The static create and provideCommonModel entry points
 * let callers build the factory, or perform one provision without an instance.
 */
package com.synolor.vocabulary.di.module;

import com.synolor.vocabulary.mvp.contract.CommonContract;
import com.synolor.vocabulary.mvp.model.CommonModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonModule_ProvideCommonModelFactory implements Factory<CommonContract.Model> {
  private final CommonModule module;

  private final Provider<CommonModel> modelProvider;

  public CommonModule_ProvideCommonModelFactory(
      CommonModule module, Provider<CommonModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public CommonContract.Model get() {
    // A model is fetched from the provider on every call, so any reuse depends on that provider or
    // on whoever caches this factory.
    return provideCommonModel(module, modelProvider.get());
  }

  public static CommonModule_ProvideCommonModelFactory create(
      CommonModule module, Provider<CommonModel> modelProvider) {
    return new CommonModule_ProvideCommonModelFactory(module, modelProvider);
  }

  public static CommonContract.Model provideCommonModel(CommonModule instance, CommonModel model) {
    // A null result throws NullPointerException with this message, which enforces that the
    // provides method never yields null.
    return Preconditions.checkNotNull(
        instance.provideCommonModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
