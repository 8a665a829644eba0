/*
 * Stand-in for the SVGA player's view (a renderer, not rebuilt): shows the item's image and plays
 * FRAMES steps at a fixed frame rate, reporting each step and the end to its callback.
 */
package com.opensource.svgaplayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private static final int FRAMES = 150;
    private static final int FRAME_MILLIS = 20;
    private int loops = 1;
    private s_2 callback;
    private ValueAnimator animator;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(x videoItem) {
        setImageBitmap(videoItem.image);
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public void setCallback(s_2 callback) {
        this.callback = callback;
    }

    public boolean j() {
        return animator != null && animator.isRunning();
    }

    public void z() {
        // Every item plays the same fixed 150 frames at 20 ms each here, unlike the SVGA player,
        // whose view takes frame count and timing from the loaded animation.
        animator = ValueAnimator.ofInt(0, FRAMES - 1);
        animator.setDuration(FRAMES * FRAME_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        // loops 0 plays forever: a repeat count of -1 is ValueAnimator.INFINITE.
        animator.setRepeatCount(loops - 1);
        animator.addUpdateListener(animation -> {
            int frame = (int) animation.getAnimatedValue();
            if (callback != null) {
                callback.j(frame, (frame + 1.0) / FRAMES);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.j();
                }
            }
        });
        animator.start();
    }
}
