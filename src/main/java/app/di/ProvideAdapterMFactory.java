package app.di;

import p7.a_2;
import contract.MusicListPresenter;
import contract.MusicListView;
import app.presenter.HomePresenter;

/**
 * Provider for the music list contract, backed by HomePresenter. A new presenter is fetched from
 * musicListPresenterProvider on every get call.
 */
public final class ProvideAdapterMFactory implements a_2<MusicListPresenter<MusicListView>> {
  public final ActivityModule module;

  public final a_2<HomePresenter<MusicListView>> musicListPresenterProvider;

  public ProvideAdapterMFactory(
      ActivityModule module,
      a_2<HomePresenter<MusicListView>> musicListPresenterProvider) {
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
      a_2<HomePresenter<MusicListView>> musicListPresenterProvider) {
    return new ProvideAdapterMFactory(module, musicListPresenterProvider);
  }

  public static MusicListPresenter<MusicListView> proxyProvideAdapterM(
      ActivityModule instance,
      HomePresenter<MusicListView> musicListPresenter) {
    return t6.b_2.d(instance.provideAdapterM(musicListPresenter));
  }
}
