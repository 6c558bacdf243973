/*
 * Passes AudioPlayer callbacks to the NoiseRedActivity that created it and writes directly to that
 * activity's public fields. Progress and completion are posted to the UI thread, and each callback
 * does nothing once the activity is finishing. fromSelection decides whether preparing seeks to
 * the range start or to the saved playPosition.
 */
package com.alredex.noiseremover.ui.home;

import android.view.View;

import app.player.AudioPlayer;

public class PlaybackListener extends AudioPlayer.AudioPlayerListener {
	private final NoiseRedActivity activity;
	private final boolean fromSelection;

	public PlaybackListener(NoiseRedActivity activity, boolean fromSelection) {
		this.activity = activity;
		this.fromSelection = fromSelection;
	}

	@Override
	public void onCompletion() {
		if (activity.isFinishing())
			return;
		activity.runOnUiThread(() -> onPlaybackEnded());
	}

	@Override
	public void onProgress(final int p) {
		if (activity.isFinishing())
			return;
		activity.runOnUiThread(() -> onProgressUpdate(p));
	}

	@Override
	public void onStopped() {
		super.onStopped();
		if (activity.isFinishing())
			return;
		activity.isPlaying = false;
		activity.playButton.setVisibility(View.GONE);
	}

	@Override
	public void onPrepared() {
		if (activity.isFinishing())
			return;
		activity.isPlaying = !activity.isPlaying;
		if (fromSelection) {
			// selectionStart is in seconds, so it is scaled to milliseconds for seekTo.
			activity.player.seekTo(activity.selectionStart * 1000);
		} else {
			activity.player.seekTo(activity.playPosition);
		}
		activity.playButton.setVisibility(View.VISIBLE);
	}

	private void onPlaybackEnded() {
		activity.isPlaying = false;
		activity.playPosition = 0;
		activity.stopPlayback();
	}

	private void onProgressUpdate(final int p) {
		// A progress of 0 leaves playPosition unchanged; p is in milliseconds and the seek bar
		// counts seconds, so 12500 shows 12.
		if (p != 0) {
			activity.playPosition = p;
		}
		int sec = p / 1000;
		activity.subsectionSeekBar.setProgress(sec);
		activity.showTimeRange(sec, activity.subsectionSeekBar.getMax());
		activity.refreshFirstWaveform();
		activity.refreshSecondWaveform();
	}
}
