/*
 * Static setters that inject the layout manager and folder presenter into MusicFolderFragment's
 * public fields; both must be set before initViews and onCreateView use them.
 */
package app.ui.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.contract.FolderPresenterContract;
import app.contract.FolderView;

public final class MusicFolderFragmentSetters {

    public static void setLayoutManager(
            MusicFolderFragment instance, LinearLayoutManager folderLayoutManager) {
        instance.layoutManager = folderLayoutManager;
    }

    public static void setPresenter(
            MusicFolderFragment instance, FolderPresenterContract<FolderView> folderPresenter) {
        instance.folderPresenter = folderPresenter;
    }
}
