/*
 * Implements EmptyComponent, which exposes no injection methods, so the built component holds
 * nothing. Its builder only insists that an AppComponent be supplied.
 */
package com.synolor.vocabulary.di.component;

import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.di.module.EmptyModule;

import dagger.internal.Preconditions;

public final class DaggerEmptyComponent implements EmptyComponent {
  private DaggerEmptyComponent(AppComponent appComponentParam) {}

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {}

    @Deprecated
    public Builder emptyModule(EmptyModule emptyModule) {
      Preconditions.checkNotNull(emptyModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public EmptyComponent build() {
      // Throws IllegalStateException when appComponent() was never called, because that is the one
      // required input.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerEmptyComponent(appComponent);
    }
  }
}
