/*
 * Copies the display density into DensityUtil once, when the application starts.
 */
package com.lordavel.brdick.util;

import android.app.Application;

public class AppInitializer {

    public static void init(Application application) {
        // Must run before any dp2px call, or the default density of 1 is used.
        DensityUtil.density = application.getResources().getDisplayMetrics().density;
    }
}
