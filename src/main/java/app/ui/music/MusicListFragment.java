/*
 * Lists audio tracks from a file presenter's keyword search, plays them inline and sends a tapped
 * title to noise reduction. The presenter and layout manager are injected before initViews, which
 * builds the adapter and runs an empty search. showList posts updateList to the UI thread.
 * updateList refills items and sets the host activity's status line from the result count and
 * keyword. Playback stops on pause, and every resume re-runs an empty search.
 */
package app.ui.music;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ClickThrottle;
import app.helper.TimeUtils;
import app.media.AudioTrack;

import scroll.HidingScrollListener;

import app.player.AudioPlayer;

import com.alredex.noiseremover.R;
import com.alredex.noiseremover.ui.adapter.MusicListAdapter;
import com.alredex.noiseremover.ui.music.MusicListActivity;

import app.contract.FilePresenter;
import app.contract.FileView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemChildLongClickListener;

import host.FragmentHost;

import dialog.ActionDialog;

import java.util.ArrayList;
import java.util.List;

public class MusicListFragment extends BaseNoiseFragment
            implements FileView, View.OnClickListener {

    public AudioPlayer player;
    public MusicListAdapter adapter;
    /**
     * Created in initViews and refilled by updateList; title taps index it by adapter position.
     */
    public List<AudioTrack> items;
    public LinearLayoutManager layoutManager;
    public FilePresenter<FileView> filePresenter;

    public RecyclerView recyclerView;
    /**
     * Last search text; an empty string means unfiltered, and updateList uses it to choose the
     * status message.
     */
    public String keyword = "";


    public static MusicListFragment newInstance() {
        Bundle args = new Bundle();
        MusicListFragment fragment = new MusicListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(
                    BaseQuickAdapter baseAdapter, View v, int position
            ) {
                // Drops stale callbacks whose position lies outside the adapter's data.
                if(baseAdapter == null
                        || position < 0
                        || position >= baseAdapter.getData().size()
                        || v == null){
                    return;
                }

                // Read from the adapter's data, so the play button uses exactly the row that was
                // tapped.
                final AudioTrack track = (AudioTrack) baseAdapter.getData().get(position);
                if(track == null){
                    return;
                }

                int i = v.getId();
                // play button of the list item
                if (i == R.id.btn_audio_more) {
                    // Plays on the shared player singleton; callbacks drive the host's play bar
                    // and this row's pause/play icon.
                    player.play(track.path, new AudioPlayer.PlaybackCallback() {
                        @Override
                        public void onStart() {
                            ((MusicListActivity) getActivity()).playProgressView.setSeekBarProgressMax(player.getDuration());
                            ((MusicListActivity) getActivity()).playProgressView.setTotalDuration(TimeUtils.formatDuration(player.getDuration()));
                            adapter.setSelectedPath(track.path);
                            ((ImageView) v).setImageResource(R.mipmap.pause_icon_normal);
                            ((MusicListActivity) getActivity()).setPlayBarVisibility(View.VISIBLE);
                            ((MusicListActivity) getActivity()).playProgressView.setAudioPlayVisible(View.VISIBLE);
                        }

                        @Override
                        public void onProgress(int progress) {
                            // Progress can keep arriving after the activity is gone or finishing,
                            // so updates stop then.
                            if (getActivity() == null || getActivity().isFinishing()) {
                                return;
                            }

                            ((MusicListActivity) getActivity()).updatePlayProgress(progress);
                        }

                        @Override
                        public void onComplete() {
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
                } else if (i == R.id.ll_audio_item) { // title of the list item
                    // Checks run in order: rapid repeat taps, an operation already in progress,
                    // then storage permission. When permission is missing it is requested and the
                    // tap is dropped.
                    if (ClickThrottle.isRapidClick()) {
                        return;
                    }

                    if (filePresenter.isBusy()) {
                        return;
                    }

                    if (!((MusicListActivity) getActivity()).hasStoragePermission()) {
                        ((MusicListActivity) getActivity()).requestStoragePermission(true);
                        return;
                    }

                    // Kept on the base class so onActivityResult can pair the reduction output
                    // with this track.
                    MusicListFragment.this.audioItem = items.get(position);
                    filePresenter.prepareNoiseReduction(audioItem);
                }
            }
        });

        adapter.setOnItemChildLongClickListener(new OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(
                    BaseQuickAdapter baseAdapter, View v, int position
            ) {
                if(baseAdapter == null
                        || position < 0
                        || position >= baseAdapter.getData().size()
                        || v == null){
                    return false;
                }
                final AudioTrack track = (AudioTrack) baseAdapter.getData().get(position);
                if(track == null){
                    return false;
                }
                // Only the title area opens the action dialog; its share button passes the track
                // path to shareFile.
                if (v.getId() == R.id.ll_audio_item) {
                    new ActionDialog(getActivity()).show(track.path, new View.OnClickListener() {
                        @Override
                        public void onClick(View clickedView) {
                            if (clickedView.getId() == R.id.btnShare) {
                                shareFile(track.path);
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
        // list recycler view
        recyclerView = rootView.findViewById(R.id.recyclerView);

        player = AudioPlayer.getInstance();
        // layoutManager must already be injected through MusicListFragmentSetters before initViews
        // runs.
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        items = new ArrayList<>();
        adapter = new MusicListAdapter(R.layout.item);
        recyclerView.setAdapter(adapter);

        // An unfiltered search runs as soon as the views exist.
        filePresenter.search("");
    }

    public void search(String keyword) {
        // The keyword is stored even when no presenter is set, so the next updateList still words
        // its status for it.
        this.keyword = keyword;
        ((MusicListActivity) getActivity()).showLoadingText();
        // The loading text is shown first; results arrive later through showList.
        if (filePresenter != null) {
            filePresenter.search(keyword);
        }
    }

    public void filter(String keyword) {
        // Same as search.
        search(keyword);
    }

    public void reload(){
        // Keyword is not reset here, so updateList keeps using the last keyword when choosing the
        // status message.
        if(filePresenter != null){
            filePresenter.search("");
        }
    }

    public void stopPlayback(){
        if(filePresenter!= null){
            // Stops playback through the presenter rather than the player directly.
            filePresenter.stopPlayback();
        }
    }

    @Override
    public void showList(List<AudioTrack> items) {
        // Presenter callbacks may come off the main thread, so the swap is posted to the UI
        // thread.
        runOnUiThread(() -> MusicListFragment.this.updateList(items));
    }

    private void updateList(List<AudioTrack> items){
        this.items.clear();
        this.items.addAll(items);
        adapter.setList(this.items);
        // The status line under the tabs tells what the list shows.
        MusicListActivity activity = (MusicListActivity) getActivity();
        if (activity == null) {
            return;
        }
        // Results with no keyword clear the status and with a keyword show a search result. No
        // results give the empty state when unfiltered and no-results otherwise.
        if (!items.isEmpty()) {
            if (TextUtils.isEmpty(keyword)) {
                activity.clearStatusText();
            } else {
                activity.showSearchResult(keyword);
            }
        } else if (TextUtils.isEmpty(keyword)) {
            activity.showEmptyState();
        } else {
            activity.showNoResults();
        }
    }

    private void reloadList(){
        if (filePresenter != null) {
            filePresenter.search("");
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onRefresh() {
        // Posted to the UI thread like showList, then re-runs an unfiltered search.
        runOnUiThread(() -> MusicListFragment.this.reloadList());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);

        FragmentHost host = getFragmentHost();
        // Registration and attachment need a host; the base presenter is set to the same object so
        // noise-reduction results reach it.
        if (host != null) {
            host.registerListView(this);
            filePresenter.attachView(this);
            this.presenter = filePresenter;
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // The presenter is released when the view is destroyed, before the base class tears it
        // down.
        filePresenter.release();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops the shared player.
        player.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume runs an unfiltered search, so an earlier keyword filter is not reapplied.
        filePresenter.search("");
    }
}
