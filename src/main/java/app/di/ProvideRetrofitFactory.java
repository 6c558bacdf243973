package app.di;

import p7.a_2;
import h8.b0_2;
import k9.t_2;

/**
 * Provides the Retrofit instance. Each get call pulls both a builder and a client from their
 * providers, so a client that is not scoped is rebuilt every time.
 */
public final class ProvideRetrofitFactory implements a_2<t_2> {
  public final NetworkModule module;

  public final a_2<t_2.b_2> builderProvider;

  public final a_2<b0_2> clientProvider;

  public ProvideRetrofitFactory(
      NetworkModule module,
      a_2<t_2.b_2> builderProvider,
      a_2<b0_2> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public t_2 get() {
    return proxyProvideRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static ProvideRetrofitFactory create(
      NetworkModule module,
      a_2<t_2.b_2> builderProvider,
      a_2<b0_2> clientProvider) {
    return new ProvideRetrofitFactory(module, builderProvider, clientProvider);
  }

  public static t_2 proxyProvideRetrofit(
      NetworkModule instance,
      t_2.b_2 builder,
      b0_2 httpClient) {
    return t6.b_2.d(instance.provideRetrofit(builder, httpClient));
  }
}
