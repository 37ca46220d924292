/*
 * Factory that returns the EmptyModule's stored view on each get(), failing with a
 * NullPointerException when that view is null.
 */
package com.synolor.vocabulary.di.module;

import com.synolor.vocabulary.mvp.contract.EmptyContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EmptyModule_ProvideEmptyViewFactory implements Factory<EmptyContract.View> {
  private final EmptyModule module;

  public EmptyModule_ProvideEmptyViewFactory(EmptyModule module) {
    this.module = module;
  }

  @Override
  public EmptyContract.View get() {
    return provideEmptyView(module);
  }

  /**
   * Static equivalent of the constructor.
   */
  public static EmptyModule_ProvideEmptyViewFactory create(EmptyModule module) {
    return new EmptyModule_ProvideEmptyViewFactory(module);
  }

  public static EmptyContract.View provideEmptyView(EmptyModule instance) {
    return Preconditions.checkNotNull(
        instance.provideEmptyView(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
