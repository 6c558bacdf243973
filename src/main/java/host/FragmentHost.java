package host;

import app.ui.music.MusicFolderFragment;
import app.ui.music.MusicListFragment;

/**
 * An activity that holds the music fragments; each fragment registers itself when its view is
 * created.
 */
public interface FragmentHost {
    /**
     * Called on every view creation, possibly with a new fragment instance.
     */
    void registerListView(MusicListFragment view);

    void registerFolderView(MusicFolderFragment view);
}
