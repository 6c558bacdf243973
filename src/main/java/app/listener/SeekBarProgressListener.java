package app.listener;

import android.widget.SeekBar;

/**
 * Seek bar listener for callers that only follow the progress.
 */
public abstract class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * Both tracking callbacks are empty, so subclasses implement only onProgressChanged.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
