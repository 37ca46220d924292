/*
 * Shows either a web page or inline HTML in a WebView with JavaScript enabled, and exposes an
 * object named PGAndroid so page script can call back into the app. setData reads url, isFile,
 * title and content from the launching Intent and loads the inline content or the url, then
 * configures the view in initWebView. onResume loads the url again only while the view still shows
 * nothing. Bridge calls may arrive off the UI thread, so every reply that runs script (JsFunc,
 * callJsFunc) and the origin check are posted with runOnUiThread. The chrome client moves
 * full-screen video into fl_video and switches the orientation while that video is shown.
 */
package com.synolor.vocabulary.ui.common;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.di.component.DaggerCommonComponent;
import com.synolor.vocabulary.di.module.CommonModule;
import com.synolor.vocabulary.mvp.contract.CommonContract;
import com.synolor.vocabulary.mvp.presenter.CommonPresenter;
import com.synolor.vocabulary.utils.StatusBarUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.HashMap;
import java.util.Map;

/**
 * The presenter comes from DaggerCommonComponent in setupActivityComponent, which hands this
 * activity to WebViewActivity_MembersInjector.
 */
public class WebViewActivity extends BaseSupportActivity<CommonPresenter> implements CommonContract.View {

    Toolbar tb_title;
    View title_line;
    /**
     * Holds the full-screen video view between onShowCustomView and onHideCustomView, and is GONE
     * at all other times.
     */
    FrameLayout fl_video;

    private WebView webView;
    /**
     * Inserted verbatim between single quotes in the script that JsFunc builds, so its text
     * becomes part of the JavaScript source.
     */
    private String jsonContent;

