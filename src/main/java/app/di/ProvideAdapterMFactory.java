package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.contract.MusicListPresenter;
import app.contract.MusicListView;
import app.presenter.HomePresenter;

/**
 * Provider for the music list contract, backed by HomePresenter. A new presenter is fetched from
 * musicListPresenterProvider on every get call.
 */
public final class ProvideAdapterMFactory implements Provider<MusicListPresenter<MusicListView>> {
  public final ActivityModule module;

  public final Provider<HomePresenter<MusicListView>> musicListPresenterProvider;

  public ProvideAdapterMFactory(
      ActivityModule module,
      Provider<HomePresenter<MusicListView>> musicListPresenterProvider) {
    this.module = module;
    this.musicListPresenterProvider = musicListPresenterProvider;
  }

  @Override
  public MusicListPresenter<MusicListView> get() {
    // The module returns the HomePresenter unchanged, typed as MusicListPresenter.
    return proxyProvideAdapterM(module, musicListPresenterProvider.get());
  }

  public static ProvideAdapterMFactory create(
      ActivityModule module,
      Provider<HomePresenter<MusicListView>> musicListPresenterProvider) {
    return new ProvideAdapterMFactory(module, musicListPresenterProvider);
  }

  public static MusicListPresenter<MusicListView> proxyProvideAdapterM(
      ActivityModule instance,
      HomePresenter<MusicListView> musicListPresenter) {
    return Preconditions.checkNotNull(instance.provideAdapterM(musicListPresenter));
  }
}
