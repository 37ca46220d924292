// Stand-in for the GDT ad SDK (com.qq.e.ads.rewardvideo): loads at once and "plays" a video that
// ends immediately, reporting the callbacks in a network's order on the main thread; no real ads.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {

    /** 广告有效期 */
    private static final long VALID_MS = 30 * 60 * 1000L;

    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long loadedAt = -1;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(() -> {
            loadedAt = SystemClock.elapsedRealtime();
            shown = false;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    /**
     * Shows the loaded video once: show, expose, complete, reward (with a "transId"), close.
     */
    public void showAD() {
        if (loadedAt < 0) {
            handler.post(() -> listener.onError(new AdError(4014, "广告未加载")));
            return;
        }
        shown = true;
        handler.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onVideoComplete();
            Map<String, Object> map = new HashMap<>();
            map.put("transId", UUID.randomUUID().toString());
            listener.onReward(map);
            listener.onADClose();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public boolean isValid() {
        return loadedAt >= 0 && SystemClock.elapsedRealtime() - loadedAt < VALID_MS;
    }
}
