/*
 * Binds SharedPreferenceStore to the PrefStore type as a Provider. The constructor or create
 * stores the module and the store provider, and get resolves a store and delegates to the static
 * proxyProvideSessionStore. The proxy returns the result of AppModule.provideSessionStore, which
 * is the same store object, after a NullPointerException check.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.prefs.PrefStore;
import app.prefs.SharedPreferenceStore;

/**
 * Provides PrefStore by fetching SharedPreferenceStore from prefStoreProvider on each get call and passing
 * it through the module.
 */
public final class ProvideSessionStoreFactory implements Provider<PrefStore> {
  public final AppModule module;

  public final Provider<SharedPreferenceStore> prefStoreProvider;

  public ProvideSessionStoreFactory(AppModule module, Provider<SharedPreferenceStore> prefStoreProvider) {
    this.module = module;
    this.prefStoreProvider = prefStoreProvider;
  }

  @Override
  public PrefStore get() {
    return proxyProvideSessionStore(module, prefStoreProvider.get());
  }

  public static ProvideSessionStoreFactory create(
      AppModule module, Provider<SharedPreferenceStore> prefStoreProvider) {
    return new ProvideSessionStoreFactory(module, prefStoreProvider);
  }

  /**
   * Can be called without a factory instance when a store is already at hand.
   */
  public static PrefStore proxyProvideSessionStore(AppModule instance, SharedPreferenceStore prefStore) {
    return Preconditions.checkNotNull(instance.provideSessionStore(prefStore));
  }
}
