/*
 * Keeps one IWXAPI per process in a lazily built singleton. register creates the API on the
 * application context and registers the app id, and getApi calls register on demand when no API
 * exists yet. Both methods are synchronized on the instance, so concurrent first calls create only
 * one API.
 */
package com.synolor.vocabulary.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The WeChat API of the app: registration and the login request. WeChat answers
 * wxapi.WXEntryActivity, which hands its intent to {@link #getApi()}.
 */
public class WXUtil {

    /**
     * The app id registered with WeChat: system property {@code vocabulary.wx.appid}.
     */
    public static final String APP_ID = System.getProperty("vocabulary.wx.appid", "wx0000000000000000");

    /**
     * volatile lets the double-checked getInstance see a fully built instance without locking on
     * every call.
     */
    private static volatile WXUtil instance;
    private IWXAPI api;

    private WXUtil() {
    }

    public static WXUtil getInstance() {
        if (instance == null) {
            synchronized (WXUtil.class) {
                if (instance == null) {
                    instance = new WXUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Creates the API on the application context and registers the app with WeChat.
     */
    public synchronized void register(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        }
        // registerApp runs on every register call, even when the API already exists.
        api.registerApp(APP_ID);
    }

    /**
     * The API, registered on first use when InitHelper has not run in this process (consent given
     * on an earlier launch).
     */
    public synchronized IWXAPI getApi() {
        if (api == null) {
            register(Utils.getApp());
        }
        return api;
    }

    /**
     * Asks WeChat for a login code; the answer arrives in WXEntryActivity.onResp.
     */
    public void openWeChatLogin() {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The state string travels with the request and comes back in the response, where it can
        // be compared to match the reply to this request.
        req.state = "vocabulary_wx_login";
        getApi().sendReq(req);
    }
}
