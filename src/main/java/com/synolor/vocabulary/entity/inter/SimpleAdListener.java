/*
 * Gives every NativeExpressAD listener callback an empty body, so an anonymous subclass can be
 * passed where the SDK wants the whole interface. The class is abstract only to force subclassing,
 * since none of its methods is abstract.
 */
package com.synolor.vocabulary.entity.inter;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * 模板广告监听, every callback empty; override only what is needed.
 */
public abstract class SimpleAdListener implements NativeExpressAD.NativeExpressADListener {

    /**
     * The loaded views are ignored here, so a subclass must override this to do anything with
     * them.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
    }

    @Override
    public void onRenderFail(NativeExpressADView view) {
    }

    @Override
    public void onRenderSuccess(NativeExpressADView view) {
    }

    @Override
    public void onADExposure(NativeExpressADView view) {
    }

    @Override
    public void onADClicked(NativeExpressADView view) {
    }

    @Override
    public void onADClosed(NativeExpressADView view) {
    }

    @Override
    public void onADLeftApplication(NativeExpressADView view) {
    }

    /**
     * Without an override, a load failure passes silently.
     */
    @Override
    public void onNoAD(AdError adError) {
    }
}
