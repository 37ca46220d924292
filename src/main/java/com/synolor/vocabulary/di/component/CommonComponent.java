/*
 * Activity-scoped component that builds on the app-wide AppComponent and wires CommonModule's view
 * and model bindings into WebViewActivity through its single inject method.
 */
package com.synolor.vocabulary.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.synolor.vocabulary.di.module.CommonModule;
import com.synolor.vocabulary.ui.common.WebViewActivity;

import dagger.Component;

@ActivityScope
@Component(modules = CommonModule.class, dependencies = AppComponent.class)
public interface CommonComponent {
    void inject(WebViewActivity activity);
}
