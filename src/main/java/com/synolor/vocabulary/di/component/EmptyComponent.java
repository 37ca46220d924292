/*
 * Activity-scoped component that combines EmptyModule with AppComponent and declares no injection
 * methods or exposed bindings.
 */
package com.synolor.vocabulary.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.synolor.vocabulary.di.module.EmptyModule;

import dagger.Component;

@ActivityScope
@Component(modules = EmptyModule.class, dependencies = AppComponent.class)
public interface EmptyComponent {
}
