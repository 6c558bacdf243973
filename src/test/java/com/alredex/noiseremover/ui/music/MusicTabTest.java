/*
 * Tests the device-audio tab. start() writes WAVs of 1, 2 and 1 seconds into a temporary music
 * folder, starts the main screen on it and waits until all three are listed. The tests cover the
 * empty info line, search filtering, playback through the play bar until it ends, scanning the
 * music root for new audio, sharing on a long press and opening the noise screen from a row.
 * child() waits for a row's view holder and returns a view inside it.
 */
package com.alredex.noiseremover.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alredex.noiseremover.Host;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.home.NoiseRedActivity;

import java.io.File;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.AppConfig;
import app.ui.music.MusicListFragment;

@RunWith(RobolectricTestRunner.class)
public class MusicTabTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private MusicListActivity start() throws Exception {
        File music = tmp.newFolder("music");
        Host.wav(music, "alpha", 1);
        Host.wav(music, "beta", 2);
        Host.wav(music, "gamma", 1);
        MusicListActivity activity = Host.startMain(music);
        // The list fills asynchronously; three rows means every written file was found.
        Host.waitFor(() -> activity.localMusicFragment.adapter.getItemCount() == 3);
        return activity;
    }

    private static View child(MusicListFragment fragment, int position, int id) throws Exception {
        RecyclerView list = fragment.recyclerView;
        // A row has a view holder only once the list has laid it out.
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void listsTheDeviceAudio() throws Exception {
        MusicListActivity activity = start();
        // With no search active the info line is empty.
        assertEquals("", activity.infoView.getText().toString());
    }

    @Test
    public void searchNarrowsTheList() throws Exception {
        MusicListActivity activity = start();
        // Submitting "beta" leaves one row whose artist is beta and an info line naming the query;
        // a query with no match leaves zero rows and the not-found hint.
        activity.searchView.setQuery("beta", true);
        Host.waitFor(() -> activity.localMusicFragment.adapter.getItemCount() == 1);
        assertEquals("beta", activity.localMusicFragment.adapter.getItem(0).artist);
        assertTrue(activity.infoView.getText().toString().contains("beta"));

        activity.searchView.setQuery("nothing", true);
        Host.waitFor(() -> activity.localMusicFragment.adapter.getItemCount() == 0);
        assertEquals(activity.getString(R.string.not_found_hint), activity.infoView.getText().toString());
    }

    @Test
    public void playButtonPlaysTheTrackThroughTheBar() throws Exception {
        MusicListActivity activity = start();
        // The row position comes from the adapter's own data, which need not follow the order of
        // items.
        int position = activity.localMusicFragment.adapter.getData().indexOf(
                activity.localMusicFragment.items.stream().filter(t -> t.artist.equals("beta")).findFirst().get());
        child(activity.localMusicFragment, position, R.id.btn_audio_more).performClick();
        Host.waitFor(() -> activity.playProgressView.getVisibility() == View.VISIBLE);
        assertEquals(2000, activity.playProgressView.seekBar.getMax());
        assertEquals("00:02", activity.playProgressView.totalDurationText.getText().toString());

        // beta lasts two seconds, so after three more seconds of looper time playback has ended,
        // the bar hides and the selected path is cleared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.GONE, activity.playProgressView.getVisibility());
        assertEquals("", activity.localMusicFragment.adapter.selectedPath);
    }

    @Test
    public void scanImportsNewAudioFromTheMusicRoot() throws Exception {
        MusicListActivity activity = start();
        // Two files named fresh, of one and two seconds, in the root and in a sub-folder;
        // importing both into the output folder must yield fresh.wav and fresh1.wav, and their
        // different lengths show they are separate copies.
        Host.wav(new File(AppConfig.musicRootDir), "fresh", 1);
        Host.wav(new File(AppConfig.musicRootDir, "other"), "fresh", 2);
        activity.findViewById(R.id.search_button).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The search button first asks for confirmation; the scan starts only from the positive
        // button.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File copy = new File(AppConfig.outputDir, "fresh.wav");
        File second = new File(AppConfig.outputDir, "fresh1.wav");
        // Waits until the renamed copy exists and also appears in the list.
        Host.waitFor(() -> second.exists() && activity.localMusicFragment.adapter.getData().stream()
                .anyMatch(t -> second.getPath().equals(t.path)));
        assertTrue(copy.exists());
        assertTrue(copy.length() != second.length());
    }

    @Test
    public void longPressSharesTheTrackThroughTheFileProvider() throws Exception {
        // The track lives under external storage so the share can hand it out as a content URI.
        File music = new File(Environment.getExternalStorageDirectory(), "Shared");
        Host.wav(music, "song", 1);
        MusicListActivity activity = Host.startMain(music);
        Host.waitFor(() -> activity.localMusicFragment.adapter.getItemCount() == 1);
        Host.longPress(child(activity.localMusicFragment, 0, R.id.ll_audio_item));
        // A long press opens the share dialog but leaves audioItem unset.
        assertNull(activity.localMusicFragment.audioItem);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnShare).performClick();
        // The share button starts a chooser whose wrapped intent carries the track as a content
        // URI rather than a file path.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // A file in the temporary folder, outside external storage, is refused with the
        // invalid-file toast.
        activity.localMusicFragment.shareFile(tmp.newFile("outside.wav").getPath());
        assertEquals(activity.getString(R.string.error_invalid_file), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowTapOpensTheNoiseScreenWithAPreparedFile() throws Exception {
        MusicListActivity activity = start();
        child(activity.localMusicFragment, 0, R.id.ll_audio_item).performClick();
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoiseRedActivity.class.getName(), intent.getComponent().getClassName());
        File prepared = new File(intent.getStringExtra("file_path_key"));
        // Longer than the 44-byte canonical WAV header, so the prepared file holds sample data.
        assertTrue(prepared.length() > 44);
        // The presenter is no longer busy once the prepared file has been handed over.
        assertFalse(activity.localMusicFragment.filePresenter.isBusy());
    }
}
