package app.di;

import p7.a_2;
import prefs.PrefStore;
import prefs.PrefStoreImpl;

/**
 * Provides PrefStore by fetching PrefStoreImpl from prefStoreProvider on each get call and passing
 * it through the module.
 */
public final class ProvideSessionStoreFactory implements a_2<PrefStore> {
  public final AppModule module;

  public final a_2<PrefStoreImpl> prefStoreProvider;

  public ProvideSessionStoreFactory(AppModule module, a_2<PrefStoreImpl> prefStoreProvider) {
    this.module = module;
    this.prefStoreProvider = prefStoreProvider;
  }

  @Override
  public PrefStore get() {
    return proxyProvideSessionStore(module, prefStoreProvider.get());
  }

  public static ProvideSessionStoreFactory create(
      AppModule module, a_2<PrefStoreImpl> prefStoreProvider) {
    return new ProvideSessionStoreFactory(module, prefStoreProvider);
  }

  public static PrefStore proxyProvideSessionStore(AppModule instance, PrefStoreImpl prefStore) {
    return t6.b_2.d(instance.provideSessionStore(prefStore));
  }
}
