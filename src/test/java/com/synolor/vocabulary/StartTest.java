/*
 * Checks that the splash screen, once set up, starts the login screen next.
 */
package com.synolor.vocabulary;

import android.content.Intent;

import com.synolor.vocabulary.ui.home.SplashActivity;
import com.synolor.vocabulary.ui.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashGoesToLogin() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // getNextStartedActivity gives the intent started during setup, or null if none was
        // started, which would fail here.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
