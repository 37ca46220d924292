/*
 * Gives every UnifiedBannerADListener callback an empty body, so a subclass handles only the
 * banner events it picks. The class is abstract though it has no abstract method.
 */
package com.synolor.vocabulary.entity.inter;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

/**
 * Banner 广告监听, every callback empty; override only what is needed.
 */
public abstract class SimpleBannerListener implements UnifiedBannerADListener {

    /**
     * Without an override, a failed banner load goes unnoticed.
     */
    @Override
    public void onNoAD(AdError adError) {
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClosed() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }
}
