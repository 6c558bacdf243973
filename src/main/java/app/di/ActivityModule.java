/*
 * Supplies per-activity objects: it holds the FragmentActivity given to its constructor and maps
 * each presenter implementation to the contract type its views depend on. Every presenter provide
 * method returns its argument unchanged, so all it does is widen the static type. The factory
 * classes call these methods and null-check the result. The layout manager method builds a new
 * LinearLayoutManager on each call from the activity passed in, not from the stored field.
 */
package app.di;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import contract.DetailPresenterContract;
import contract.DetailView;
import app.contract.FilePresenter;
import app.contract.FileView;
import app.contract.FolderPresenterContract;
import app.contract.FolderView;
import contract.HistoryPresenterContract;
import contract.HistoryView;
import app.contract.MusicListPresenter;
import app.contract.MusicListView;
import app.contract.NoisePresenter;
import app.contract.NoiseView;
import contract.ObjectPresenterContract;
import contract.SearchPresenterContract;
import contract.SearchView;
import presenter.DetailPresenter;
import app.presenter.FileListPresenter;
import app.presenter.FolderPresenter;
import presenter.HistoryPresenter;
import app.presenter.HomePresenter;
import app.presenter.NoiseRemovePresenter;
import presenter.ObjectPresenter;
import presenter.SearchPresenter;

public class ActivityModule {

    /**
     * Public and non-final, so it can be reassigned after construction. getActivity returns
     * whatever it holds when called, including null if null was passed in.
     */
    public FragmentActivity activity;

    public ActivityModule(FragmentActivity activity) {
        this.activity = activity;
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public LinearLayoutManager provideLayoutManager(FragmentActivity activity) {
        return new LinearLayoutManager(activity);
    }

    public DetailPresenterContract<DetailView> provideDetailPresenter(DetailPresenter<DetailView> detailPresenter) {
        return detailPresenter;
    }

    public FolderPresenterContract<FolderView> provideFolderPresenter(FolderPresenter<FolderView> folderPresenter) {
        return folderPresenter;
    }

    public HistoryPresenterContract<HistoryView> provideHistoryPresenter(HistoryPresenter<HistoryView> historyPresenter) {
        return historyPresenter;
    }

    public FilePresenter<FileView> provideFilePresenter(FileListPresenter<FileView> fileListPresenter) {
        return fileListPresenter;
    }

    public MusicListPresenter<MusicListView> provideMusicListPresenter(HomePresenter<MusicListView> homePresenter) {
        return homePresenter;
    }

    public SearchPresenterContract<SearchView> provideSearchPresenter(SearchPresenter<SearchView> searchPresenter) {
        return searchPresenter;
    }

    /**
     * The view parameter here is Object, while the other bindings pair a presenter with its own
     * view interface.
     */
    public ObjectPresenterContract<Object> provideObjectPresenter(ObjectPresenter<Object> objectPresenter) {
        return objectPresenter;
    }

    public NoisePresenter<NoiseView> provideNoisePresenter(NoiseRemovePresenter<NoiseView> noiseRemovePresenter) {
        return noiseRemovePresenter;
    }

}
