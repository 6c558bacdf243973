/*
 * Provider for the configured OkHttpClient. get fetches a builder from builderProvider and runs
 * NetworkModule.createOkHttpClient on it. Every get therefore repeats the full setup of cache,
 * interceptors, timeouts and proxy selector, and returns a new client. That setup mutates the
 * builder passed in.
 */
package app.di;

import javax.inject.Provider;
import okhttp3.OkHttpClient;

public final class ProvideOkHttpClientFactory implements Provider<OkHttpClient> {
  public final NetworkModule module;

  public final Provider<OkHttpClient.Builder> builderProvider;

  public ProvideOkHttpClientFactory(
      NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return proxyProvideOkHttpClient(module, builderProvider.get());
  }

  public static ProvideOkHttpClientFactory create(
      NetworkModule module,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new ProvideOkHttpClientFactory(module, builderProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      NetworkModule instance,
      OkHttpClient.Builder builder) {
    return dagger.internal.Preconditions.checkNotNull(instance.createOkHttpClient(builder));
  }
}
