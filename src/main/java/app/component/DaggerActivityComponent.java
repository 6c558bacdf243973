/*
 * Wires one screen's dependencies from an ActivityModule and the application graph, then writes
 * presenters and layout managers into the screen or tab passed to inject. Builder.build requires
 * both parts. initialize wraps the application graph's data source in a provider that rejects
 * null, and the presenter factories are built on that provider. The module then maps each concrete
 * presenter to the contract type the screen holds.
 */
package app.component;

import app.contract.FolderView;
import app.contract.MusicListView;
import app.contract.NoiseView;
import app.di.ActivityModule;
import app.di.ProvideActivityFactory;
import app.di.ProvideFilePresenterFactory;
import app.di.ProvideFolderPresenterFactory;
import app.di.ProvideLayoutManagerFactory;
import app.di.ProvideMusicListPresenterFactory;
import app.di.ProvideNoisePresenterFactory;
import app.membership.MembershipPresenter;
import app.presenter.FileListPresenter;
import app.presenter.FolderPresenter;
import app.presenter.HomePresenter;
import app.presenter.HomePresenterFactory;
import app.presenter.NoiseRemovePresenter;
import app.presenter.NoiseRemovePresenterFactory;
import app.repository.DataSource;
import app.ui.music.MusicFolderFragment;
import app.ui.music.MusicFolderFragmentSetters;
import app.ui.music.MusicListActivitySetters;
import app.ui.music.MusicListFragment;
import app.ui.music.MusicListFragmentSetters;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alredex.noiseremover.ui.home.NoiseRedActivity;
import com.alredex.noiseremover.ui.mine.membership.MembershipActivity;
import com.alredex.noiseremover.ui.music.MusicListActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds one screen's graph on top of the application graph; each injection gets new presenters.
 */
public final class DaggerActivityComponent implements ActivityComponent {
  /**
   * Kept for the binding methods that turn concrete presenters into their contract types and build
   * the layout manager from the screen's activity.
   */
  public ActivityModule activityModule;

  /**
   * Asks the application graph on every get; whether the same object comes back depends on that
   * graph.
   */
  public Provider<DataSource> getDataSourceProvider;

  /**
   * Both presenter factories draw their data source from getDataSourceProvider.
   */
  public Provider<HomePresenter<MusicListView>> homePresenterProvider;

  public Provider<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider;

  private DaggerActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.activityModule = builder.activityModule;
    final AppComponent appComponent = builder.appComponent;
    // Turns a null data source into a NullPointerException when a screen is injected, before any
    // presenter can hold it.
    this.getDataSourceProvider = () -> Preconditions.checkNotNull(appComponent.getDataSource(),
        "Cannot return null from a non-@Nullable component method");
    this.homePresenterProvider = HomePresenterFactory.create(getDataSourceProvider);
    this.noiseRemovePresenterProvider = NoiseRemovePresenterFactory.create(getDataSourceProvider);
  }

  /**
   * Called once per inject, so each screen or tab gets its own call into the module for a layout
   * manager.
   */
  public LinearLayoutManager getLinearLayoutManager() {
    return ProvideLayoutManagerFactory.proxyProvideLayoutManager(
        activityModule, ProvideActivityFactory.provideActivity(activityModule));
  }

  @Override
  public void inject(MusicListActivity activity) {
    MusicListActivitySetters.setLayoutManager(activity, getLinearLayoutManager());
    // The list screen's presenter comes from homePresenterProvider, passed through the module's
    // binding to its contract type.
    MusicListActivitySetters.setPresenter(activity,
        ProvideMusicListPresenterFactory.create(activityModule, homePresenterProvider).get());
  }

  @Override
  public void inject(MusicListFragment fragment) {
    MusicListFragmentSetters.setLayoutManager(fragment, getLinearLayoutManager());
    // The file presenter is built here with the current data source and handed to the module,
    // which returns it as a FilePresenter.
    MusicListFragmentSetters.setPresenter(fragment, ProvideFilePresenterFactory.proxyProvideFilePresenter(
        activityModule, new FileListPresenter<>(getDataSourceProvider.get())));
  }

  @Override
  public void inject(MusicFolderFragment fragment) {
    MusicFolderFragmentSetters.setLayoutManager(fragment, getLinearLayoutManager());
    MusicFolderFragmentSetters.setPresenter(fragment, ProvideFolderPresenterFactory.proxyProvideFolderPresenter(
        activityModule, new FolderPresenter<FolderView>(getDataSourceProvider.get())));
  }

  @Override
  public void inject(NoiseRedActivity activity) {
    // This screen's field is assigned directly, with no setters class.
    activity.presenter = ProvideNoisePresenterFactory.create(activityModule, noiseRemovePresenterProvider).get();
  }

  @Override
  public void inject(MembershipActivity activity) {
    // Built directly with the data source, with no module binding in between.
    activity.presenter = new MembershipPresenter<>(getDataSourceProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws NullPointerException naming whichever part is missing, so activityModule and
     * appComponent must both be set before build.
     */
    public ActivityComponent build() {
      Preconditions.checkNotNull(activityModule, ActivityModule.class.getCanonicalName() + " must be set");
      Preconditions.checkNotNull(appComponent, AppComponent.class.getCanonicalName() + " must be set");
      return new DaggerActivityComponent(this);
    }

    /**
     * A null module is rejected here rather than at build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * A null application graph is rejected here rather than at build.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
