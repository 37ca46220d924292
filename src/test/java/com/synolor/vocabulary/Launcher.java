/*
 * Drives the app under Robolectric from its splash activity through the consent dialog to the main
 * screen, printing each activity's class name and the texts it shows. The server is started once
 * before the test, and its base URL goes into a system property before any activity is built.
 * follow waits until the current activity starts another, then builds that activity from the
 * captured intent. waitForDialog polls for a showing dialog, and texts walks the view tree depth
 * first. The steps in run must keep their order, because the dialog is waited for only after the
 * second screen and the next screen is followed only after its right button is clicked.
 */
package com.synolor.vocabulary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synolor.vocabulary.stub.ApiServer;
import com.synolor.vocabulary.ui.home.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the phone: starts the app at its launcher screen against the server stand-in, accepts the
 * consent dialog, and prints each screen reached and the texts it shows. Run with
 * {@code mvn -q test -Dtest=Launcher}; the plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    /**
     * Shared by the whole class: set in startServer before the test and stopped in stopServer
     * after it.
     */
    private static ApiServer server;

    @BeforeClass
    public static void startServer() {
        server = ApiServer.start();
        // Must run before the first activity is built, which @BeforeClass ensures, so the app
        // reads this URL rather than any other.
        System.setProperty("vocabulary.api.url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void run() throws Exception {
        // setup() takes the splash activity through create, start and resume before it is printed.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        print(screen);
        screen = follow(screen);
        print(screen);
        Dialog consent = waitForDialog();
        System.out.println("  dialog: " + texts(consent.getWindow().getDecorView()));
        System.out.println("  tap 同意");
        // The right button is the one that agrees; only after this does the screen go on to start
        // the next activity, which follow then picks up.
        consent.findViewById(R.id.text_right).performClick();
        screen = follow(screen);
        print(screen);
        System.out.println("  tap the mine tab");
        // Clicks the second tab button; print then idles the looper so the tab's content is shown
        // before its texts are collected.
        screen.findViewById(R.id.home_2).performClick();
        print(screen);
    }

    private static Activity follow(Activity from) throws Exception {
        Intent next = null;
        // At most 250 rounds, each idling the main looper 20 ms of virtual time and sleeping 20 ms
        // of real time for work on other threads, so about 5 s of each before giving up.
        for (int i = 0; i < 250 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            next = shadowOf(from).getNextStartedActivity();
            if (next == null) Thread.sleep(20);
        }
        // Fails loudly, naming the stuck screen, instead of returning null to the caller.
        if (next == null) throw new IllegalStateException(from.getLocalClassName() + " opened no screen");
        // Loads the class named by the intent's component; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // The intent is passed on so the new activity receives its extras.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Dialog dialog = ShadowDialog.getLatestDialog();
            // getLatestDialog may return one already dismissed, so only a dialog that is still
            // showing counts.
            if (dialog != null && dialog.isShowing()) return dialog;
            Thread.sleep(20);
        }
        throw new IllegalStateException("no dialog shown");
    }

    private static void print(Activity screen) {
        // Runs pending main-thread tasks first so the printed texts include updates posted during
        // the last step.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("screen: " + screen.getLocalClassName() + (screen.isFinishing() ? " (finishing)" : ""));
        System.out.println("  shows: " + texts(screen.getWindow().getDecorView()));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is hidden, so a hidden subtree adds
        // nothing.
        if (!view.isShown()) return out;
        // Empty texts are skipped; output is in pre-order, e.g. a layout holding a title and then
        // a button yields [title, button label].
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
