/*
 * Shared helpers for the flow tests. startServer starts ApiServer and publishes its base URL
 * through a system property, which has to happen before the app starts. waitFor polls the main
 * looper up to a deadline, and nextStarted builds on it. call and storedGuest talk to the server
 * over plain HTTP to set up state such as a logged-in guest.
 */
package com.synolor.vocabulary;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.basis.entity.User;
import com.basis.utils.UserInfoManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.synolor.vocabulary.stub.ApiServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support: the server stand-in set as the app's server, bounded waits on the main looper and
 * direct calls to the server.
 */
final class Flow {

    /**
     * Only static helpers, so no instances.
     */
    private Flow() {
    }

    /** Starts the server stand-in and points the app at it (before the app starts). */
    static ApiServer startServer() {
        ApiServer server = ApiServer.start();
        System.setProperty("vocabulary.api.url", server.baseUrl());
        return server;
    }

    /** Runs the main looper until the condition holds, at most 5 s. */
    static void waitFor(BooleanSupplier condition) {
        // The condition is checked before each round, so one that is already true returns without
        // running the looper. Each round idles and then sleeps 20 ms, which gives roughly 250
        // rounds within 5 s.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption becomes an assertion failure, so callers need not declare
                // InterruptedException.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the activity starts another screen and returns that intent. */
    static Intent nextStarted(Activity activity) {
        // A lambda cannot assign a local variable, so a one-element array holds the intent it
        // finds. getNextStartedActivity removes each intent it returns, so the first non-null one
        // must be kept here.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Calls the server directly with an empty JSON body; returns its answer. */
    static JsonObject call(ApiServer server, String name, String token) throws IOException {
        // "user/" is appended directly, so baseUrl must end with a slash.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "user/" + name).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // A null token sends no Authorization header, which is how guestLogin is called.
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        c.getOutputStream().write("{}".getBytes(StandardCharsets.UTF_8));
        // getInputStream sends the request and throws IOException on an error status, so a failed
        // call never yields a JSON object.
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, JsonObject.class);
        }
    }

    /** A guest logged in at the server, stored as the app's user. */
    static User storedGuest(ApiServer server) throws IOException {
        // The answer's data member becomes the User, and saving it makes later app code see a
        // logged-in guest.
        User user = new Gson().fromJson(call(server, "guestLogin", null).get("data"), User.class);
        UserInfoManager.save(user);
        return user;
    }
}
