/*
 * Tests the folder tab against the real output folder. open() wipes it, writes a sub-folder
 * holding one WAV plus two top-level WAVs with ffmpeg, starts the main screen on an empty music
 * folder, switches the pager to its second page and waits for three rows. child() scrolls to a row
 * and waits for its view holder before returning a view inside it. The tests cover browsing in and
 * out of the sub-folder, playback through the play bar, and the tap and long press on a file.
 */
package com.alredex.noiseremover.ui.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alredex.noiseremover.Host;
import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.home.NoiseRedActivity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.config.AppConfig;
import app.helper.FileUtils;
import app.media.FileItem;
import app.ui.music.MusicFolderFragment;

@RunWith(RobolectricTestRunner.class)
public class FolderTabTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The output folder holds a sub-folder and two WAV files; the folder tab is shown. */
    private MusicFolderFragment open() throws Exception {
        File output = new File(AppConfig.outputDir);
        // Clearing the folder first makes the row count exactly three whatever earlier tests left
        // there.
        FileUtils.deleteDirectory(output);
        Host.wav(new File(output, "sub"), "inner", 1);
        // one.wav lasts two seconds, which gives the 2000 ms seek bar maximum checked in the
        // playback test.
        Host.wav(output, "one", 2);
        Host.wav(output, "two", 1);
        MusicListActivity activity = Host.startMain(tmp.newFolder());
        // Page 1 is the folder tab; its list fills asynchronously, hence the wait for three rows.
        activity.viewPager.setCurrentItem(1);
        MusicFolderFragment folder = activity.musicFolderFragment;
        Host.waitFor(() -> folder.adapter.getItemCount() == 3);
        return folder;
    }

    private static View child(MusicFolderFragment fragment, int position, int id) throws Exception {
        RecyclerView list = fragment.recyclerView;
        // Off-screen rows have no view holder; scrolling and then waiting lets the list lay out
        // the target row.
        list.scrollToPosition(position);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static String name(MusicFolderFragment fragment, int position) {
        return ((FileItem) fragment.adapter.getItem(position)).getFileName();
    }

    @Test
    public void browsesIntoASubFolderAndBack() throws Exception {
        MusicFolderFragment folder = open();
        // The sub-folder is listed first and is enabled for browsing, while the file row after it
        // is not.
        assertEquals("sub", name(folder, 0));
        assertTrue(folder.folders.get(0).enabled);
        assertEquals("one.wav", name(folder, 1));
        assertFalse(folder.folders.get(1).enabled);

        // Tapping the folder row opens it, leaving only inner.wav, and the title then ends with
        // the folder's name.
        child(folder, 0, R.id.ll_number).performClick();
        Host.waitFor(() -> folder.adapter.getItemCount() == 1);
        assertEquals("inner.wav", name(folder, 0));
        assertTrue(folder.titleView.getText().toString().endsWith("sub"));

        // The right button returns to the default path, where all three rows come back.
        folder.rightButton.performClick();
        Host.waitFor(() -> folder.adapter.getItemCount() == 3);
        assertEquals(AppConfig.DEFAULT_PATH, folder.currentFolder);

        // With the output contents removed, the left button reloads and the tab shows its empty
        // view instead of the list.
        FileUtils.deleteDirectory(new File(AppConfig.outputDir));
        new File(AppConfig.outputDir, "sub").delete();
        folder.leftButton.performClick();
        assertEquals(View.VISIBLE, folder.emptyView.getVisibility());
        assertEquals(View.GONE, folder.recyclerView.getVisibility());
    }

    @Test
    public void playsAFileThroughThePlayBar() throws Exception {
        MusicFolderFragment folder = open();
        // The more button on row 1 plays one.wav; the play bar appears with a maximum equal to its
        // two seconds in milliseconds.
        child(folder, 1, R.id.btn_music_more).performClick();
        MusicListActivity activity = (MusicListActivity) folder.getActivity();
        Host.waitFor(() -> activity.playProgressView.getVisibility() == View.VISIBLE);
        assertEquals(2000, activity.playProgressView.seekBar.getMax());
        assertTrue(folder.player.isPlaying());
    }

    @Test
    public void fileTapOpensTheNoiseScreenAndALongPressOnlyOffersSharing() throws Exception {
        MusicFolderFragment folder = open();
        MusicListActivity activity = (MusicListActivity) folder.getActivity();
        // A long press on two.wav shows a dialog but leaves audioItem unset; the dialog is
        // dismissed before the plain tap.
        Host.longPress(child(folder, 2, R.id.ll_number));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(folder.audioItem);
        ShadowDialog.getLatestDialog().dismiss();

        child(folder, 2, R.id.ll_number).performClick();
        // The noise screen is started for a result only after the file is prepared, so the test
        // waits for that intent.
        Host.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(NoiseRedActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("two", intent.getStringExtra("file_name_key"));
        // 44 bytes is the size of a canonical WAV header, so a longer file carries sample data.
        assertTrue(new File(intent.getStringExtra("file_path_key")).length() > 44);
    }
}
