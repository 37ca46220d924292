package com.synolor.vocabulary.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * What may only start after the user has agreed to the privacy policy.
 */
public class InitHelper {

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // X5 web core; without it the X5 WebView falls back to the system one, so a failure here
        // must not stop the WeChat registration or the login that follows.
        try {
            QbSdk.initX5Environment(app, new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    LogUtils.e("X5 core init finished");
                }

                @Override
                public void onViewInitFinished(boolean isX5) {
                    LogUtils.e("X5 view init finished, x5: " + isX5);
                }
            });
        } catch (Throwable e) {
            LogUtils.e("X5 init failed: " + e);
        }
        WXUtil.getInstance().register(app);
    }
}
