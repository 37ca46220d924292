/*
 * Starts screens through two helpers. start adds FLAG_ACTIVITY_NEW_TASK when the caller is not an
 * Activity, because a non-Activity context cannot start one without it. fresh adds NEW_TASK
 * together with CLEAR_TASK, so the target becomes the only screen in the task. The Simple variants
 * instead start the target and finish the caller, and toLogout clears and saves the token before
 * it navigates.
 */
package com.synolor.vocabulary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.basis.utils.UserInfoManager;
import com.synolor.vocabulary.ui.common.SaftyActivity;
import com.synolor.vocabulary.ui.home.MainActivity;
import com.synolor.vocabulary.ui.user.FastLoginActivity;
import com.synolor.vocabulary.ui.user.LoginActivity;

/**
 * Navigation between the app's screens.
 */
public class Intents {

    /**
     * WeChat login screen.
     */
    public static void toFastLogin(Context context) {
        start(context, new Intent(context, FastLoginActivity.class));
    }

    /**
     * Login again on a fresh back stack (after the account is deleted).
     */
    public static void toLogin(Context context) {
        start(context, fresh(new Intent(context, LoginActivity.class)));
    }

    /**
     * After a login finished elsewhere (WeChat): the main screen on a fresh back stack.
     */
    public static void toLoginFlow(Context context) {
        start(context, fresh(new Intent(context, MainActivity.class)));
    }

    /**
     * Login screen in place of the calling one, so back never returns to it.
     */
    public static void toLoginSimple(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
        activity.finish();
    }

    /**
     * Ends the session: drops the stored token, then login (as a guest) on a fresh back stack.
     */
    public static void toLogout(Context context) {
        // The token is cleared and persisted before LoginActivity starts, so the new screen reads
        // a stored user that has no token.
        UserInfoManager.get().setAccessToken(null);
        UserInfoManager.saveCurrent();
        start(context, fresh(new Intent(context, LoginActivity.class)));
    }

    /**
     * Main screen in place of the calling one, so back never returns to login.
     */
    public static void toMainSimple(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }

    /**
     * Account security screen.
     */
    public static void toSafty(Context context) {
        start(context, new Intent(context, SaftyActivity.class));
    }

    /**
     * Web page screen on the given url (a page or a file:///android_asset/ page).
     */
    public static void toWebView(Context context, String url) {
        IntentWeb.builder(context).url(url).to();
    }

    private static Intent fresh(Intent intent) {
        // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are added
        // at once.
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    private static void start(Context context, Intent intent) {
        // Adding NEW_TASK a second time is harmless, so a fresh intent started from a non-Activity
        // context keeps both flags.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
