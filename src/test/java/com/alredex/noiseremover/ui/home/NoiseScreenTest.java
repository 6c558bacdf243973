/*
 * Exercises the noise-reduction screen on a generated four-second white-noise WAV. open() fixes
 * the processing settings and the host, builds the file with ffmpeg, launches the activity and
 * waits until the first waveform has content. Tests then move the range bar and tap play through
 * preview(), which waits for a new processed sound file and a hidden loading view. They check the
 * texts, the segment layout, the toasts and the loudness. rms() reads raw samples from a WAV so
 * the processed output can be compared with the input over chosen seconds. Settings and singletons
 * are static, so open() resets them before each launch.
 */
package com.alredex.noiseremover.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alredex.noiseremover.Host;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.utils.soundfile.SoundFile;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.config.AppSettings;
import app.ffmpeg.FfmpegRunner;
import app.helper.ClickThrottle;
import app.player.AudioPlayer;
import launcher.AppLauncher;
import section.SectionBean;

@RunWith(RobolectricTestRunner.class)
public class NoiseScreenTest {
    /**
     * Rate the noise is generated at; rms() also uses it to turn seconds into sample indices, so
     * it must match the "r=" value passed to ffmpeg.
     */
    private static final int RATE = 16000;

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Path of the generated input WAV, set by open() and used as the reference in the loudness
     * comparisons.
     */
    private String noisy;

    /** Opens the screen on 4 s of white noise, mono 16-bit at 16 kHz. */
    private NoiseRedActivity open() throws Exception {
        // The shared player and click throttle are static; resetting them keeps an earlier test's
        // player or last-click time from affecting the first tap here.
        AudioPlayer.instance = null;
        ClickThrottle.lastClickTime = 0;
        // Fixed settings make each run process audio the same way, which the loudness thresholds
        // in the preview test depend on.
        AppSettings.mode = 2;
        AppSettings.strength = 1;
        AppSettings.ratio = 0.21f;
        AppSettings.minFrequency = 200;
        AppSettings.maxFrequency = 3000;
        AppLauncher.prepareHost(tmp.getRoot());
        noisy = new File(tmp.getRoot(), "noisy.wav").getPath();
        // anoisesrc with d=4 gives four seconds of noise at amplitude 0.02, -ac 1 makes it mono,
        // and -y overwrites the file left by an earlier open().
        FfmpegRunner.run(new String[]{"-y", "-f", "lavfi", "-i", "anoisesrc=d=4:a=0.02:r=" + RATE, "-ac", "1", noisy});
        Intent intent = new Intent().putExtra("file_path_key", noisy).putExtra("file_name_key", "noisy");
        NoiseRedActivity activity = Robolectric.buildActivity(NoiseRedActivity.class, intent).setup().get();
        // Decoding runs in the background; a non-zero waveform length shows the first sound file
        // has loaded before any assertion reads it.
        Host.waitFor(() -> activity.firstWaveform.maxPos() > 0);
        return activity;
    }

