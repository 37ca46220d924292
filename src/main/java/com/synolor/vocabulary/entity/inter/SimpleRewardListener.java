/*
 * Gives every RewardVideoADListener callback an empty body, so a subclass picks the video events
 * it needs.
 */
package com.synolor.vocabulary.entity.inter;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 激励视频监听, every callback empty; override only what is needed.
 */
public abstract class SimpleRewardListener implements RewardVideoADListener {

    @Override
    public void onADLoad() {
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onADExpose() {
    }

    /**
     * The reward map is dropped by default, so any subclass that grants a reward must override
     * this.
     */
    @Override
    public void onReward(Map<String, Object> map) {
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onADClose() {
    }

    /**
     * Errors are ignored unless this is overridden.
     */
    @Override
    public void onError(AdError adError) {
    }
}
