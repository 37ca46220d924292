// Stand-in for the MVPArms ArmsUtils (me.jessyan:arms, not served): snackbarText only, shown as a
// short toast.
package com.jess.arms.utils;

import android.widget.Toast;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;

public final class ArmsUtils {
    private ArmsUtils() {
    }

    /**
     * Shows the text briefly; safe to call from any thread.
     */
    public static void snackbarText(String text) {
        // The library shows a Snackbar on the current activity instead.
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Utils.getApp(), text, Toast.LENGTH_SHORT).show());
    }
}
