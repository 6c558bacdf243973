package app.di;

import p7.a_2;
import h8.b0_2;

/**
 * Provides a new, unconfigured HTTP client builder on every call. The configuration is applied
 * only later, in createOkHttpClient.
 */
public final class ProvideOkHttpBuilderFactory implements a_2<b0_2.a_2> {
  public final NetworkModule module;

  public ProvideOkHttpBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public b0_2.a_2 get() {
    return proxyProvideOkHttpBuilder(module);
  }

  public static ProvideOkHttpBuilderFactory create(NetworkModule module) {
    return new ProvideOkHttpBuilderFactory(module);
  }

  public static b0_2.a_2 proxyProvideOkHttpBuilder(NetworkModule instance) {
    return t6.b_2.d(instance.provideOkHttpBuilder());
  }
}
