/*
 * Converts dp to pixels using the density that AppInitializer stores.
 */
package com.lordavel.brdick.util;

public class DensityUtil {
    /**
     * The display density, set by AppInitializer at start.
     */
    static float density = 1f;

    public static int dp2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at a density of 2.75
        // gives 27.5 + 0.5 = 28.
        return (int) (dp * density + 0.5f);
    }
}
