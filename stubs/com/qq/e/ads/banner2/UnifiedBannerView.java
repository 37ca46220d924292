// Stand-in for the GDT ad SDK (com.qq.e.ads.banner2): a plain, empty banner view; no real ads.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {

    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        // The listener is stored but never called, so onADReceive, onNoAD and the other callbacks
        // never arrive, unlike the SDK banner, which reports a loaded or failed ad to it.
        this.listener = listener;
    }

    /**
     * 释放广告; the view is left empty and reports nothing more.
     */
    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
