/* Stand-in for the SVGA player's decoded animation (a renderer, not rebuilt): one still image. */
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

public class x {
    final Bitmap image;

    x(Bitmap image) {
        this.image = image;
    }
}
