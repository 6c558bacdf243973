/*
 * Provider for Retrofit. get resolves a builder and then a client from their providers, in that
 * order since Java evaluates arguments left to right. It passes both to
 * NetworkModule.provideRetrofit, which applies AppConfig.baseUrl, the Gson converter and the
 * RxJava 2 adapter. If clientProvider builds a new OkHttpClient per call, each get also repeats
 * that full client setup.
 */
package app.di;

import javax.inject.Provider;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Provider<Retrofit> {
  public final NetworkModule module;

  public final Provider<Retrofit.Builder> builderProvider;

  public final Provider<OkHttpClient> clientProvider;

  public ProvideRetrofitFactory(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    return proxyProvideRetrofit(module, builderProvider.get(), clientProvider.get());
  }

  public static ProvideRetrofitFactory create(
      NetworkModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<OkHttpClient> clientProvider) {
    return new ProvideRetrofitFactory(module, builderProvider, clientProvider);
  }

  public static Retrofit proxyProvideRetrofit(
      NetworkModule instance,
      Retrofit.Builder builder,
      OkHttpClient httpClient) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideRetrofit(builder, httpClient));
  }
}
