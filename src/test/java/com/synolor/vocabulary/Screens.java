/*
 * Steps shared by the screen tests. saveUser and stored write and read the same user_info
 * preference. idle and sleep drive Robolectric's paused main looper, idle by looper time and sleep
 * by wall-clock time.
 */
package com.synolor.vocabulary;

import android.os.Looper;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.synolor.vocabulary.ui.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the screen tests: a saved user, the main screen started as the app starts it,
 * the system WebView under the X5 view, and the main looper run for a while.
 */
final class Screens {
    private Screens() {
    }

    static User saveUser(String roleId, String nickname, int index, int rightNumber) {
        User user = new User();
        // The fixed token tok-1 is what the quiz URL and WebView bridge tests expect to see.
        user.setUserId("1234567890ab");
        user.setAccessToken("tok-1");
        user.setRoleId(roleId);
        user.setNickname(nickname);
        user.setHeadUrl("3");
        user.setIndex(index);
        user.setRightNumber(rightNumber);
        UserInfoManager.save(user);
        return user;
    }

    static ActivityController<MainActivity> startMain() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs tasks that MainActivity posted during setup, so its fragment and first page load
        // exist on return.
        idle(0);
        return c;
    }

    /** The X5 view runs on the system WebView here; its shadow records loads, scripts and bridges. */
    static ShadowWebView web(com.tencent.smtt.sdk.WebView x5) {
        return shadowOf((android.webkit.WebView) x5.getView());
    }

    static void idle(long ms) {
        // Moves the looper clock forward by ms and runs every task due by then; 0 runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets real time pass (the dialog countdown runs on a Timer thread) while the looper runs. */
    static void sleep(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Each pass runs what the timer thread has posted so far; the final idle catches a
            // post made just before the end.
            idle(0);
            Thread.sleep(20);
        }
        idle(0);
    }

    /** The stored user as a new process would read it. */
    static User stored() {
        return GsonUtils.fromJson(SPUtils.getInstance().getString("user_info"), User.class);
    }

    /** The object sent by window.__ElfNext__("<json>"). */
    static JsonObject next(String js) {
        String prefix = "window.__ElfNext__(";
        if (js == null || !js.startsWith(prefix)) throw new AssertionError("not a next call: " + js);
        // The argument is a JSON string literal, so it is parsed twice:
        // window.__ElfNext__("{\"index\":5}") loses the prefix and the closing parenthesis,
        // becomes the text {"index":5}, then an object with index 5.
        String arg = GsonUtils.fromJson(js.substring(prefix.length(), js.length() - 1), String.class);
        return GsonUtils.fromJson(arg, JsonObject.class);
    }
}
