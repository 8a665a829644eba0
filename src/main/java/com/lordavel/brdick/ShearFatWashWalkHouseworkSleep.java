/*
 * Draws the RAM gauge on demand from three values set by its caller. Each setter stores its value
 * and invalidates the view, so onDraw repaints with whatever was set last. The percentage drives
 * the ring and is not computed from the two GB values, so callers must keep all three consistent.
 */
package com.lordavel.brdick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lordavel.brdick.fine.booster.R;

import java.util.Locale;

/**
 * The RAM gauge: a ring filled to the percentage, with the percentage and the used and total GB in
 * its centre.
 */
public class ShearFatWashWalkHouseworkSleep extends View {
    /**
     * One Paint is reused for every element, so each draw step sets its style, color and size
     * before it draws.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shown in GB exactly as given; nothing here converts them.
     */
    private float ramMax;
    private float ramCurrent;
    private int percentage;

    public ShearFatWashWalkHouseworkSleep(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * invalidate schedules a redraw, so several setters called in a row lead to one repaint at
     * most.
     */
    public void setRamMax(float ramMax) {
        this.ramMax = ramMax;
        invalidate();
    }

    public void setRamCurrent(float ramCurrent) {
        this.ramCurrent = ramCurrent;
        invalidate();
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes come from the view's smaller side. For a 240 by 240 view: stroke 20, centre (120,
        // 120), radius 100. The stroke is centred on the radius, so the ring spans 90 to 110 and
        // leaves a 10 px margin.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        float radius = Math.min(centerX, centerY) - stroke;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(centerX, centerY, radius, paint);
        // The grey full circle is the track, and the arc in color "as" is drawn on top of it.
        paint.setColor(getResources().getColor(R.color.as));
        // The arc starts at -90 degrees, which is 12 o'clock, and sweeps clockwise at 3.6 degrees
        // per percent: 50 gives 180, 100 gives a full ring.
        canvas.drawArc(centerX - radius, centerY - radius, centerX + radius, centerY + radius, -90, percentage * 3.6f, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(stroke * 2);
        // The text baseline sits on the centre, so the percentage is drawn just above the middle,
        // at twice the stroke size.
        canvas.drawText(percentage + "%", centerX, centerY, paint);
        paint.setTextSize(stroke);
        // Locale.US keeps a decimal point whatever the device language is: 3.456 and 7.8 show as
        // "3.46/7.80GB".
        canvas.drawText(String.format(Locale.US, "%.2f/%.2fGB", ramCurrent, ramMax), centerX, centerY + stroke * 1.5f, paint);
    }
}
