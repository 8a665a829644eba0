/*
 * Inflates the shared panel layout into itself and exposes setters that fill its texts and icon
 * and attach tap handlers. Callers set every part themselves; nothing here has a value until a
 * setter is called. Each click setter wraps a one-method callback in a View click listener, so
 * callers pass plain lambdas. The ad container is handed out for a banner to be placed in.
 */
package com.lordavel.brdick;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lordavel.brdick.fine.booster.R;

/**
 * The result pages' panel: the function card leading to the next feature (battery saver by
 * default), the picture, audio and video rows with their sizes, and the ad container.
 */
public class FeaturePanelView extends LinearLayout {

    /**
     * One callback type per tappable area. None of them receives the tapped View.
     */
    public interface FunctionClickListener {
        void onClick();
    }

    public interface PictureClickListener {
        void onClick();
    }

    public interface AudioClickListener {
        void onClick();
    }

    public interface VideoClickListener {
        void onClick();
    }

    /**
     * The two-argument constructor lets the panel be declared in XML. The feature_panel views are
     * inflated as children of this vertical layout, so findViewById on this panel reaches them.
     */
    public FeaturePanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.feature_panel, this);
    }

    /**
     * The generic findViewById return type lets the result be used as a TextView without a cast.
     */
    private TextView text(int id) {
        return findViewById(id);
    }

    /** Shows the row's label followed by its size. */
    private void setRow(int id, int label, String size) {
        // Label and size are joined with two spaces, for example "Pictures  1.2 GB".
        text(id).setText(getContext().getString(label) + "  " + size);
    }

    public void setFunctionTitle(String title) {
        text(R.id.function_title).setText(title);
    }

    public void setFunctionMsg(String msg) {
        text(R.id.function_msg).setText(msg);
    }

    public void setFunctionIconBg(Drawable background) {
        // Sets the view's background, not its image content.
        findViewById(R.id.function_icon).setBackground(background);
    }

    public void setPictureSize(String size) {
        setRow(R.id.picture, R.string.pictures, size);
    }

    public void setAudioSize(String size) {
        setRow(R.id.audio, R.string.audio, size);
    }

    public void setVideoSize(String size) {
        setRow(R.id.video, R.string.videos, size);
    }

    public void setFunctionClickListener(FunctionClickListener listener) {
        // Each call replaces the earlier handler. The listener must be non-null, because it is
        // called on every tap.
        findViewById(R.id.function_card).setOnClickListener(v -> listener.onClick());
    }

    public void setPictureClickListener(PictureClickListener listener) {
        findViewById(R.id.picture).setOnClickListener(v -> listener.onClick());
    }

    public void setAudioClickListener(AudioClickListener listener) {
        findViewById(R.id.audio).setOnClickListener(v -> listener.onClick());
    }

    public void setVideoClickListener(VideoClickListener listener) {
        findViewById(R.id.video).setOnClickListener(v -> listener.onClick());
    }

    /**
     * The group where JunkCleanResultActivity shows its banner ad once the animation has ended.
     */
    public ViewGroup getAdvertContainer() {
        return findViewById(R.id.advert);
    }
}
