/*
 * Draws a centre line in averageColor, then one vertical spike per point in the same colour. Each
 * spike reaches up and down by the amplitude of its waveform sample, scaled to half the height.
 */
package com.alredex.noiseremover.ui.widget.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** A horizontal centre line in averageColor with a spike up and down at each of density points. */
public class HLineVisualizer extends BaseVisualizer {

    public HLineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float center = getHeight() / 2f;
        paint.setColor(averageColor);
        canvas.drawLine(0, center, getWidth(), center, paint);
        // The centre line is drawn before this check, so it still shows while no capture has
        // arrived.
        if (bytes == null || bytes.length == 0)
            return;
        int points = (int) density;
        float step = (float) getWidth() / points;
        for (int i = 0; i < points; i++) {
            float half = amplitude(i, points) * center;
            // Each spike sits in the middle of its slot; at amplitude 1, half equals center, so
            // the spike spans the full height.
            canvas.drawLine(i * step + step / 2, center - half, i * step + step / 2, center + half, paint);
        }
    }
}
