/*
 * Provider for DataSource. get obtains a DataRepository from dataStoreProvider and passes it to
 * the static proxy, which binds it through AppModule.provideDataSource and null-checks the result.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.repository.DataRepository;
import app.repository.DataSource;

public final class ProvideDataSourceFactory implements Provider<DataSource> {
  public final AppModule module;

  public final Provider<DataRepository> dataStoreProvider;

  public ProvideDataSourceFactory(AppModule module, Provider<DataRepository> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataSource get() {
    return proxyProvideLocalStore(module, dataStoreProvider.get());
  }

  public static ProvideDataSourceFactory create(
      AppModule module, Provider<DataRepository> dataStoreProvider) {
    return new ProvideDataSourceFactory(module, dataStoreProvider);
  }

  /**
   * Calls provideDataSource, so the DataRepository itself comes back typed as DataSource.
   */
  public static DataSource proxyProvideLocalStore(AppModule instance, DataRepository dataStore) {
    return Preconditions.checkNotNull(instance.provideDataSource(dataStore));
  }
}
