/*
 * Provider for Retrofit.Builder. get calls the static proxy, which takes a new builder from
 * NetworkModule.provideRetrofitBuilder and null-checks it, so callers never share a builder
 * obtained through this class.
 */
package app.di;

import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ProvideRetrofitBuilderFactory implements Provider<Retrofit.Builder> {
  public final NetworkModule module;

  public ProvideRetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public Retrofit.Builder get() {
    return proxyProvideRetrofitBuilder(module);
  }

  public static ProvideRetrofitBuilderFactory create(NetworkModule module) {
    return new ProvideRetrofitBuilderFactory(module);
  }

  public static Retrofit.Builder proxyProvideRetrofitBuilder(NetworkModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideRetrofitBuilder());
  }
}
