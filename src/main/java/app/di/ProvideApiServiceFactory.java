package app.di;

import p7.a_2;
import k9.t_2;
import api.RetrofitService;

/**
 * Provides RetrofitService by creating it from the Retrofit instance that retrofitProvider returns
 * on each get call.
 */
public final class ProvideApiServiceFactory implements a_2<RetrofitService> {
  public final NetworkModule module;

  public final a_2<t_2> retrofitProvider;

  public ProvideApiServiceFactory(NetworkModule module, a_2<t_2> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitService get() {
    return proxyProvideApiService(module, retrofitProvider.get());
  }

  public static ProvideApiServiceFactory create(
      NetworkModule module, a_2<t_2> retrofitProvider) {
    return new ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static RetrofitService proxyProvideApiService(
      NetworkModule instance, t_2 retrofit) {
    return t6.b_2.d(instance.provideApiService(retrofit));
  }
}
