// Stand-in for the MVPArms App interface (me.jessyan:arms, not served): the Application hands out
// its AppComponent through it.
package com.jess.arms.base;

import androidx.annotation.NonNull;

import com.jess.arms.di.component.AppComponent;

/**
 * Implemented by the Application; BaseActivity and BaseFragment read the AppComponent from it.
 */
public interface App {
    @NonNull
    AppComponent getAppComponent();
}
