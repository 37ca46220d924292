/*
 * Robolectric tests of the account security screen, run against an ApiServer started once for the
 * class. Each test opens SaftyActivity, taps a row and then a button in its confirmation dialog.
 * It then checks the toast, the next started screen, the stored user and whether the server still
 * accepts the old token. Logging out and deleting both end the token on the server and send the
 * user to a new, cleared login task with TO_MINE set.
 */
package com.synolor.vocabulary;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioGroup;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.synolor.vocabulary.entity.enmu.MessageEnum;
import com.synolor.vocabulary.stub.ApiServer;
import com.synolor.vocabulary.ui.common.SaftyActivity;
import com.synolor.vocabulary.ui.home.MainActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: log out and delete account, each confirmed first, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SaftyTest {
    /**
     * The checks mask the intent's flags with this value, so both must be set and any other flags
     * are ignored.
     */
    private static final int FRESH = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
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
        SPUtils.getInstance().clear();
        // Each test starts from empty preferences except this one flag.
        SPUtils.getInstance().put("IS_ACCESS_PRIVACY", true);
    }

    /** Opens the screen, taps the row and then the dialog's button. */
    private static SaftyActivity tap(int row, int button) {
        SaftyActivity safty = Robolectric.buildActivity(SaftyActivity.class).setup().get();
        safty.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // text_right confirms and text_left cancels; either way the dialog must end dismissed.
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
        return safty;
    }

    private static boolean toMine() {
        // False when never written; the logout test shows the main screen opening on the mine tab
        // while it is set and clearing it afterwards.
        return SPUtils.getInstance().getBoolean(MessageEnum.TO_MINE.toString(), false);
    }

    @Test
    public void logoutEndsSessionAndLogsInAsGuestOnMineTab() throws Exception {
        String old = Flow.storedGuest(server).getAccessToken();

        SaftyActivity safty = tap(R.id.rl_1, R.id.text_right);
        Intent login = Flow.nextStarted(safty);

        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(FRESH, login.getFlags() & FRESH);
        assertTrue(toMine());
        assertNull(UserInfoManager.get().getAccessToken());
        // The ttl call with the old token now gets code 401, so logging out ended the session on
        // the server and not only locally.
        assertEquals("401", Flow.call(server, "ttl", old).get("code").getAsString());

        // Starting the login screen with the recorded intent signs in a new guest with a different
        // token and role "1".
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        Intent main = Flow.nextStarted(again);
        User guest = UserInfoManager.get();
        assertNotEquals(old, guest.getAccessToken());
        assertEquals("1", guest.getRoleId());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The main screen opens on home_2 and clears TO_MINE, so the flag acts only once.
        assertEquals(R.id.home_2, ((RadioGroup) home.findViewById(R.id.home_group_mine)).getCheckedRadioButtonId());
        assertFalse(toMine());
    }

    @Test
    public void deleteAccountClearsUserAndGoesToLogin() throws Exception {
        String old = Flow.storedGuest(server).getAccessToken();

        SaftyActivity safty = tap(R.id.rl_2, R.id.text_right);
        Intent login = Flow.nextStarted(safty);

        assertEquals("注销账号成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(FRESH, login.getFlags() & FRESH);
        assertTrue(toMine());
        // Deleting also finishes the security screen and removes user_info from preferences
        // entirely.
        assertTrue(safty.isFinishing());
        assertNull(UserInfoManager.get().getUserId());
        assertFalse(SPUtils.getInstance().contains("user_info"));
        assertEquals("401", Flow.call(server, "ttl", old).get("code").getAsString());
    }

    @Test
    public void cancelDoesNothing() throws Exception {
        String token = Flow.storedGuest(server).getAccessToken();
        SaftyActivity logout = tap(R.id.rl_1, R.id.text_left);
        SaftyActivity delete = tap(R.id.rl_2, R.id.text_left);
        Flow.waitFor(() -> true);

        // Cancelling either dialog starts nothing, shows no toast and leaves the token valid, so
        // the server still answers 200.
        assertNull(shadowOf(logout).getNextStartedActivity());
        assertNull(shadowOf(delete).getNextStartedActivity());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(token, UserInfoManager.get().getAccessToken());
        assertEquals("200", Flow.call(server, "ttl", token).get("code").getAsString());
    }

    @Test
    public void refusedCallShowsServerMessage() {
        User user = new User();
        user.setAccessToken("ended");
        // The server refuses this token, so the logout fails: the toast shows its message, nothing
        // starts and the local user is kept as it was.
        UserInfoManager.save(user);

        SaftyActivity safty = tap(R.id.rl_1, R.id.text_right);
        Flow.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(safty).getNextStartedActivity());
        assertFalse(toMine());
        assertEquals("ended", UserInfoManager.get().getAccessToken());
    }
}
