/*
 * Boots the app: it initializes blankj Utils and the default refresh header and footer, then
 * builds one AppComponent whose Retrofit, Gson and error handler every screen component reads. An
 * OkHttp interceptor attaches the token from UserInfoManager to each request. Request failures
 * reach RxErrorHandler, which toasts the text from errorMessage. TitleBarCallbacks is registered
 * last and fills each activity's title view and back button from its lifecycle.
 */
package com.synolor.vocabulary.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.widget.Toolbar;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.synolor.vocabulary.R;

import java.io.IOException;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application: sets up blankj Utils, the framework's AppComponent (Retrofit on OkHttp for the
 * app's server) and the title bar of every screen.
 */
public class App extends Application implements com.jess.arms.base.App {
    /**
     * System property holding the API base URL; a run or a test sets it before the app starts.
     */
    public static final String API_URL_PROPERTY = "vocabulary.api.url";
    public static final String DEFAULT_API_URL = "https://app.example/api/";

    /**
     * Set in onCreate; screen components read it through getAppComponent.
     */
    private AppComponent mAppComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because UserInfoManager, FilePathManager and KToast all resolve their
        // context through Utils.getApp.
        Utils.init(this);
        // The list screens' SmartRefreshLayout pulls to refresh and load more only with a header
        // and a footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        mAppComponent = createAppComponent();
        registerActivityLifecycleCallbacks(new TitleBarCallbacks());
    }

    @NonNull
    @Override
    public AppComponent getAppComponent() {
        return mAppComponent;
    }

    public static String apiBaseUrl() {
        // A property value ending in api becomes that value plus a slash; an unset property gives
        // DEFAULT_API_URL, which already ends in one.
        String url = System.getProperty(API_URL_PROPERTY, DEFAULT_API_URL);
        // Retrofit needs the trailing slash to resolve the relative endpoint paths.
        return url.endsWith("/") ? url : url + "/";
    }

    private AppComponent createAppComponent() {
        final Application application = this;
        final Gson gson = new Gson();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // Every request carries the stored access token, when there is one.
                    Request request = chain.request();
                    // Read on every request rather than once, so a save or clearUser applies to
                    // the next call without rebuilding the client.
                    String token = UserInfoManager.get().getAccessToken();
                    if (!TextUtils.isEmpty(token)) {
                        // header replaces any Authorization value the endpoint set; the token is
                        // sent as it is, with no scheme prefix.
                        request = request.newBuilder().header("Authorization", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiBaseUrl())
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
        final IRepositoryManager repositoryManager = new RepositoryManager(retrofit);
        final RxErrorHandler rxErrorHandler = new RxErrorHandler(this,
                (context, t) -> KToast.show(errorMessage(t)));
        // Each accessor returns the same instance on every call, so all screen components share
        // one Gson, one repository manager and one error handler.
        return new AppComponent() {
            @Override
            public Application application() {
                return application;
            }

            @Override
            public IRepositoryManager repositoryManager() {
                return repositoryManager;
            }

            @Override
            public RxErrorHandler rxErrorHandler() {
                return rxErrorHandler;
            }

            @Override
            public Gson gson() {
                return gson;
            }
        };
    }

    /**
     * The toast text for a request that failed before a server answer could be read.
     */
    static String errorMessage(Throwable t) {
        // A server answer outside 2xx arrives as HttpException; for example, a 404 gives
        // 服务器异常（404）.
        if (t instanceof HttpException) {
            return "服务器异常（" + ((HttpException) t).code() + "）";
        }
        if (t instanceof IOException) {
            return "网络连接失败，请检查网络后重试";
        }
        if (t instanceof JsonParseException) {
            return "数据解析错误";
        }
        // Anything else, including errors thrown by app code inside the stream, gets the generic
        // text.
        return "请求失败";
    }

    /**
     * Shows each screen's title (setTitle, else its label) in the view with id title of its
     * layout (a Toolbar or a TextView), also when the title changes later, and lets a view with id
     * toolbar_back close the screen.
     */
    private static final class TitleBarCallbacks implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            // setTitle updates the window attributes, which reach the window callback.
            Window window = activity.getWindow();
            // Wraps the existing callback rather than replacing it, so the window's other events
            // still reach the activity and the title is redrawn on top of normal handling.
            window.setCallback(new WindowCallbackWrapper(window.getCallback()) {
                @Override
                public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
                    super.onWindowAttributesChanged(attrs);
                    // Before the layout exists, findView returns null and this does nothing;
                    // onActivityStarted then shows the title once the views are there.
                    showTitle(activity);
                }
            });
        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {
            // Covers a title set before the decor existed, whose change event found no view to
            // update.
            showTitle(activity);
            View back = findView(activity, R.id.toolbar_back);
            // Leaves a screen's own back handler in place and avoids adding a second listener on
            // each restart.
            if (back != null && !back.hasOnClickListeners()) {
                back.setOnClickListener(v -> activity.finish());
            }
        }

        private static void showTitle(Activity activity) {
            View title = findView(activity, R.id.title);
            // Toolbar is not a TextView, so the two branches never overlap; a view of any other
            // type with this id is left untouched.
            if (title instanceof Toolbar) {
                ((Toolbar) title).setTitle(activity.getTitle());
            } else if (title instanceof TextView) {
                ((TextView) title).setText(activity.getTitle());
            }
        }

        /**
         * Looks only in a decor that exists already, so the window is never set up early.
         */
        private static View findView(Activity activity, int id) {
            // peekDecorView returns null until the decor has been created.
            View decor = activity.getWindow().peekDecorView();
            return decor == null ? null : decor.findViewById(id);
        }

        /**
         * The remaining callbacks need no work.
         */
        @Override
        public void onActivityResumed(@NonNull Activity activity) {
        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {
        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {
        }
    }
}
