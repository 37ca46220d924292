/*
 * Tests of WebViewActivity opened the way IntentWeb opens it: a plain host activity sends the
 * intent, and the recorded intent starts a real WebViewActivity. They cover where the URL or
 * inline content and the title come from. They also cover the PGAndroid bridge, which answers the
 * page by evaluating window functions, and how the page's full-screen video moves into fl_video
 * and back.
 */
package com.synolor.vocabulary;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.test.platform.app.InstrumentationRegistry;

import com.blankj.utilcode.util.SPUtils;
import com.synolor.vocabulary.ui.common.WebViewActivity;
import com.synolor.vocabulary.utils.IntentWeb;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Before
    public void clear() {
        SPUtils.getInstance().clear();
        Screens.saveUser("1", null, 0, 0);
        // A bare Activity is enough as the launcher, since only the intent it would start is used.
        host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    private android.app.Activity host;

    /** Opens the screen with the intent IntentWeb sends from a screen. */
    private WebViewActivity open(IntentWeb.Builder builder) {
        // to() starts the screen from host; Robolectric only records the intent, which then builds
        // the real activity.
        builder.to();
        Intent intent = shadowOf(host).getNextStartedActivity();
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // Runs work the activity posted during setup, such as the first load.
        Screens.idle(0);
        return activity;
    }

    private static String title(WebViewActivity activity) {
        // String.valueOf keeps a null title from throwing; such a title would read as "null".
        return String.valueOf(((Toolbar) activity.findViewById(R.id.title)).getTitle());
    }

    @Test
    public void urlTitleAndContentComeFromTheIntentAndPageTitleShows() {
        WebViewActivity activity = open(IntentWeb.builder(host)
                .url("file:///android_asset/Service.html").title("服务协议"));
        WebView x5 = activity.findViewById(R.id.x5_webView);
        ShadowWebView page = Screens.web(x5);
        assertEquals("file:///android_asset/Service.html", page.getLastLoadedUrl());
        assertEquals("服务协议", title(activity));
        assertTrue(x5.getHeight() > 0);

        page.getWebChromeClient().onReceivedTitle((android.webkit.WebView) x5.getView(), "用户协议");
        // The toolbar keeps the intent's title even after the page reports its own.
        assertEquals("服务协议", title(activity));

        // A visited page stays when the screen comes back.
        x5.loadUrl("file:///android_asset/Privacy.html");
        // Pausing and resuming must not reload the intent's URL; the last load stays the page
        // visited afterwards.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        assertEquals("file:///android_asset/Privacy.html", page.getLastLoadedUrl());

        WebViewActivity content = open(IntentWeb.builder(host).content("<p>hi</p>"));
        ShadowWebView inline = Screens.web(content.findViewById(R.id.x5_webView));
        // Inline content goes in through loadDataWithBaseURL; with no title in the intent the
        // toolbar starts empty and then takes the page's title.
        assertEquals("<p>hi</p>", inline.getLastLoadDataWithBaseURL().data);
        assertEquals("", title(content));
        inline.getWebChromeClient().onReceivedTitle((android.webkit.WebView) ((WebView) content.findViewById(R.id.x5_webView)).getView(), "说明");
        assertEquals("说明", title(content));
    }

    @Test
    public void bridgeSendsTokenAndCallsPageFunctions() throws Exception {
        WebViewActivity activity = open(IntentWeb.builder(host).url("https://app.example/p"));
        ShadowWebView page = Screens.web(activity.findViewById(R.id.x5_webView));
        WebViewActivity.AndroidJSClass bridge = (WebViewActivity.AndroidJSClass) page.getJavascriptInterface("PGAndroid");

        // The request names the window function to answer; here the saved user's token tok-1 comes
        // back as a JSON argument.
        bridge.appInitPage("{\"key\":\"appUerToken\"}");
        // Each call is followed by idle(0), so any answer posted to the main looper is evaluated
        // before the check.
        Screens.idle(0);
        assertEquals("window.appUerToken('{\"Authorization\":\"tok-1\"}')", page.getLastEvaluatedJavascript());
        bridge.appInitPage("{\"key\":\"shareInfo\"}");
        Screens.idle(0);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.shareInfo('"));
        bridge.pgInitGetHonorData("{\"key\":\"honorData\"}");
        Screens.idle(0);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.honorData('"));
        // A page of another origin, reached by navigation, gets no token.
        ((WebView) activity.findViewById(R.id.x5_webView)).loadUrl("https://other.example/p");
        // After navigating to another origin the token request evaluates nothing, so the last
        // script is still the honorData answer.
        bridge.appInitPage("{\"key\":\"appUerToken\"}");
        Screens.idle(0);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.honorData('"));
        // Text that is not JSON must be ignored without throwing, since an exception would fail
        // the test.
        bridge.appInitPage("not json");
    }

    @Test
    public void fullScreenVideoGoesIntoFlVideoAndBack() {
        WebViewActivity activity = open(IntentWeb.builder(host).url("https://app.example/v"));
        WebView x5 = activity.findViewById(R.id.x5_webView);
        FrameLayout video = activity.findViewById(R.id.fl_video);
        View player = new View(activity);
        boolean[] hidden = {false};
        // The X5 core calls the app's chrome client with the page's video view.
        x5.getWebChromeClient().onShowCustomView(player, () -> hidden[0] = true);
        // Showing the custom view puts the page's view in fl_video, makes it visible and turns the
        // screen to landscape.
        assertSame(player, video.getChildAt(0));
        assertEquals(View.VISIBLE, video.getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        x5.getWebChromeClient().onHideCustomView();
        // Hiding it empties and hides fl_video, calls the page's callback, returns to portrait and
        // keeps the activity open.
        assertEquals(0, video.getChildCount());
        assertEquals(View.GONE, video.getVisibility());
        assertTrue(hidden[0]);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertFalse(activity.isFinishing());
    }
}