    /** Taps the play icon and waits until the processed file plays and its waveform is drawn. */
    private static void preview(NoiseRedActivity activity) throws Exception {
        // The wait below only ends once secondSoundFile refers to a different object than this
        // one, so each preview must produce a new file object.
        SoundFile before = activity.secondSoundFile;
        activity.playIcon.performClick();
        Host.waitFor(() -> activity.secondSoundFile != before && activity.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void openingShowsNameDurationAndWaveform() throws Exception {
        NoiseRedActivity activity = open();
        assertEquals("noisy", activity.fileNameText.getText().toString());
        // Four seconds of audio formats as 00:04, and the range initially covers the whole file.
        assertEquals("00:00/00:04", activity.timeText.getText().toString());
        assertEquals("00:00", activity.startTimeText.getText().toString());
        assertEquals("00:04", activity.endTimeText.getText().toString());
        assertEquals(RATE, activity.firstSoundFile.getSampleRate());
        // The waveform length is asserted as two positions per frame, so a file of N frames gives
        // 2N.
        assertEquals(activity.firstSoundFile.getNumFrames() * 2, activity.firstWaveform.maxPos());
    }

    @Test
    public void previewInModesOneTwoAndFourQuietsTheNoiseOfTheRange() throws Exception {
        NoiseRedActivity activity = open();
        // Selects seconds 1 to 3; the checks below measure 1.25–2.75 s inside the range and 0–0.75
        // s outside it, keeping a margin from each range edge.
        activity.durationSeekBar.setProgress(1, 3);
        for (int mode : new int[]{R.id.radio_mode_one, R.id.radio_mode_two, R.id.radio_mode_four}) {
            activity.findViewById(mode).performClick();
            preview(activity);
            // Inside the range the processed RMS must fall below 70 % of the input's; outside it
            // must equal the input's within 0.01 sample units.
            assertTrue(rms(activity.savedPath, 1.25, 2.75) < 0.7 * rms(noisy, 1.25, 2.75));
            assertEquals(rms(noisy, 0, 0.75), rms(activity.savedPath, 0, 0.75), 0.01);
            assertEquals(activity.secondSoundFile.getNumFrames() * 2, activity.secondWaveform.maxPos());
            assertTrue(activity.player.isPlaying());
        }
    }

    @Test
    public void emptyRangeAndExportWithoutLoginDoNothing() throws Exception {
        NoiseRedActivity activity = open();
        // Equal start and end make an empty range, so tapping play only shows the empty-range
        // toast.
        activity.selectionStart = activity.selectionEnd = 2;
        activity.playIcon.performClick();
        assertEquals(activity.getString(R.string.empty_range), ShadowToast.getTextOfLatestToast());

        // Exporting the whole 0–4 range with no user logged in must toast and leave no segments,
        // no result intent and the activity open.
        activity.durationSeekBar.setProgress(0, 4);
        activity.findViewById(R.id.export_text).performClick();
        AppLauncher.idle();
        assertEquals(activity.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.segments.isEmpty());
        assertNull(shadowOf(activity).getResultIntent());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void rangeSplitsTheFileAndReplacesTheChosenSegment() throws Exception {
        NoiseRedActivity activity = open();
        int original = activity.getResources().getColor(R.color.section_original);
        int processed = activity.getResources().getColor(R.color.section_processed);
        int frames = activity.firstSoundFile.getNumFrames();
        // start, end, segments, processed index
        for (int[] c : new int[][]{{0, 2, 2, 0}, {2, 4, 2, 1}, {1, 3, 3, 1}}) {
            // Cases: 0–2 gives two segments with the first processed, 2–4 two with the second
            // processed, 1–3 three with the middle one processed.
            activity.durationSeekBar.setProgress(c[0], c[1]);
            preview(activity);
            assertEquals(c[2], activity.segmentPaths.size());
            assertEquals(activity.tempName, activity.segmentPaths.get(c[3]));
            // edge walks the boundaries: each segment must start where the previous one ended,
            // from 0 up to 4, so the segments cover the file without gaps; sum adds their frame
            // counts, which must equal the original's.
            int edge = 0, sum = 0;
            for (int i = 0; i < c[2]; i++) {
                SectionBean bean = activity.segments.get(i);
                assertEquals(i == c[3] ? processed : original, bean.color);
                assertEquals(edge, bean.start);
                edge = bean.end;
                sum += SoundFile.create(activity.segmentPaths.get(i), null).getNumFrames();
            }
            assertEquals(4, edge);
            assertEquals(c[0], activity.segments.get(c[3]).start);
            assertEquals(c[1], activity.segments.get(c[3]).end);
            assertEquals(frames, sum);
            assertEquals(frames, activity.secondSoundFile.getNumFrames());
        }
    }

    /** RMS of the 16-bit mono samples from one second to another, read from the WAV data chunk. */
    private static double rms(String wav, double from, double to) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(wav).toPath());
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // A WAV file is a RIFF container: a 12-byte header, then chunks of a 4-byte id, a 4-byte
        // little-endian size and the payload; the loop skips whole chunks until it reaches the
        // "data" chunk.
        int pos = 12;
        while (!new String(bytes, pos, 4, "US-ASCII").equals("data"))
            pos += 8 + buffer.getInt(pos + 4);
        double sum = 0;
        // Samples start 8 bytes after the data chunk id, two bytes each; for 1.25 to 2.75 s at
        // 16000 Hz the loop reads indices 20000 to 43999, 24000 samples.
        for (int i = (int) (from * RATE); i < (int) (to * RATE); i++)
            sum += Math.pow(buffer.getShort(pos + 8 + 2 * i), 2);
        // Values are raw 16-bit sample units; from must be below to, or the divisor is zero.
        return Math.sqrt(sum / ((int) (to * RATE) - (int) (from * RATE)));
    }
}
