/*
 * Adapts AppModule.provideLocalDataSource to a Provider. The constructor or create stores the
 * module and the MediaStoreAudioSource provider, get pulls a source and hands it to the static
 * proxy, and the proxy returns the module's result after a null check. Neither this class nor the
 * module keeps the result, so repeated get calls return whatever localManagerProvider yields each
 * time.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.media2.LocalDataSource;
import app.media2.MediaStoreAudioSource;

/**
 * Provides LocalDataSource using the MediaStoreAudioSource obtained from localManagerProvider on
 * each get call.
 */
public final class ProvideLocalDataSourceFactory implements Provider<LocalDataSource> {
  public final AppModule module;

  public final Provider<MediaStoreAudioSource> localManagerProvider;

  public ProvideLocalDataSourceFactory(
      AppModule module, Provider<MediaStoreAudioSource> localManagerProvider) {
    this.module = module;
    this.localManagerProvider = localManagerProvider;
  }

  @Override
  public LocalDataSource get() {
    return proxyProvideLocalDataSource(module, localManagerProvider.get());
  }

  public static ProvideLocalDataSourceFactory create(
      AppModule module, Provider<MediaStoreAudioSource> localManagerProvider) {
    return new ProvideLocalDataSourceFactory(module, localManagerProvider);
  }

  public static LocalDataSource proxyProvideLocalDataSource(
      AppModule instance, MediaStoreAudioSource localManager) {
    return Preconditions.checkNotNull(instance.provideLocalDataSource(localManager));
  }
}
