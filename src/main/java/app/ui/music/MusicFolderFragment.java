/*
 * Browses folders of audio files: the user can open subfolders, play a file inline or send it to
 * noise reduction. MusicFolderFragmentSetters injects a folder presenter and layout manager before
 * initViews. The presenter loads folders and calls back showFolders, showTitle and
 * setSelectedPath. showFolders hops to the UI thread before replacing the list. Item taps open
 * enabled entries, play files on the shared AudioPlayer, or prepare noise reduction after
 * throttle, busy and permission checks. The host activity is cast to MusicListActivity for its
 * play bar and progress view.
 */
package app.ui.music;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ClickThrottle;
import app.helper.FileUtils;
import app.helper.TimeUtils;
import app.media.AudioTrack;
import app.media.FileItem;
import app.contract.FolderPresenterContract;

import scroll.HidingScrollListener;

import app.player.AudioPlayer;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.adapter.MusicFolderAdapter;
import com.alredex.noiseremover.ui.music.MusicListActivity;

import app.contract.FolderView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;

import app.config.AppConfig;

import host.FragmentHost;

import dialog.ActionDialog;

import java.util.ArrayList;
import java.util.List;

public class MusicFolderFragment extends BaseNoiseFragment
        implements FolderView, View.OnClickListener {

    public AudioPlayer player;
    public MusicFolderAdapter adapter;
    /**
     * Row taps index this list by adapter position, so it must hold the same entries the adapter
     * shows.
     */
    public List<FileItem> folders = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public FolderPresenterContract<FolderView> folderPresenter;

    public Button leftButton, rightButton;
    public TextView titleView;
    public RecyclerView recyclerView;
    public ConstraintLayout emptyView;
    /**
     * The three paths below start at the configured default path.
     */
    public String rootPath = AppConfig.DEFAULT_PATH;
    /**
     * Updated by setSelectedPath from the presenter; the right button loads it.
     */
    public String selectedPath = rootPath;
    /**
     * Updated by showTitle; onResume reloads it and the right button compares it against the
     * default path.
     */
    public String currentFolder = rootPath;

    public static MusicFolderFragment newInstance() {
        Bundle args = new Bundle();
        MusicFolderFragment fragment = new MusicFolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    BaseQuickAdapter baseAdapter, View v, int position
            ) {
                // Drops stale callbacks; the position must also be inside folders, which is
                // indexed directly below.
                if (baseAdapter == null || baseAdapter.getData() == null
                        || position < 0 || position >= baseAdapter.getData().size()
                        || v == null) {
                    return;
                }

                if (position >= folders.size()) {
                    return;
                }

                int i = v.getId();
                if (i == R.id.btn_music_more) {
                    final FileItem item = folders.get(position);
                    // Plays on the shared player singleton. The callbacks update the host's play
                    // bar and progress view and swap this row's icon between pause and play.
                    player.play(item.path, new AudioPlayer.PlaybackCallback() {
                        @Override
                        public void onStart() {
                            ((MusicListActivity) getActivity()).playProgressView.setSeekBarProgressMax(player.getDuration());
                            ((MusicListActivity) getActivity()).playProgressView.setTotalDuration(TimeUtils.formatDuration(player.getDuration()));
                            // Marks the playing row for the adapter; onComplete clears it with an
                            // empty path.
                            adapter.setSelectedPath(item.path);
                            ((ImageView) v).setImageResource(R.mipmap.pause_icon_normal);
                            ((MusicListActivity) getActivity()).setPlayBarVisibility(View.VISIBLE);
                            ((MusicListActivity) getActivity()).playProgressView.setAudioPlayVisible(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(int progress) {
                            ((MusicListActivity) getActivity()).updatePlayProgress(progress);
                        }

                        @Override
                        public void onComplete() {
                            // The activity may be gone or finishing when playback ends, so the UI
                            // reset is skipped then.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            ((MusicListActivity) getActivity()).setPlayBarVisibility(View.GONE);
                            adapter.setSelectedPath("");
                            ((ImageView) v).setImageResource(R.mipmap.play_icon_normal);
                            ((MusicListActivity) getActivity()).updatePlayProgress(0);
                            if (((MusicListActivity) getActivity()).playProgressView != null) {
                                ((MusicListActivity) getActivity()).playProgressView.setAudioPlayVisible(View.GONE);
                            }
                        }

                        @Override
                        public void onStop() {
                            player.stop();
                        }
                    });
                } else if (i == R.id.ll_number) {
                    FileItem item = folders.get(position);
                    // Enabled entries are opened as folders. Any other entry is wrapped as an
                    // AudioTrack, with the file name as title and the name without extension as
                    // artist.
                    if (item.enabled) {
                        folderPresenter.loadFolder(folders.get(position).path);
                    } else {
                        if (getActivity() == null) {
                            return;
                        }

                        AudioTrack audioItem = new AudioTrack();
                        audioItem.title = FileUtils.getFileName(item.path);
                        audioItem.artist = FileUtils.getFileNameWithoutExtension(item.path);
                        audioItem.path = item.path;

                        // Checks run in order: rapid repeat taps, an operation already in
                        // progress, then storage permission. When permission is missing it is
                        // requested and this tap is dropped.
                        if (ClickThrottle.isRapidClick()) {
                            return;
                        }

                        if (folderPresenter.isBusy()) {
                            return;
                        }

                        if (!((MusicListActivity) getActivity()).hasStoragePermission()) {
                            ((MusicListActivity) getActivity()).requestStoragePermission(true);
                            return;
                        }

                        // Stored on the base class before preparing so onActivityResult can pair
                        // the reduction output with this track.
                        MusicFolderFragment.this.audioItem = audioItem;
                        folderPresenter.prepareNoiseReduction(audioItem);
                    }
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(
                    BaseQuickAdapter baseAdapter, View v, int position
            ) {
                // Returning false leaves the long press unconsumed for invalid positions or views.
                if (baseAdapter == null || baseAdapter.getData() == null
                        || position < 0 || position >= baseAdapter.getData().size()
                        || v == null) {
                    return false;
                }
                if (position >= baseAdapter.getData().size()) {
                    return false;
                }
                final FileItem item = folders.get(position);
                if (item == null) {
                    return false;
                }
                // Only non-enabled entries, the files, get the action dialog; its share button
                // passes the path to shareFile.
                if (v.getId() == R.id.ll_number && !item.enabled) {
                    new ActionDialog(getActivity()).show(item.path, new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            if (clickedView.getId() == R.id.btnShare) {
                                shareFile(item.path);
                            }
                        }
                    });
                    // Consumed, so the row's click does not follow the long press.
                    return true;
                }
                return false;
            }
        });

        // On show, the play bar returns only while audio is playing; on hide it is always hidden.
        recyclerView.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onShow() {
                super.onShow();
                if (player.isPlaying()) {
                    ((MusicListActivity) getActivity()).setPlayBarVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onHide() {
                super.onHide();
                ((MusicListActivity) getActivity()).setPlayBarVisibility(View.GONE);
            }
        });
    }

    @Override
    public void initViews() {
        super.initViews();
        titleView = rootView.findViewById(R.id.tvCurrent);
        leftButton = rootView.findViewById(R.id.btnLeft);
        rightButton = rootView.findViewById(R.id.btnRight);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        emptyView = rootView.findViewById(R.id.empty_layer);

        player = AudioPlayer.getInstance();
        // layoutManager must already be injected through MusicFolderFragmentSetters before
        // initViews runs.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MusicFolderAdapter(R.layout.item_folder);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLeft:
                // Jumps straight back to the root path.
                folderPresenter.loadFolder(rootPath);
                break;
            case R.id.btnRight:
                // At the default path a toast reports the top folder, and selectedPath is still
                // loaded afterwards.
                if (AppConfig.DEFAULT_PATH.equals(currentFolder)) {
                    showToast(R.string.musiclist_is_top_folder);
                }
                folderPresenter.loadFolder(selectedPath);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, container, false);

        // Registration and attachment need a host. The base presenter is set to the same object so
        // noise-reduction results reach the folder presenter.
        FragmentHost host = getFragmentHost();
        if (host != null) {
            host.registerFolderView(this);
            folderPresenter.attachView(this);
            this.presenter = folderPresenter;
        }

        return view;
    }

    @Override
    public void onDetach() {
        // The presenter is released on detach, before the base class detaches.
        folderPresenter.release();
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the remembered folder, refreshing it after returning from other
        // screens.
        folderPresenter.loadFolder(currentFolder);
    }

    @Override
    public void showFolders(final List<FileItem> items) {
        // Presenter callbacks may arrive off the main thread, so the list swap is posted to the UI
        // thread.
        runOnUiThread(() -> MusicFolderFragment.this.updateList(items));
    }

    private void updateList(List<FileItem> items) {
        // Refills the existing list in place, so click handlers that index folders see the items
        // just given to the adapter.
        folders.clear();
        folders.addAll(items);
        adapter.setList(folders);

        // An empty result hides the list and shows the empty layer instead.
        if (folders.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTitle(String folder) {
        // Remembered so onResume reloads this folder and the right button can tell whether it is
        // at the default path.
        currentFolder = folder;
        titleView.setText(
                String.format(
                        getString(R.string.music_list_directory),
                        folder
                )
        );
    }

    @Override
    public void setSelectedPath(String selectedPath) {
        this.selectedPath = selectedPath;
    }
}
