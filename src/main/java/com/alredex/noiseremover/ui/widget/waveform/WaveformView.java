/*
 * Renders the frame gains of a SoundFile, one vertical line per screen pixel, with each frame
 * stretched over zoomLevel pixels. Selection bounds, scroll offset and playback position are all
 * positions in whole-waveform pixels, and the draw turns them into screen x by subtracting offset.
 * setParameters and setPlayback only store their values and do not redraw. setSoundFile and
 * setZoomLevel do request a redraw, and the listener hears about the end of every draw that has a
 * file.
 */
package com.alredex.noiseremover.ui.widget.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.alredex.noiseremover.utils.soundfile.SoundFile;

/**
 * Draws the frame gains of a SoundFile as vertical lines, zoomLevel pixels per frame, scrolled by
 * offset pixels; pixels between the selection start and end are highlighted and the playback
 * position is marked with a line.
 */
public class WaveformView extends View {
    private static final int SELECTED_COLOR = 0xFF3F8EF7, UNSELECTED_COLOR = 0xFFA0A0A0, PLAYBACK_COLOR = 0xFFFF5252;
    private final Paint paint = new Paint();
    private SoundFile soundFile;
    private int zoomLevel = 1;
    private float density = 1.0f;
    private int selectionStart, selectionEnd, offset, playbackPos = -1;
    private WaveformListener listener;

    public interface WaveformListener {
        /** Called at the end of every draw. */
        void onWaveformDraw();
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoundFile(SoundFile soundFile) {
        this.soundFile = soundFile;
        invalidate();
    }

    public void setZoomLevel(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        invalidate();
    }

    /** Screen density; the playback line is one dp wide. */
    public void setDensity(float density) {
        this.density = density;
    }

    public void setListener(WaveformListener listener) {
        this.listener = listener;
    }

    /** Width of the whole waveform in pixels. */
    public int maxPos() {
        // Each frame takes zoomLevel pixels, so 100 frames at zoom 3 span 300 pixels.
        return soundFile == null ? 0 : soundFile.getNumFrames() * zoomLevel;
    }

    public int millisecsToPixels(int msecs) {
        if (soundFile == null)
            return 0;
        // Milliseconds become frames and then pixels, and adding 0.5 rounds to the nearest pixel.
        // For example, 1000 ms at 44100 Hz, 1024 samples per frame and zoom 1 gives 43.07, which
        // rounds to 43.
        return (int) (msecs * 1.0 * soundFile.getSampleRate() * zoomLevel / (1000.0 * soundFile.getSamplesPerFrame()) + 0.5);
    }

    /**
     * Stores the position without invalidating, so it appears on the next draw.
     */
    public void setPlayback(int pos) {
        playbackPos = pos;
    }

    /**
     * Stores the values without invalidating; start is inclusive and end exclusive.
     */
    public void setParameters(int start, int end, int offset) {
        selectionStart = start;
        selectionEnd = end;
        this.offset = offset;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (soundFile == null)
            return;
        int[] gains = soundFile.getFrameGains();
        int numFrames = soundFile.getNumFrames(), maxGain = 1;
        // Starting maxGain at 1 keeps scale finite when every gain is 0.
        for (int i = 0; i < numFrames; i++)
            maxGain = Math.max(maxGain, gains[i]);
        float center = getHeight() / 2f, scale = center / maxGain;
        paint.setStrokeWidth(0);
        // With a negative offset, x starts where the waveform begins. The loop ends at the view
        // width or once pos / zoomLevel would pass the last frame.
        for (int x = Math.max(0, -offset); x < getWidth() && (offset + x) / zoomLevel < numFrames; x++) {
            int pos = offset + x;
            paint.setColor(pos >= selectionStart && pos < selectionEnd ? SELECTED_COLOR : UNSELECTED_COLOR);
            // Every pixel of a frame shows that frame's gain, scaled so the loudest frame fills
            // the height.
            float half = gains[pos / zoomLevel] * scale;
            canvas.drawLine(x, center - half, x, center + half, paint);
        }
        // The line is drawn only when the position falls inside the visible window offset to
        // offset + width; the initial -1 falls outside it unless offset is negative.
        if (playbackPos >= offset && playbackPos < offset + getWidth()) {
            paint.setColor(PLAYBACK_COLOR);
            // The stroke is density pixels wide, which is one dp.
            paint.setStrokeWidth(density);
            canvas.drawLine(playbackPos - offset, 0, playbackPos - offset, getHeight(), paint);
        }
        // Runs after every line has been drawn, and only when a file is set.
        if (listener != null)
            listener.onWaveformDraw();
    }
}
