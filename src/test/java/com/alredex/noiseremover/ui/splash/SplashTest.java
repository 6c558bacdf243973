/*
 * Tests the launch screen, built each time with a launcher intent on a freshly prepared host. The
 * countdown, the skip button and the storage permission dialog are driven by advancing the main
 * looper's clock. assertMusicListOpened checks that the splash finished and started the music list
 * exactly once.
 */
package com.alredex.noiseremover.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import com.alredex.noiseremover.ui.music.MusicListActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import launcher.AppLauncher;
import ui.dialog.AlertDialogFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // A new folder per test gives each launch its own host setup.
        AppLauncher.prepareHost(tmp.newFolder());
    }

    private SplashActivity launch() {
        return Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    private static void assertMusicListOpened(SplashActivity splash) {
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MusicListActivity.class.getName(), next.getComponent().getClassName());
        // A second queued start here would mean the music list opened twice.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void countdownOpensTheMusicListOnce() {
        SplashActivity splash = launch();
        // The countdown starts at "Skip 2", reads "Skip 1" after 1.9 s, and opens the music list
        // between 1.9 and 2.1 s.
        assertEquals("Skip 2", splash.skipButton.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals("Skip 1", splash.skipButton.getText().toString());
        assertFalse(splash.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertMusicListOpened(splash);

        SplashActivity skipped = launch();
        skipped.skipButton.performClick();
        // Advancing three seconds after the skip lets the countdown run past its end; the music
        // list must still start only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertMusicListOpened(skipped);
    }

    @Test
    public void withoutStorageAccessThePermissionDialogShowsAndCancelGoesOn() {
        // An errored mode for all-files access makes the splash treat storage as not granted, so
        // it hides the skip button and shows the message dialog.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                "android:manage_external_storage", Process.myUid(),
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ERRORED);
        SplashActivity splash = launch();
        AlertDialogFragment dialog = (AlertDialogFragment)
                splash.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog");
        assertEquals(android.view.View.GONE, splash.skipButton.getVisibility());
        // Cancel goes on to the music list.
        dialog.negativeButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertMusicListOpened(splash);

        SplashActivity settings = launch();
        ((AlertDialogFragment) settings.getSupportFragmentManager().findFragmentByTag("CommonMsgDialog"))
                .positiveButton.performClick();
        // The positive button finishes the splash and opens this app's details page in the system
        // settings, addressed by a package: URI.
        assertTrue(settings.isFinishing());
        Intent opened = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals("package:" + settings.getPackageName(), opened.getDataString());
    }
}
