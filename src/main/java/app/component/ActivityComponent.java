package app.component;

import app.ui.music.MusicFolderFragment;
import app.ui.music.MusicListFragment;

import com.alredex.noiseremover.ui.home.NoiseRedActivity;
import com.alredex.noiseremover.ui.mine.membership.MembershipActivity;
import com.alredex.noiseremover.ui.music.MusicListActivity;

/**
 * The graph of one screen: it hands presenters and layout managers to the screens and tabs that
 * ask for them.
 */
public interface ActivityComponent {
    /**
     * Each inject fills that screen's fields. DaggerActivityComponent makes new presenters per
     * call, so injecting twice replaces them.
     */
    void inject(MusicListActivity activity);

    void inject(MusicListFragment fragment);

    void inject(MusicFolderFragment fragment);

    void inject(NoiseRedActivity activity);

    void inject(MembershipActivity activity);
}
