package app.di;

import p7.a_2;
import k9.t_2;

/**
 * Provides a new Retrofit builder on every call, so no builder is ever shared between Retrofit
 * instances.
 */
public final class ProvideRetrofitBuilderFactory implements a_2<t_2.b_2> {
  public final NetworkModule module;

  public ProvideRetrofitBuilderFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public t_2.b_2 get() {
    return proxyProvideRetrofitBuilder(module);
  }

  public static ProvideRetrofitBuilderFactory create(NetworkModule module) {
    return new ProvideRetrofitBuilderFactory(module);
  }

  public static t_2.b_2 proxyProvideRetrofitBuilder(NetworkModule instance) {
    return t6.b_2.d(instance.provideRetrofitBuilder());
  }
}
