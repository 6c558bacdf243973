/*
 * Provider for OkHttpClient.Builder. get calls the static proxy, which asks NetworkModule for a
 * builder and null-checks it. The module creates a new builder on every call, so each get returns
 * a fresh, unconfigured builder.
 */
package app.di;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpBuilderFactory implements Provider<OkHttpClient.Builder> {
  public final NetworkModule module;

  public ProvideOkHttpBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient.Builder get() {
    return proxyProvideOkHttpBuilder(module);
  }

  public static ProvideOkHttpBuilderFactory create(NetworkModule module) {
    return new ProvideOkHttpBuilderFactory(module);
  }

  public static OkHttpClient.Builder proxyProvideOkHttpBuilder(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideOkHttpBuilder());
  }
}
