/*
 * Both public methods apply the same window steps in order: clear translucent status, let the
 * window draw the bar background, choose whether content fits inside the system bars, set the bar
 * colour, then set the icon tone through WindowInsetsControllerCompat. A null activity is ignored.
 */
package com.synolor.vocabulary.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar look of a screen.
 */
public class StatusBarUtils {

    /**
     * Transparent status bar.
     *
     * @param fitWindow true: the content stays below the status bar; false: the content is drawn
     *                  under it (the screens then pad their title with the status bar height)
     * @param darkFont  true: dark icons (for a light background); false: light icons
     */
    public static void setResStatusBarForActivity(Activity activity, boolean fitWindow, boolean darkFont) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, otherwise
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With false, the content extends under the status bar, and the transparent colour lets
        // the screen's own background show through.
        WindowCompat.setDecorFitsSystemWindows(window, fitWindow);
        window.setStatusBarColor(Color.TRANSPARENT);
        setDarkFont(window, darkFont);
    }

    /**
     * Opaque white status bar with dark icons, the content below it.
     */
    public static void setDefaultStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        WindowCompat.setDecorFitsSystemWindows(window, true);
        window.setStatusBarColor(Color.WHITE);
        setDarkFont(window, true);
    }

    private static void setDarkFont(Window window, boolean darkFont) {
        // The controller is built on the decor view, so the icon tone applies to the whole window.
        WindowInsetsControllerCompat controller = new WindowInsetsControllerCompat(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(darkFont);
    }
}
