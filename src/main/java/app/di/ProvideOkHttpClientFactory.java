package app.di;

import p7.a_2;
import h8.b0_2;

/**
 * Provides the configured HTTP client. Each get call builds a new client from a fresh builder, so
 * sharing one client depends on how this provider is scoped.
 */
public final class ProvideOkHttpClientFactory implements a_2<b0_2> {
  public final NetworkModule module;

  public final a_2<b0_2.a_2> builderProvider;

  public ProvideOkHttpClientFactory(
      NetworkModule module,
      a_2<b0_2.a_2> builderProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
  }

  @Override
  public b0_2 get() {
    return proxyProvideOkHttpClient(module, builderProvider.get());
  }

  public static ProvideOkHttpClientFactory create(
      NetworkModule module,
      a_2<b0_2.a_2> builderProvider) {
    return new ProvideOkHttpClientFactory(module, builderProvider);
  }

  public static b0_2 proxyProvideOkHttpClient(
      NetworkModule instance,
      b0_2.a_2 builder) {
    return t6.b_2.d(instance.createOkHttpClient(builder));
  }
}
