/*
 * Factory for EmptyContract.Model that pulls an EmptyModel from its provider on every get() and
 * passes it through EmptyModule.provideEmptyModel. It also has static create and provideEmptyModel
 * shortcuts for building the factory or making a one-off provision.
 */
package com.synolor.vocabulary.di.module;

import com.synolor.vocabulary.mvp.contract.EmptyContract;
import com.synolor.vocabulary.mvp.model.EmptyModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmptyModule_ProvideEmptyModelFactory implements Factory<EmptyContract.Model> {
  private final EmptyModule module;

  private final Provider<EmptyModel> modelProvider;

  public EmptyModule_ProvideEmptyModelFactory(
      EmptyModule module, Provider<EmptyModel> modelProvider) {
    this.module = module;
    this.modelProvider = modelProvider;
  }

  @Override
  public EmptyContract.Model get() {
    return provideEmptyModel(module, modelProvider.get());
  }

  public static EmptyModule_ProvideEmptyModelFactory create(
      EmptyModule module, Provider<EmptyModel> modelProvider) {
    return new EmptyModule_ProvideEmptyModelFactory(module, modelProvider);
  }

  public static EmptyContract.Model provideEmptyModel(EmptyModule instance, EmptyModel model) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.provideEmptyModel(model),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
