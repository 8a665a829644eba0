/* Stand-in for the ad SDK's pending ad (an ad service, not rebuilt here): answers onFail once. */
package com.lordavel;

import android.os.Handler;
import android.os.Looper;

public class BannerAd {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BannerAd(AdLoadListener listener) {
        handler.post(listener::onFail);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
