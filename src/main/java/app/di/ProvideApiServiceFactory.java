/*
 * Exposes NetworkModule.provideApiService as a javax.inject Provider. get resolves a Retrofit from
 * retrofitProvider and passes it, with the stored module, to the static proxy method, which
 * null-checks the result.
 */
package app.di;

import javax.inject.Provider;
import retrofit2.Retrofit;
import app.network.RetrofitApi;

/**
 * Provides RetrofitApi by creating it from the Retrofit instance that retrofitProvider returns
 * on each get call.
 */
public final class ProvideApiServiceFactory implements Provider<RetrofitApi> {
  public final NetworkModule module;

  public final Provider<Retrofit> retrofitProvider;

  public ProvideApiServiceFactory(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RetrofitApi get() {
    return proxyProvideApiService(module, retrofitProvider.get());
  }

  public static ProvideApiServiceFactory create(
      NetworkModule module, Provider<Retrofit> retrofitProvider) {
    return new ProvideApiServiceFactory(module, retrofitProvider);
  }

  public static RetrofitApi proxyProvideApiService(
      NetworkModule instance, Retrofit retrofit) {
    // checkNotNull throws NullPointerException if the module returns null, so a null never reaches
    // the caller.
    return dagger.internal.Preconditions.checkNotNull(instance.provideApiService(retrofit));
  }
}
