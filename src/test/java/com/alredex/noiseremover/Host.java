package com.alredex.noiseremover;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alredex.noiseremover.ui.music.MusicListActivity;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import app.ffmpeg.FfmpegRunner;
import app.helper.ClickThrottle;
import app.player.AudioPlayer;
import launcher.AppLauncher;

/** The tests' host: the start command's launcher plus short WAV files made with ffmpeg. */
public final class Host {
    public static File wav(File dir, String name, int seconds) {
        // ffmpeg will not create a missing parent folder.
        dir.mkdirs();
        File file = new File(dir, name + ".wav");
        // -y overwrites an existing file; lavfi generates a mono 440 Hz sine lasting the given
        // number of seconds.
        FfmpegRunner.run(new String[]{"-y", "-f", "lavfi", "-i",
                "sine=frequency=440:duration=" + seconds, "-ac", "1", file.getPath()});
        return file;
    }

    /** Prepares the host with this music folder and opens the main screen. */
    public static MusicListActivity startMain(File musicDir) throws Exception {
        // Clears the player and click-throttle state left by earlier tests, so the first tap is
        // not dropped.
        AudioPlayer.instance = null;
        ClickThrottle.lastClickTime = 0;
        AppLauncher.prepareHost(musicDir);
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        // Lets work posted during setup finish before the caller inspects the screen.
        AppLauncher.idle();
        return activity;
    }

    /** Holds a finger on the view for a second and lifts it, as a user's long press does. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The finger is held for one second, so the long-press timeout passes before the up event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work included), or fails. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 s; after that the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
