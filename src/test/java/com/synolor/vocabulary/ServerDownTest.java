/*
 * With a saved token and no server answering, the login screen's request fails, the network error
 * toast appears and no next screen starts.
 */
package com.synolor.vocabulary;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.blankj.utilcode.util.SPUtils;
import com.synolor.vocabulary.ui.user.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's server is down: the request fails and the error handler tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerDownTest {

    @BeforeClass
    public static void pointAtStoppedServer() {
        // A stand-in started and stopped at once leaves a free loopback port nobody answers on.
        Flow.startServer().stop();
    }

    @Test
    public void refreshWithServerDownShowsErrorToast() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance().put("IS_ACCESS_PRIVACY", true);
        User user = new User();
        user.setAccessToken("t");
        // Preferences hold only the privacy flag and a user with token t when the login screen
        // starts.
        UserInfoManager.save(user);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // waitFor checks until the error toast appears; after the failure the login screen must
        // not have started another screen.
        Flow.waitFor(() -> "网络连接失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
