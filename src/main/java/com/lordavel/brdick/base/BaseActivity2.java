/*
 * Adds a full-screen white SVGA overlay on top of the subclass's views and plays the page's asset
 * in it once. When playback ends, or the asset fails to load, showAdDelayed hides the overlay;
 * subclasses that override it must call super, or the overlay stays. onExit resets a static flag
 * on the main page class.
 */
package com.lordavel.brdick.base;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.lordavel.brdick.PurpleLilacColourfulSchool;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Base of the result pages: the page's animation plays over it first, and showAdDelayed takes
 * the animation away when it has finished.
 */
public abstract class BaseActivity2 extends BaseActivity {
    /**
     * Created in initView; it is not part of the layout.
     */
    private SVGAImageView animationView;

    public abstract void initViews();

    public abstract String getAssetName();

    @Override
    protected void initView() {
        // The subclass views are built first, so the overlay added after them sits on top.
        initViews();
        animationView = new SVGAImageView(this, null);
        // The white background hides the page beneath while the animation plays.
        animationView.setBackgroundColor(Color.WHITE);
        addContentView(animationView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // showAdDelayed is the end action, so it runs both after playback and on a load error.
        playOnce(animationView, getAssetName(), this::showAdDelayed);
    }

    public void showAdDelayed() {
        animationView.setVisibility(View.GONE);
    }

    /**
     * Arms the main page's rate prompt for its next resume.
     */
    protected void onExit() {
        // A static field, so the reset holds for the next resume of any instance.
        PurpleLilacColourfulSchool.ratePromptShown = false;
    }
}
