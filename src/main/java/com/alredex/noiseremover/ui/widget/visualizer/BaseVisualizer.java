package com.alredex.noiseremover.ui.widget.visualizer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * View that captures the waveform of an audio session with android.media.audiofx.Visualizer and
 * redraws on every capture. density is the number of bars or points drawn across the width.
 */
public abstract class BaseVisualizer extends View {
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null until the first capture. This class replaces it whole on each capture and never changes
     * it in place.
     */
    protected byte[] bytes;
    protected int color = Color.WHITE, averageColor = Color.WHITE;
    protected float density = 50;
    private Visualizer visualizer;

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDensity(float density) {
        this.density = density;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setAverageColor(int averageColor) {
        this.averageColor = averageColor;
    }

    /** Starts capturing the session's waveform, at the largest capture size where one is known. */
    public void setPlayer(int audioSessionId) {
        // Any earlier capture is released first, so switching sessions leaves only one Visualizer.
        release();
        visualizer = new Visualizer(audioSessionId);
        int[] range = Visualizer.getCaptureSizeRange();
        // The largest size gives the most points per capture. Without a range, the default size
        // stays.
        if (range != null)
            visualizer.setCaptureSize(range[1]);
        // Waveform only, at half the highest capture rate the platform allows.
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                bytes = waveform;
                // postInvalidate, because the capture need not arrive on the UI thread.
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    public void release() {
        if (visualizer != null) {
            // Cleared after release, so a second call does nothing.
            visualizer.release();
            visualizer = null;
        }
    }

    /** Amplitude 0..1 of point i of count, from the unsigned 8-bit waveform centred at 128. */
    protected float amplitude(int i, int count) {
        // Example: byte 0 gives 1, 255 gives about 0.99 and 128 gives 0. With 1024 bytes and count
        // 50, point 1 reads index 20.
        return Math.abs((bytes[i * bytes.length / count] & 0xff) - 128) / 128f;
    }
}
