/* Stand-in for the ad SDK's loaded-ad handle (an ad service, not rebuilt here). */
package com.lordavel;

import android.view.ViewGroup;

public interface AdController {
    void show();

    void show(ViewGroup container);

    boolean isRelease();
}
