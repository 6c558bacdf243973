/*
 * Draws the latest captured waveform as density bars spread evenly across the width, each rising
 * from the bottom to the amplitude of the sample it picks. A full-width line at the bars' mean
 * height is drawn over them in averageColor.
 */
package com.alredex.noiseremover.ui.widget.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/** Bars rising from the bottom in color, with a line at their average height in averageColor. */
public class BarVisualizer extends BaseVisualizer {

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes == null || bytes.length == 0)
            return;
        int bars = (int) density;
        float barWidth = (float) getWidth() / bars, sum = 0;
        paint.setColor(color);
        for (int i = 0; i < bars; i++) {
            float amplitude = amplitude(i, bars);
            sum += amplitude;
            // The one-pixel inset on each side leaves a two-pixel gap between neighbouring bars.
            canvas.drawRect(i * barWidth + 1, getHeight() * (1 - amplitude), (i + 1) * barWidth - 1, getHeight(), paint);
        }
        // sum / bars is the mean amplitude, so with a height of 200 and a mean of 0.25 the line
        // sits at y = 150.
        float averageY = getHeight() * (1 - sum / bars);
        paint.setColor(averageColor);
        canvas.drawLine(0, averageY, getWidth(), averageY, paint);
    }
}
