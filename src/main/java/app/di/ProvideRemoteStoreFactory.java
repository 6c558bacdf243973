package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.media2.LocalDataSource;
import app.media2.MediaStoreAudioSource;

/**
 * Provides LocalDataSource using the MediaStoreAudioSource obtained from localManagerProvider on
 * each get call.
 */
public final class ProvideRemoteStoreFactory implements Provider<LocalDataSource> {
  public final AppModule module;

  public final Provider<MediaStoreAudioSource> localManagerProvider;

  public ProvideRemoteStoreFactory(
      AppModule module, Provider<MediaStoreAudioSource> localManagerProvider) {
    this.module = module;
    this.localManagerProvider = localManagerProvider;
  }

  @Override
  public LocalDataSource get() {
    return proxyProvideRemoteStore(module, localManagerProvider.get());
  }

  public static ProvideRemoteStoreFactory create(
      AppModule module, Provider<MediaStoreAudioSource> localManagerProvider) {
    return new ProvideRemoteStoreFactory(module, localManagerProvider);
  }

  public static LocalDataSource proxyProvideRemoteStore(
      AppModule instance, MediaStoreAudioSource localManager) {
    return Preconditions.checkNotNull(instance.provideRemoteStore(localManager));
  }
}
