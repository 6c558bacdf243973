package app.di;

import p7.a_2;
import app.repository.DataRepository;
import app.repository.DataSource;

/**
 * Provides DataSource using the DataRepository obtained from dataStoreProvider on each get call.
 */
public final class ProvideLocalStoreFactory implements a_2<DataSource> {
  public final AppModule module;

  public final a_2<DataRepository> dataStoreProvider;

  public ProvideLocalStoreFactory(AppModule module, a_2<DataRepository> dataStoreProvider) {
    this.module = module;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataSource get() {
    return proxyProvideLocalStore(module, dataStoreProvider.get());
  }

  public static ProvideLocalStoreFactory create(
      AppModule module, a_2<DataRepository> dataStoreProvider) {
    return new ProvideLocalStoreFactory(module, dataStoreProvider);
  }

  public static DataSource proxyProvideLocalStore(AppModule instance, DataRepository dataStore) {
    return t6.b_2.d(instance.provideLocalStore(dataStore));
  }
}
