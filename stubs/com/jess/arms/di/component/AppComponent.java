// Stand-in for the MVPArms AppComponent (me.jessyan:arms, not served): the app-wide objects that
// the activity components (DaggerMainComponent, DaggerCommonComponent) ask for.
package com.jess.arms.di.component;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The library's AppComponent exposes more, such as okHttpClient and imageLoader.
 */
public interface AppComponent {
    Application application();

    IRepositoryManager repositoryManager();

    RxErrorHandler rxErrorHandler();

    Gson gson();
}
