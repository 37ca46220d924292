/*
 * A launch screen that forwards to the login screen through Intents.toLoginSimple, and setData
 * calls gologin right away. A splash ad path is also present: adInit checks phone, storage and
 * location permissions on Android 6.0 and later before fetchSplashAD. Every ad outcome ends in
 * gologin, including load failure, render failure, close and any exception. Once the screen has
 * been stopped, mForceGoMain makes each later onResume call gologin again. Back and Home key
 * presses are consumed.
 */
package com.synolor.vocabulary.ui.home;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.jess.arms.di.component.AppComponent;
import com.synolor.vocabulary.R;
import com.synolor.vocabulary.base.BaseSupportActivity;
import com.synolor.vocabulary.mvp.presenter.MainPresenter;
import com.synolor.vocabulary.utils.Intents;
import com.synolor.vocabulary.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseSupportActivity<MainPresenter> {

    private static final String TAG = "SplashActivity";

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_splash;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {

    }

    @Override
    public void setData(Bundle savedInstanceState) {
        StatusBarUtils.setResStatusBarForActivity(this, false, true);

        mSplashContainer = findViewById(R.id.splash_container);
        gologin();

    }

    /**
     * Before API 23, permissions are granted at install, so the ad is fetched directly without a
     * runtime check.
     */
    public void adInit() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            fetchSplashAD();
        }
    }

    private FrameLayout mSplashContainer;
    private TTAdNative mTTAdNative;
    /**
     * Milliseconds passed to loadSplashAd as its load timeout.
     */
    private static final int AD_TIME_OUT = 3000;

    private String mCodeId = "YOUR_SPLASH_CODE_ID";//开屏广告位id

    AdSlot adSlot;

    //检查权限
    private void checkAndRequestPermission() {
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!(checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(android.Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            fetchSplashAD();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Returns true when no entry is PERMISSION_DENIED, so an empty array also counts as all
     * granted.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            fetchSplashAD();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }


    /**
     * Requests one splash ad sized to the whole screen. The listener is called in stages: load,
     * then render, and only after render is the ad shown and later closed.
     */
    private void fetchSplashAD() {
        try {
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
            //创建开屏广告请求参数AdSlot
            adSlot = new AdSlot.Builder()
                    .setCodeId(mCodeId)
                    .setExpressViewAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .build();

            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    Log.d(TAG, "onSplashLoadSuccess");
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    Log.d(TAG, "onSplashLoadFail");
                    gologin();
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                    Log.d(TAG, "onSplashRenderSuccess");
                    //获取SplashView
                    if (csjSplashAd == null) {
                        return;
                    }
                    csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                        @Override
                        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                            //接口回调: 开屏广告显示
                            Log.d(TAG, "onAdShow");
                        }

                        @Override
                        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                            //接口回调: 开屏广告点击
                            Log.d(TAG, "onAdClicked");
                        }

                        @Override
                        public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                            //接口回调: 开屏广告关闭
                            Log.d(TAG, "onAdShow" + closeType + (closeType == 1 ? "开屏广告点击跳过 " : closeType == 2 ? "开屏广告点击倒计时结束" : closeType == 3 ? "点击跳转" : ""));
                            gologin();
                        }
                    });
                    if (mSplashContainer == null || isFinishing()) {
                        gologin();
                        return;
                    }
                    // Clears anything left in the container so that only this ad view is shown.
                    mSplashContainer.removeAllViews();
                    csjSplashAd.showSplashView(mSplashContainer);
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    gologin();
                }
            }, AD_TIME_OUT);

        } catch (Exception e) {
            // Any exception while creating or requesting the ad falls through to the login screen.
            e.printStackTrace();
            gologin();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSplashContainer.removeAllViews();
        mForceGoMain = true;
    }

    @Override
    protected void onResume() {
        // gologin runs before super.onResume, whenever onStop has run at least once.
        if (mForceGoMain) {
            gologin();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_HOME) {
            return super.onKeyDown(keyCode, event);
        } else {
            return true;
        }
    }

    /**
     * Set in onStop and read in onResume; no shown code resets it to false.
     */
    boolean mForceGoMain = false;

    /**
     * 跳转登录页面
     */
    private void gologin() {
        Intents.toLoginSimple(this);
    }
}
