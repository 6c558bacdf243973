package app.di;

import p7.a_2;
import local.LocalDataSource;
import local.LocalDataSourceImpl;

/**
 * Provides LocalDataSource using the LocalDataSourceImpl obtained from localManagerProvider on
 * each get call.
 */
public final class ProvideRemoteStoreFactory implements a_2<LocalDataSource> {
  public final AppModule module;

  public final a_2<LocalDataSourceImpl> localManagerProvider;

  public ProvideRemoteStoreFactory(
      AppModule module, a_2<LocalDataSourceImpl> localManagerProvider) {
    this.module = module;
    this.localManagerProvider = localManagerProvider;
  }

  @Override
  public LocalDataSource get() {
    return proxyProvideRemoteStore(module, localManagerProvider.get());
  }

  public static ProvideRemoteStoreFactory create(
      AppModule module, a_2<LocalDataSourceImpl> localManagerProvider) {
    return new ProvideRemoteStoreFactory(module, localManagerProvider);
  }

  public static LocalDataSource proxyProvideRemoteStore(
      AppModule instance, LocalDataSourceImpl localManager) {
    return t6.b_2.d(instance.provideRemoteStore(localManager));
  }
}
