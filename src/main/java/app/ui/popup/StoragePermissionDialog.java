package app.ui.popup;

import androidx.appcompat.app.AlertDialog;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.music.MusicListActivity;

/**
 * Opened by the main screen's search button: asks before scanning the music folder and importing
 * new audio into the output folder. Without storage access the activity's permission request runs
 * instead.
 */
public class StoragePermissionDialog {

    public interface OnPermissionActionListener {
        void onStart();

        void onFinish();
    }

    /**
     * Must be set before show or scan, which both use it; newInstance sets it and leaves the
     * listener unset.
     */
    public MusicListActivity activity;
    public OnPermissionActionListener listener;

    public static StoragePermissionDialog newInstance(MusicListActivity activity) {
        StoragePermissionDialog dialog = new StoragePermissionDialog();
        dialog.activity = activity;
        return dialog;
    }

    public void setListener(OnPermissionActionListener listener) {
        this.listener = listener;
    }

    /**
     * @param themeResId theme of the confirmation dialog; 0 takes the activity's alert dialog theme
     */
    public void show(int themeResId) {
        if (!activity.hasStoragePermission()) {
            activity.requestStoragePermission(true);
            return;
        }
        // themeResId goes straight to the builder. Cancelling closes the dialog without calling
        // the listener.
        new AlertDialog.Builder(activity, themeResId)
                .setTitle(R.string.scan_music_title)
                .setMessage(R.string.scan_music_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.scan_start, (dialog, which) -> scan())
                .show();
    }

    /**
     * The scan runs on the presenter's own thread, so onFinish comes as soon as it has started;
     * the list view refreshes itself when the import is done.
     */
    public void scan() {
        // The listener is optional. onStart and onFinish both run on the calling thread, one on
        // each side of the scan call.
        if (listener != null) listener.onStart();
        // The activity's localMusicFragment and its filePresenter must already exist here.
        activity.localMusicFragment.filePresenter.scanAndImport();
        if (listener != null) listener.onFinish();
    }
}
