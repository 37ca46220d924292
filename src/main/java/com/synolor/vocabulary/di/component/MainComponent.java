/*
 * Activity-scoped component that depends on AppComponent for app-wide bindings and supplies
 * MainModule's bindings to the activities and fragments below, each through its own inject
 * overload. The scope applies per component instance, so screens injected by different
 * MainComponent instances do not share scoped objects.
 */
package com.synolor.vocabulary.di.component;

import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.ui.common.MineFragment;
import com.synolor.vocabulary.ui.common.SaftyActivity;
import com.synolor.vocabulary.ui.common.WebFragment;
import com.synolor.vocabulary.ui.home.MainActivity;
import com.synolor.vocabulary.ui.home.SplashActivity;
import com.synolor.vocabulary.ui.user.FastLoginActivity;
import com.synolor.vocabulary.ui.user.LoginActivity;
import com.synolor.vocabulary.ui.user.ResetActivity;
import com.synolor.vocabulary.ui.user.UserTypeActivity;
import com.synolor.vocabulary.wxapi.WXEntryActivity;

import dagger.Component;

@ActivityScope
@Component(modules = MainModule.class, dependencies = AppComponent.class)
public interface MainComponent {
    /**
     * Member injection is resolved by the declared parameter type, so each concrete screen needs
     * its own overload; passing a subclass would inject only the parent's fields.
     */
    void inject(SplashActivity activity);
    void inject(MainActivity activity);
    void inject(WXEntryActivity activity);
    void inject(LoginActivity activity);
    void inject(UserTypeActivity activity);
    void inject(FastLoginActivity activity);
    void inject(ResetActivity activity);
    void inject(MineFragment fragment);
    void inject(WebFragment fragment);
    void inject(SaftyActivity activity);
}
