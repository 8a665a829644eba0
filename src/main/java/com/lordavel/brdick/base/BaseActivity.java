/*
 * Gives every page the same creation order: set the layout, then initView, then initListeners. It
 * also provides static helpers for starting pages and a helper that plays an SVGA animation once
 * and reports its end. Subclasses supply only the layout id and the view setup.
 */
package com.lordavel.brdick.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.h;
import com.opensource.svgaplayer.s_2;
import com.opensource.svgaplayer.x;

public abstract class BaseActivity extends Activity {

    /**
     * Static, so panel callbacks and other pages can start a page from any Context they hold.
     */
    public static void launch(Context context, Class<?> activityClass) {
        context.startActivity(new Intent(context, activityClass));
    }

    /**
     * Carries a single int extra under the given key.
     */
    public static void launchWithExtra(Context context, Class<?> activityClass, String key, int value) {
        context.startActivity(new Intent(context, activityClass).putExtra(key, value));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because subclasses look up their views there.
        setContentView(getLayoutId());
        initView();
        initListeners();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    /**
     * An empty hook by default; subclasses that need no extra listeners leave it alone.
     */
    protected void initListeners() {
    }

    /**
     * Plays the SVGA asset once in the view and runs onEnd when it has finished, or at once when
     * the asset can't be read.
     */
    protected void playOnce(SVGAImageView view, String assetName, Runnable onEnd) {
        // The callback is set before loading starts. onEnd can be reached from it or from onError,
        // and callers rely on it being run so that they can move on.
        view.setCallback(new s_2() {
            @Override
            public void z() {
            }

            @Override
            public void j() {
                onEnd.run();
            }

            @Override
            public void j(int frame, double percentage) {
            }
        });
        h.b.z().j(assetName, new h.s_2() {
            @Override
            public void j(x videoItem) {
                view.setVideoItem(videoItem);
                // One loop, so playback ends and the callback that runs onEnd is reached.
                view.setLoops(1);
                view.z();
            }

            @Override
            public void onError() {
                // If the asset cannot be read, onEnd still runs, so the page does not stay stuck.
                onEnd.run();
            }
        });
    }
}
