package app.ui.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.FilePresenter;
import app.contract.FileView;

/**
 * Static setters giving MusicListFragment its layout manager and filePresenter; both are needed
 * before initViews runs.
 */
public final class MusicListFragmentSetters {

    public static void setLayoutManager(
            MusicListFragment instance, LinearLayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }

    public static void setPresenter(
            MusicListFragment instance, FilePresenter<FileView> presenter) {
        instance.filePresenter = presenter;
    }
}
