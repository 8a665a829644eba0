/*
 * Stand-in for the SVGA player's parser (a renderer, not rebuilt): an asset is read from the app's
 * assets as a plain image, shown by SVGAImageView.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class h {

    public interface s_2 {
        void j(x videoItem);

        void onError();
    }

    public static class b {
        private static final h PARSER = new h();

        public static h z() {
            return PARSER;
        }
    }

    private Context context;

    public void j(Context context) {
        this.context = context.getApplicationContext();
    }

    public void j(String assetName, s_2 completion) {
        // Runs synchronously on the caller's thread, unlike the SVGA parser, which decodes off the
        // main thread.
        try (InputStream in = context.getAssets().open(assetName)) {
            completion.j(new x(BitmapFactory.decodeStream(in)));
        } catch (IOException e) {
            completion.onError();
        }
    }
}
