/*
 * Provider that binds HomePresenter as MusicListPresenter. get takes a HomePresenter from
 * musicListPresenterProvider and passes it through ActivityModule.provideMusicListPresenter, which
 * returns the same object under the contract type. The static proxy throws NullPointerException if
 * that result is null. create is equivalent to the constructor, and nothing is cached between get
 * calls.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.contract.MusicListPresenter;
import app.contract.MusicListView;
import app.presenter.HomePresenter;

public final class ProvideMusicListPresenterFactory implements Provider<MusicListPresenter<MusicListView>> {
  public final ActivityModule module;

  public final Provider<HomePresenter<MusicListView>> musicListPresenterProvider;

  public ProvideMusicListPresenterFactory(
      ActivityModule module,
      Provider<HomePresenter<MusicListView>> musicListPresenterProvider) {
    this.module = module;
    this.musicListPresenterProvider = musicListPresenterProvider;
  }

  @Override
  public MusicListPresenter<MusicListView> get() {
    return proxyProvideMusicListPresenter(module, musicListPresenterProvider.get());
  }

  public static ProvideMusicListPresenterFactory create(
      ActivityModule module,
      Provider<HomePresenter<MusicListView>> musicListPresenterProvider) {
    return new ProvideMusicListPresenterFactory(module, musicListPresenterProvider);
  }

  public static MusicListPresenter<MusicListView> proxyProvideMusicListPresenter(
      ActivityModule instance,
      HomePresenter<MusicListView> musicListPresenter) {
    return Preconditions.checkNotNull(instance.provideMusicListPresenter(musicListPresenter));
  }
}
