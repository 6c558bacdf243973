/*
 * Builds NoiseRemovePresenter instances through the javax.inject Provider interface: each get()
 * takes a DataSource from the wrapped provider and returns a new presenter, so every caller gets
 * its own processing flag.
 */
package app.presenter;

import app.contract.NoiseView;
import javax.inject.Provider;
import app.repository.DataSource;

public final class NoiseRemovePresenterFactory<V extends NoiseView> implements Provider {
  public final Provider<DataSource> provider;

  public NoiseRemovePresenterFactory(Provider<DataSource> provider) {
    this.provider = provider;
  }

  public static <V extends NoiseView>
  NoiseRemovePresenterFactory<V> create(Provider<DataSource> provider) {
    return new NoiseRemovePresenterFactory<V>(provider);
  }

  /**
   * Lets a presenter be built from a DataSource directly; get() uses this path.
   */
  public static <V extends NoiseView>
  NoiseRemovePresenter<V> newInstance(DataSource dataSource) {
    return new NoiseRemovePresenter<V>(dataSource);
  }

  @Override
  public NoiseRemovePresenter<V> get() {
    return newInstance(provider.get());
  }
}