    /**
     * Gson target for the JSON text that page script passes to the bridge; key names the window
     * function to call back.
     */
    public class JsFuncJson {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        private String shareImage;

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }
    }

    public class AndroidJSClass {

        @JavascriptInterface
        public void modify() {
            KToast.show("modify");
        }

        /**
         * This overload is chosen when the page passes one argument; it shows a fixed message and
         * does not read json.
         */
        @JavascriptInterface
        public void modify(String json) {
            KToast.show("modify : json");
        }

        /**
         * For json {"key":"onData"}, this runs window.onData('<jsonContent>') through JsFunc.
         * Malformed JSON throws inside the try and is only printed.
         */
        @JavascriptInterface
        public void pgInitGetHonorData(String json) {
            try {
                LogUtils.e("pgInitGetHonorData : " + json);

                JsFuncJson mJson = GsonUtils.fromJson(json, JsFuncJson.class);
                String key = mJson.getKey();
                JsFunc(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void initPage(String json) {
            JsFuncJson mJson = GsonUtils.fromJson(json, JsFuncJson.class);
            String key = mJson.getKey();
        }

        /**
         * Key appUerToken is answered with the access token, but only after the origin check
         * below. Any other key is passed to JsFunc, as in pgInitGetHonorData.
         */
        @JavascriptInterface
        public void appInitPage(String json) {
            try {
                LogUtils.e("appInitPage : " + json);

                JsFuncJson mJson = GsonUtils.fromJson(json, JsFuncJson.class);
                String key = mJson.getKey();
                // A missing key leaves key null, so equals throws here and the catch below absorbs
                // the call.
                if (key.equals("appUerToken")) {
                    // Only a page of the origin that this screen was opened with gets the token.
                    runOnUiThread(() -> {
                        // webView.getUrl() is read here on the UI thread. String.valueOf turns a
                        // null into the text "null", so parse never throws, and the url != null
                        // test then rejects a missing start url. An https page on the same host
                        // and port as an https start url passes, while http against https fails on
                        // the scheme.
                        Uri page = Uri.parse(String.valueOf(webView.getUrl())), own = Uri.parse(String.valueOf(url));
                        if (url != null && TextUtils.equals(page.getScheme(), own.getScheme())
                                && TextUtils.equals(page.getAuthority(), own.getAuthority())) {
                            appUerToken();
                        }
                    });
                } else {
                    JsFunc(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_webview;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        DaggerCommonComponent.builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule(this))
                .build()
                .inject(this);
    }

    /**
     * This is the start address from the Intent. It is read again by onResume and by the origin
     * check in appInitPage.
     */
    private String url;
    private boolean isFile;
    private String title;//页面标题

    @Override
    public void setData(Bundle savedInstanceState) {
        // Pads the title bar and its divider by the status bar height so that both sit below the
        // status bar.
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title));
        UltimateBarX.addStatusBarTopPadding(findViewById(R.id.title_line));

        StatusBarUtils.setResStatusBarForActivity(this, false, false);
        setTitle("");
        url = getIntent().getStringExtra("url");
        isFile = getIntent().getBooleanExtra("isFile", false);
        LogUtils.e("WebViewActivity Load URL : \n" + url);

        title = getIntent().getStringExtra("title");
        if (ObjectUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        tb_title = findViewById(R.id.title);
        title_line = findViewById(R.id.title_line);

        webView = findViewById(R.id.x5_webView);
        fl_video = findViewById(R.id.fl_video);
        String contentStr = getIntent().getStringExtra("content");
        // Non-empty content takes priority: it is shown as inline HTML and the url is not loaded
        // here, though onResume may still load it if the view has no url.
        if (ObjectUtils.isNotEmpty(contentStr)) {
            webView.loadDataWithBaseURL("", contentStr, "text/html", "UTF-8", "");
        } else {
            webView.loadUrl(url);
        }
        initWebView();

        LogUtils.e("QbSdk.initX5Environment-------------------  " + QbSdk.getX5CoreLoadHelp(this));
    }

    /**
     * Enables JavaScript and DOM storage. It fits wide pages to the screen with pinch zoom but no
     * on-screen zoom buttons, and it bypasses the cache. It also installs the PGAndroid bridge and
     * both clients.
     */
    void initWebView() {

        WebSettings webSetting = webView.getSettings();
        //设置允许JS脚本
        webSetting.setJavaScriptEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // Every load is fetched from the network rather than from the cache.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAllowFileAccess(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // Page script reaches AndroidJSClass as window.PGAndroid, for example
        // PGAndroid.appInitPage('{"key":"appUerToken"}').
        webView.addJavascriptInterface(new AndroidJSClass(), "PGAndroid");
        //解决页面自适应缩放问题
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSetting.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                try {
                    sslErrorHandler.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                LogUtils.i(TAG, "shouldOverrideUrlLoading: " + url);
                webView.loadUrl(url);
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {

            //设定标题
            @Override
            public void onReceivedTitle(WebView webView, String pageTitle) {
                if (!TextUtils.isEmpty(pageTitle)) {
                    if (TextUtils.isEmpty(title) && !TextUtils.equals(pageTitle, "about:blank")) {
                        setTitle(pageTitle);
                    }
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                LogUtils.d("onConsoleMessage", consoleMessage.message() + "\n -- From line " + consoleMessage.lineNumber() + "\n of " + consoleMessage.sourceId());
                return super.onConsoleMessage(consoleMessage);
            }

            private View mCustomView;
            private IX5WebChromeClient.CustomViewCallback mCustomViewCallback;

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) { //全屏播放按钮监听。
                super.onShowCustomView(view, customViewCallback);
                if (this.mCustomView != null) {
                    customViewCallback.onCustomViewHidden();
                    return;
                }
                this.mCustomView = view;
                this.mCustomView.setVisibility(View.VISIBLE);
                this.mCustomViewCallback = customViewCallback;
                fl_video.addView(this.mCustomView);
                fl_video.setVisibility(View.VISIBLE);
                fl_video.bringToFront();
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onHideCustomView() { //全屏播放退出监听
                super.onHideCustomView();
                if (this.mCustomView == null) {
                    return;
                }
                this.mCustomView.setVisibility(View.GONE);
                fl_video.removeView(this.mCustomView);
                // Clearing this lets the next onShowCustomView be accepted instead of refused.
                this.mCustomView = null;
                fl_video.setVisibility(View.GONE);
                try {
                    this.mCustomViewCallback.onCustomViewHidden();
                } catch (Exception e) {
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //退出全屏，恢复竖屏

            }

        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Builds window.<key>('<jsonContent>'), so key onData gives window.onData('...'). It runs the
     * script on the UI thread and only logs the returned value.
     */
    public void JsFunc(String key) {
        String jsCode = String.format("window.%s('%s')", key, jsonContent);
        LogUtils.e("jsCode : " + jsCode);
        runOnUiThread(() -> webView.evaluateJavascript(jsCode, value -> LogUtils.e(jsCode + "\n" + value)));
    }

    /**
     * Sends {"Authorization":"<access token>"} to window.appUerToken. Gson writes double quotes,
     * so the JSON fits inside callJsFunc's single-quoted literal.
     */
    public void appUerToken() {
        Map<String, String> map = new HashMap<>();
        map.put("Authorization", UserInfoManager.get().getAccessToken());
        String data = GsonUtils.toJson(map);
        callJsFunc("appUerToken", data);
    }

    /**
     * Uses the same script shape as JsFunc, but with the value given by the caller instead of
     * jsonContent.
     */
    public void callJsFunc(String key, String value) {
        String jsCode = String.format("window.%s('%s')", key, value);
        runOnUiThread(() -> webView.evaluateJavascript(jsCode, result -> LogUtils.e("evaluateJavascript: \n" + jsCode + "\n" + result)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the url once, when nothing is shown yet; inline content and a visited page stay.
        if (ObjectUtils.isNotEmpty(url) && ObjectUtils.isEmpty(webView.getUrl())) {
            webView.loadUrl(url);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
