/*
 * Starts the X5 web core and registers the app with WeChat, both on the application context, so
 * neither keeps the calling screen alive.
 */
package com.synolor.vocabulary.utils;

import android.content.Context;

import com.tencent.smtt.sdk.QbSdk;

/**
 * What may only start after the user has agreed to the privacy policy.
 */
public class InitHelper {

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        // initX5Environment returns before the core is ready; the callbacks only log when loading
        // ends and whether the X5 core is in use.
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
        WXUtil.getInstance().register(app);
    }
}
