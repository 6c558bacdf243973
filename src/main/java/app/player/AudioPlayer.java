package app.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * The app's one audio player: a single MediaPlayer (so a visualizer can stay bound to its session)
 * that plays one file at a time and reports start, progress (in milliseconds), completion and stop
 * to the listener of the current file. Starting a new file stops the previous one first.
 */
public class AudioPlayer {
    /**
     * Created lazily by getInstance; synchronized so two threads cannot create two players.
     */
    public static AudioPlayer instance;

    public final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Progress ticks always run on the main thread, whatever thread started playback.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AudioPlayerListener listener;

    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 200 ms while playing; once paused, stopped or finished it ends
            // on its own.
            if (listener != null && isPlaying()) {
                listener.onProgress(mediaPlayer.getCurrentPosition());
                handler.postDelayed(this, 200);
            }
        }
    };

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public AudioPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> {
            // Playback starts as soon as async preparation ends; the first progress tick follows
            // the listener's onPrepared.
            mp.start();
            if (listener != null) {
                listener.onPrepared();
            }
            handler.post(progressTask);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            handler.removeCallbacks(progressTask);
            // The listener is cleared before it is called, so a play() from onCompletion keeps its
            // new listener and the old one gets no onStopped.
            AudioPlayerListener l = listener;
            listener = null;
            if (l != null) {
                l.onCompletion();
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            stop();
            // Returning true marks the error handled, so MediaPlayer does not call the completion
            // listener too.
            return true;
        });
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public void play(String path, final PlaybackCallback callback) {
        play(path, new AudioPlayerListener() {
            @Override
            public void onPrepared() {
                callback.onStart();
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onCompletion() {
                callback.onComplete();
            }

            @Override
            public void onStopped() {
                callback.onStop();
            }
        });
    }

    public void play(String path, AudioPlayerListener playerListener) {
        // stop() resets the player to Idle, which setDataSource needs, and tells the previous
        // listener onStopped before the new one is set.
        stop();
        listener = playerListener;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the new listener gets onStopped at once.
            stop();
        }
    }

    public boolean isPlaying() {
        try {
            // isPlaying throws in some player states; those count as not playing.
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getDuration() {
        try {
            return mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    public void seekTo(int millis) {
        try {
            mediaPlayer.seekTo(millis);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
        }
        // Removed even when nothing was playing.
        handler.removeCallbacks(progressTask);
    }

    /**
     * Stops and resets the player; the current listener is told once and then forgotten.
     */
    public void stop() {
        handler.removeCallbacks(progressTask);
        // Taken and cleared before reset and notified last, so a play() started inside onStopped
        // keeps its new listener.
        AudioPlayerListener l = listener;
        listener = null;
        try {
            mediaPlayer.reset();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        if (l != null) {
            l.onStopped();
        }
    }

    /**
     * Callbacks of the music lists' play button.
     */
    public interface PlaybackCallback {
        void onStart();

        void onProgress(int progress);

        void onComplete();

        void onStop();
    }

    /**
     * Callbacks of the noise removal screen's preview; each one does nothing unless overridden.
     */
    public abstract static class AudioPlayerListener {
        public void onPrepared() {
        }

        public void onProgress(int progress) {
        }

        public void onCompletion() {
        }

        public void onStopped() {
        }
    }
}
