/* Stand-in for the ad SDK's load callback (an ad service, not rebuilt here). */
package com.lordavel;

public interface AdLoadListener {
    void onLoaded(AdController adController);

    default void onShow() {
    }

    default void onFail() {
    }

    default void onClose() {
    }
}
