package app.ui.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import contract.ListFragmentView;
import contract.ListPresenter;

/**
 * Static setters giving MusicListFragment its layout manager and presenter2; both are needed
 * before initViews runs.
 */
public final class MusicListFragmentSetters {

    public static void setLayoutManager(
            MusicListFragment instance, LinearLayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }

    public static void setPresenter(
            MusicListFragment instance, ListPresenter<ListFragmentView> presenter) {
        instance.presenter2 = presenter;
    }
}
