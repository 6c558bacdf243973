/*
 * Builds HomePresenter instances through the javax.inject Provider interface: each get() takes a
 * DataSource from the wrapped provider and returns a new presenter, so no instance is shared.
 */
package app.presenter;

import app.contract.MusicListView;
import javax.inject.Provider;
import app.repository.DataSource;

public final class HomePresenterFactory<V extends MusicListView> implements Provider {
  public final Provider<DataSource> provider;

  public HomePresenterFactory(Provider<DataSource> provider) {
    this.provider = provider;
  }

  public static <V extends MusicListView>
  HomePresenterFactory<V> create(Provider<DataSource> provider) {
    return new HomePresenterFactory<V>(provider);
  }

  /**
   * Lets a presenter be built from a DataSource directly, without a provider; get() uses this
   * path.
   */
  public static <V extends MusicListView>
  HomePresenter<V> newInstance(DataSource dataSource) {
    return new HomePresenter<V>(dataSource);
  }

  @Override
  public HomePresenter<V> get() {
    return newInstance(provider.get());
  }
}
