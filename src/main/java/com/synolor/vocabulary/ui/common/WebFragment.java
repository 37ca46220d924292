/*
 * Shows a web quiz page in an X5 WebView and links it to native answer dialogs, a reward video and
 * banner and express ads. The page URL carries the stored question index, right count and token;
 * the page reports each answer through appSubmit as JSON, which is saved and then shown after 500
 * ms as a right or wrong dialog, or held in tempResult while paused. Dialog choices either advance
 * through nextQuestion, which recomputes index and score, saves them and calls window.__ElfNext__,
 * or load a reward video whose close leads to toReward. Progress is shared through pausePage,
 * stopPage, tempResult, currentResult and rewardId.
 */
package com.synolor.vocabulary.ui.common;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import com.basis.utils.KToast;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jess.arms.di.component.AppComponent;
import com.liys.dialoglib.LDialog;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportFragment;
import com.synolor.vocabulary.di.component.DaggerMainComponent;
import com.synolor.vocabulary.di.module.MainModule;
import com.synolor.vocabulary.entity.AnsResult;
import com.synolor.vocabulary.entity.inter.SimpleAdListener;
import com.synolor.vocabulary.entity.inter.SimpleBannerListener;
import com.synolor.vocabulary.entity.inter.SimpleRewardListener;
import com.synolor.vocabulary.mvp.contract.MainContract;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.CommonListener;
import com.synolor.vocabulary.utils.Dialogs;
import com.synolor.vocabulary.utils.StatusBarUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.comm.util.AdError;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zackratos.ultimatebarx.ultimatebarx.java.UltimateBarX;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WebFragment extends BaseSupportFragment<MainPresenter> implements MainContract.View {

    private WebView webView;
    private String url;
    /**
     * Empty means the current reward video granted nothing; onReward fills it with the transId,
     * and both initRewardAD and toReward clear it.
     */
    private String rewardId = "";

    /**
     * True from onPause until onRestartPage; while set, appSubmit parks the result in tempResult
     * instead of opening a dialog.
     */
    public boolean pausePage = false;
    /**
     * Set by onPageFade and cleared by refleshPage; while set, appSubmit still saves the score but
     * shows no dialog and keeps no result.
     */
    public boolean stopPage = false;
    /**
     * Last result parsed from the page; toReward reads it after a reward video closes.
     */
    AnsResult currentResult;
    private ViewGroup bannerContainer;
    UnifiedBannerView bv;
    String posId;
    FrameLayout expressContainer;
    RewardVideoAD rewardVideoAD;
    /**
     * Result held back while paused, replayed once by onRestartPage.
     */
    AnsResult tempResult;
    LDialog rewardDialog,dialog;

    public static WebFragment newInstance() {
        return new WebFragment();
    }

    @Override
    public void setupFragmentComponent(AppComponent appComponent) {
        DaggerMainComponent//如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .mainModule(new MainModule(this))
                .build()
                .inject(this);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webview, container, false);
    }

    public void initPage() {
        // The token goes last so the log line can cut the URL at "&Authorization=" and mask it; if
        // that parameter were removed, indexOf would return -1 and substring would throw.
        url = "https://app.example/h5/words?index=" + UserInfoManager.get().getIndex()
                + "&rightNumber=" + UserInfoManager.get().getRightNumber() +
                "&Authorization=" + UserInfoManager.get().getAccessToken();

        // 日志中隐藏访问令牌
        LogUtils.e("WebViewActivity Load URL : \n"
                + url.substring(0, url.indexOf("&Authorization=")) + "&Authorization=***");

        // webView is null after onDestroy, so a late refleshPage or initPage call loads nothing.
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // bannerContainer comes from the activity layout, not this fragment's view; the WebView
        // must be configured by initWebView before initPage so the first load already has
        // JavaScript and the bridge.
        UltimateBarX.addStatusBarTopPadding(getView().findViewById(R.id.title_line));
        StatusBarUtils.setResStatusBarForActivity(getActivity(), false, false);

        bannerContainer = getActivity().findViewById(R.id.bannerContainer);
        bannerContainer.setVisibility(View.GONE);
        webView = getView().findViewById(R.id.x5_webView);
        initWebView();
        initPage();

        getView().findViewById(R.id.text_1).setOnClickListener(view -> {
            // A fresh AnsResult with reset true restarts the quiz at index 0 with 0 right answers.
            nextQuestion(new AnsResult(), 0, true);
        });
        getView().findViewById(R.id.text_2).setOnClickListener(view -> {
            initPage();
        });
        getView().findViewById(R.id.text_3).setOnClickListener(view -> {
            doRefreshBanner();
        });

        getView().findViewById(R.id.text_4).setOnClickListener(view -> {
            Dialogs.rewardDialog(getContext(), 2.0);
        });
    }

    void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//缓存
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        // The page reaches AndroidJSClass as window.PGAndroid; only its @JavascriptInterface
        // method appSubmit can be called from JavaScript.
        webView.addJavascriptInterface(new AndroidJSClass(), "PGAndroid");

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                try {
                    handler.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            //页面加载完成时回调
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.i(TAG, "shouldOverrideUrlLoading: " + url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage console) {
                LogUtils.e("onConsoleMessage", console.message()
                        + "\n -- From line "
                        + console.lineNumber() + "\n of "
                        + console.sourceId());
                // The message is only logged; the return value is left to the default handler.
                return super.onConsoleMessage(console);
            }
        });
    }

    /**
     * With update true the next progress is derived from the answer: right moves index and score
     * up by one, wrong resets both to 0. Example: index 4, rightNumber 3, right 1 stores 5 and 4;
     * right 0 stores 0 and 0. With update false the values are stored as given. The result object
     * itself is not changed.
     */
    public void updateScoreInfo(AnsResult result, boolean update) {
        boolean isRight = (result.getRight() == 1);
        int index = result.getIndex();
        int score = result.getRightNumber();
        if (update) {
            index = isRight ? (index + 1) : 0;
            score = isRight ? (score + 1) : 0;
        }

        UserInfoManager.get().setIndex(index);
        UserInfoManager.get().setRightNumber(score);
        // 将积分写入库本
        UserInfoManager.saveCurrent();
    }

    /**
     * appSubmit runs on a JavaScript bridge thread, so the dialog is posted to the UI thread, 500
     * ms later.
     */
    private void onJsResult(AnsResult result) {
        boolean isRight = (result.getRight() == 1);
        if (isRight) {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                onRight(result);
            }, 500);
        } else {
            ThreadUtils.runOnUiThreadDelayed(() -> {
                onWrong(result);
            }, 500);
        }
    }

    public void JsNext(AnsResult result) {
        LogUtils.e(result.toString());
        callJsFunc("__ElfNext__", GsonUtils.toJson(result));
    }

    /**
     * The data string is JSON-encoded again, so the page gets a string literal, not an object:
     * data {"index":5} becomes window.__ElfNext__("{\"index\":5}"), and "" becomes
     * window.__ElfPlay__(""). evaluateJavascript is posted to the UI thread because callers may be
     * on other threads.
     */
    public void callJsFunc(final String funcName, final String data) {
        final String fun = String.format("window.%s(%s)", funcName, GsonUtils.toJson(data));
        ThreadUtils.runOnUiThread(() -> {
            webView.evaluateJavascript(
                    fun,
                    value -> LogUtils.e("evaluateJavascript: \n" + fun + "\n" + value)
            );
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.e("onHiddenChanged : " + hidden);
        if (!hidden) {
            onRestartPage();
        }
    }

    /**
     * Runs from onResume and from onHiddenChanged(false); tempResult is nulled after replay so the
     * same answer never opens two dialogs.
     */
    public void onRestartPage() {
        doRefreshBanner();
        pausePage = false;
        if (tempResult != null) {
            onJsResult(tempResult);
            tempResult = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("onResume : ");
        onRestartPage();
    }

    public void onPageFade() {
        stopPage = true;
    }

    public void refleshPage() {
        stopPage = false;
        initPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bv != null) {
                bv.destroy();
            }
            // Nulling webView lets initPage's guard skip loads after destruction; failures here
            // are only printed.
            webView.destroy();
            webView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the reward video closes. A non-empty rewardId means the reward was granted: a
     * right answer continues at multiplier 2, a wrong one continues without reset at multiplier 0.
     * With no reward, a right answer continues at multiplier 1 and a wrong one restarts. rewardId
     * is cleared first so a later close cannot reuse it.
     */
    public void toReward() {
        if (!StringUtils.isEmpty(rewardId)) {
            rewardId = "";
            if (currentResult == null) return;
            if (currentResult.getRight() == 1) {
                onRightReward(currentResult);
            } else {
                onWrongReward(currentResult);
            }
        } else if (currentResult.getRight() == 1) {
            nextQuestion(currentResult, 1, false);
        } else {
            nextQuestion(currentResult, 0, true);
        }
    }

    private void onRightReward(AnsResult result) {
        // The reward dialog stays 3 s, then is dismissed before the next question is sent.
        ThreadUtils.runOnUiThread(() -> rewardDialog = Dialogs.rewardDialog(getActivity(), 2.0));

        LogUtils.e(rewardDialog.getView(R.id.reward_text_1).getVisibility());
        LogUtils.e(rewardDialog.getView(R.id.reward_text_2).getVisibility());
        ThreadUtils.runOnUiThreadDelayed(() -> {
            rewardDialog.dismiss();
            nextQuestion(result, 2, false);
        }, 3000);
    }

    /**
     * Multiplier 0 without reset lets the quiz go on after a wrong answer: index rises by one and
     * the right count is unchanged.
     */
    private void onWrongReward(AnsResult result) {
        ThreadUtils.runOnUiThread(() -> rewardDialog = Dialogs.rewardDialog(getContext(), 0.0));
        ThreadUtils.runOnUiThreadDelayed(() -> {
            rewardDialog.dismiss();
            nextQuestion(result, 0, false);
        }, 3000);
    }

    /**
     * Left button dismisses and loads a reward video for double points; right button goes on at
     * multiplier 1. The dialog's view3 becomes expressContainer, where showExpressAd places
     * express ads.
     */
    private void onRight(AnsResult ansResult) {
        dialog = Dialogs.answerDialog(getContext(), new CommonListener() {
                    @Override
                    public void onLeft(LDialog dialog) {
                        dialog.dismiss();
                        initRewardAD();
                    }

                    @Override
                    public void onRight(LDialog dialog) {
                        dialog.dismiss();
                        nextQuestion(ansResult, 1, false);
                    }
                }, Dialogs.DialogType.answer_right, "恭喜你获得", "+" + ansResult.getScore() + "积分",
                "看广告可以双倍领取", "", "",
                3, "下一题", true);
        expressContainer = dialog.getView(R.id.view3);
    }

    private void onWrong(AnsResult ansResult) {
        // onFunc calls window.__ElfPlay__ with an empty string; the right button restarts the quiz
        // from zero.
        dialog = Dialogs.answerDialog(getContext(), new CommonListener() {
                    @Override
                    public void onFunc() {
                        callJsFunc("__ElfPlay__", "");
                    }

                    @Override
                    public void onRight(LDialog dialog) {
                        dialog.dismiss();
                        nextQuestion(ansResult, 0, true);
                    }
                },
                Dialogs.DialogType.answer_wrong,
                "很遗憾","未回答正确",
                "看广告复活",  ""+ansResult.getTitle(),
                ""+ansResult.getAnswer(), 3,
                "重新开始", true);
    }

    /**
     * Derives the next state from the page's values: reset gives index 0 and rightNumber 0,
     * otherwise index + 1 and rightNumber + right. Example: index 4, rightNumber 3, right 1 sends
     * index 5, rightNumber 4, matching what appSubmit already stored, so the saved and sent
     * progress agree.
     */
    private void nextQuestion(AnsResult result, double multiplying, boolean reset) {
        pausePage = false;
        result.setMultiplying(multiplying);
        result.setIndex(reset ? 0 : result.getIndex() + 1);
        result.setRightNumber(reset ? 0 : result.getRightNumber() + result.getRight());
        // Saves what is sent: a restart (text_1) has no currentResult yet, or a stale one.
        updateScoreInfo(result, false);
        JsNext(result);
    }

    private void initRewardAD() {
        // Clearing rewardId keeps a reward from an earlier video from counting for this one;
        // loading is async and onADLoad shows the ad.
        rewardId = "";
        rewardVideoAD = new RewardVideoAD(getContext(), "YOUR_REWARD_POS_ID", rewardListener);
        rewardVideoAD.loadAD();
    }

    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Banner height is width divided by 6.4; a 1080 px wide screen gives round(168.75) = 169
        // px.
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(screenSize.x / 6.4f));
    }

    /**
     * 如果选择支持互动广告，注意在onDestroy()时调用UnifiedBannerView#destroy()
     */
    private UnifiedBannerView getBanner() {
        // An existing banner is reused when posId matches; otherwise the old one is removed from
        // the container and destroyed before a new one is added.
        if (bv != null && posId.equals("YOUR_BANNER_POS_ID")) return bv;
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        posId = "YOUR_BANNER_POS_ID";
        bv = new UnifiedBannerView(getActivity(), "YOUR_BANNER_POS_ID", bannerListener);

        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

    /**
     * Shows only after a load has succeeded; an already shown or expired ad triggers a new request
     * instead of showing.
     */
    public void showRewardAD() {
        if (adLoaded) {
            if (rewardVideoAD == null) {
                KToast.show("广告异常！");
                return;
            }
            if (!rewardVideoAD.hasShown()) {
                if (rewardVideoAD.isValid()) {
                    rewardVideoAD.showAD();
                } else {
                    initRewardAD();
                    KToast.show("激励视频广告已过期，请再次请求广告后进行广告展示！");
                }
            } else {
                initRewardAD();
                KToast.show("此条广告已经展示过，请再次请求广告后进行广告展示！");
            }
        } else {
            KToast.show("成功加载广告后再进行广告展示！");
        }
    }

    UnifiedBannerADListener bannerListener = new SimpleBannerListener() {

    };

    boolean adLoaded = false,videoCached = false;

    SimpleRewardListener rewardListener = new SimpleRewardListener() {
        @Override
        public void onADLoad() {
            LogUtils.e("onRewardVideo load success !");
            adLoaded = true;
            showRewardAD();
        }

        @Override
        public void onReward(Map<String, Object> map) {
            LogUtils.e("onReward " + map.get("transId"));
            // The stored transId marks the reward as granted for toReward when the video closes.
            rewardId = map.get("transId").toString();
        }

        @Override
        public void onADClose() {
            LogUtils.e("onRewardADClose");
            // toReward decides how the quiz continues after the video.
            toReward();
        }

        @Override
        public void onError(AdError adError) {
            LogUtils.e("onError");
            KToast.show(String.format(Locale.getDefault(), "onRewardError, error code: %d, error msg: %s",
                    adError.getErrorCode(), adError.getErrorMsg()));
        }
    };

    private NativeExpressAD nativeExpressAD;         // 获得的广告数据
    private NativeExpressADView nativeExpressADView; // 用于展示的广告View

    SimpleAdListener simpleAdListener = new SimpleAdListener() {
        @Override
        public void onADLoaded(List<NativeExpressADView> list) {
            // Requests ask for one view, so the first is used; any previous view is destroyed
            // before it is replaced.
            Log.i(TAG, "onADLoaded: " + list.size());
            if (nativeExpressADView != null) {
                nativeExpressADView.destroy();
            }
            nativeExpressADView = list.get(0);
            nativeExpressADView.render();
            showExpressAd(nativeExpressADView);
        }
    };

    private void initExpressAd() {
        nativeExpressAD = new NativeExpressAD(getContext(), new ADSize(ADSize.FULL_WIDTH, 240),
                "YOUR_EXPRESS_POS_ID", simpleAdListener);
        nativeExpressAD.loadAD(1);
    }

    private void showExpressAd(NativeExpressADView nativeExpressADView) {
        // Clearing first keeps at most one ad view in the container.
        if (expressContainer.getChildCount() > 0) {
            expressContainer.removeAllViews();
        }
        expressContainer.addView(nativeExpressADView);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Answers arriving while paused wait in tempResult until onRestartPage.
        pausePage = true;
    }

    private void doRefreshBanner() {
    }

    public class AndroidJSClass {

        @JavascriptInterface
        public void appSubmit(String data) {
            try {
                LogUtils.e("appSubmit : " + data);
                // The score is saved before the stopPage check, so progress persists even when no
                // dialog is shown; bad JSON is caught and printed, so the page's call returns
                // normally.
                currentResult = GsonUtils.fromJson(data, AnsResult.class);
                updateScoreInfo(currentResult, true);
                if (stopPage) return;
                if (pausePage) {
                    tempResult = currentResult;
                } else onJsResult(currentResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
