/*
 * Static setters that assign a LinearLayoutManager and a MusicListPresenter to MusicListActivity's
 * public fields from outside the class, like the fragment setters in this package.
 */
package app.ui.music;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alredex.noiseremover.ui.music.MusicListActivity;

import app.contract.MusicListPresenter;
import app.contract.MusicListView;

public final class MusicListActivitySetters {

    public static void setLayoutManager(
            MusicListActivity instance, LinearLayoutManager layoutManager) {
        instance.layoutManager = layoutManager;
    }

    public static void setPresenter(
            MusicListActivity instance, MusicListPresenter<MusicListView> presenter) {
        instance.presenter = presenter;
    }
}
