/*
 * Tests the login screen that the splash activity opens: the first-launch consent dialog, token
 * refresh on a later launch, a refused refresh, and two direct checks of refreshSuccess and
 * FlexResponse. Preferences are cleared before each test, so each test is a first launch unless it
 * stores the IS_ACCESS_PRIVACY flag itself. launch replays the intent the splash activity
 * recorded, so the login screen starts as it does in the app. The server is started once and
 * shared by all tests.
 */
package com.synolor.vocabulary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.synolor.vocabulary.base.FlexResponse;
import com.synolor.vocabulary.stub.ApiServer;
import com.synolor.vocabulary.ui.common.WebViewActivity;
import com.synolor.vocabulary.ui.home.MainActivity;
import com.synolor.vocabulary.ui.home.SplashActivity;
import com.synolor.vocabulary.ui.user.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * First launch with the consent dialog, guest login and token refresh against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Set in startServer and stopped after every test has run.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = Flow.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void clear() {
        // Clearing before each test keeps consent and the stored user from leaking between tests.
        SPUtils.getInstance().clear();
    }

    /** Launches the login screen as the splash screen does; with no consent, waits for the dialog. */
    private static LoginActivity launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Takes the intent the splash activity recorded and removes it from the shadow's queue.
        Intent toLogin = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    private static Dialog consentDialog() {
        // No dialog may exist yet: the consent dialog must come after a delay, not during setup.
        assertNull(ShadowDialog.getLatestDialog());
        // One second of virtual time is enough for the delayed dialog, as the next assert
        // requires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void firstLaunchAgreeLogsInAsGuest() {
        LoginActivity login = launch();
        // Clicking the right button agrees; the asserts below check the stored flag, the guest
        // user and the move to the main screen.
        consentDialog().findViewById(R.id.text_right).performClick();

        assertTrue(SPUtils.getInstance().getBoolean("IS_ACCESS_PRIVACY", false));
        Intent next = Flow.nextStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        User user = UserInfoManager.get();
        assertFalse(user.getAccessToken().isEmpty());
        assertFalse(user.getRoleId().isEmpty());
        // Builds the main screen from the real intent to check it starts with the stored user.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void firstLaunchDisagreeFinishesWithoutConsent() {
        LoginActivity login = launch();
        // The left button refuses: the screen finishes, stores no consent and starts nothing.
        consentDialog().findViewById(R.id.text_left).performClick();

        assertTrue(login.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("IS_ACCESS_PRIVACY", false));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void serviceLinkOpensServicePage() {
        LoginActivity login = launch();
        TextView content = consentDialog().findViewById(R.id.text_content);
        Spanned text = (Spanned) content.getText();
        // The link's span is looked up at the first character of its text; [0] throws if nothing
        // there is clickable.
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(content);

        Intent web = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file:///android_asset/Service.html", web.getStringExtra("url"));
    }

    @Test
    public void secondLaunchRefreshesToken() throws Exception {
        // With consent already stored, no dialog appears and the launch goes straight to the token
        // refresh.
        SPUtils.getInstance().put("IS_ACCESS_PRIVACY", true);
        // The old token is read before launching so the refreshed one can be compared with it.
        String old = Flow.storedGuest(server).getAccessToken();

        LoginActivity login = launch();
        Intent next = Flow.nextStarted(login);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        String token = UserInfoManager.get().getAccessToken();
        assertNotEquals(old, token);
        // The new token must be 32 lowercase hex characters; on failure the message shows the
        // token itself.
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        // The server answers code "200" to a call made with the new token.
        assertEquals("200", Flow.call(server, "ttl", token).get("code").getAsString());
    }

    @Test
    public void refusedRefreshShowsServerMessage() {
        SPUtils.getInstance().put("IS_ACCESS_PRIVACY", true);
        User user = new User();
        // A token the server does not know, so the refresh is refused.
        user.setAccessToken("unknown");
        UserInfoManager.save(user);

        LoginActivity login = launch();
        // Waits until the refused refresh shows the server's message as a toast.
        Flow.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refused refresh starts nothing and leaves the stored token as it was.
        assertEquals("unknown", UserInfoManager.get().getAccessToken());
    }

    @Test
    public void refreshSuccessStripsQuotes() {
        LoginActivity login = launch();
        // Surrounding quotes are stripped, "abc2" is stored unchanged, and a lone quote character
        // leaves an empty token.
        login.refreshSuccess("\"abc\"");
        assertEquals("abc", UserInfoManager.get().getAccessToken());
        login.refreshSuccess("abc2");
        assertEquals("abc2", UserInfoManager.get().getAccessToken());
        login.refreshSuccess("\"");
        assertEquals("", UserInfoManager.get().getAccessToken());
    }

    @Test
    public void flexResponseSuccessAndPayload() {
        Gson gson = new Gson();
        // Success depends only on code: "200" with data missing still succeeds, and get returns
        // null when data is missing or null, or when the type is null.
        FlexResponse absent = gson.fromJson("{\"code\":\"200\"}", FlexResponse.class);
        FlexResponse nul = gson.fromJson("{\"code\":\"200\",\"data\":null}", FlexResponse.class);
        FlexResponse user = gson.fromJson("{\"code\":\"200\",\"data\":{\"roleId\":\"1\"}}", FlexResponse.class);
        FlexResponse refused = gson.fromJson("{\"code\":\"401\",\"msg\":\"m\"}", FlexResponse.class);

        assertTrue(absent.isSuccess());
        assertNull(absent.get(User.class));
        assertNull(nul.get(User.class));
        assertNull(user.get(null));
        assertEquals("1", user.<User, User>get(User.class).getRoleId());
        assertFalse(refused.isSuccess());
    }
}
