/*
 * Provider that builds an ApiServiceImpl from a RetrofitApi taken from another Provider; get()
 * makes a new instance on every call, so any reuse must come from outside this class.
 */
package app.network;

import javax.inject.Provider;

public final class ApiServiceFactory implements Provider<ApiServiceImpl> {
  public final Provider<RetrofitApi> retrofitProvider;

  public ApiServiceFactory(Provider<RetrofitApi> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static ApiServiceFactory create(Provider<RetrofitApi> retrofitProvider) {
    return new ApiServiceFactory(retrofitProvider);
  }

  public static ApiServiceImpl newInstance(RetrofitApi retrofit) {
    return new ApiServiceImpl(retrofit);
  }

  @Override
  public ApiServiceImpl get() {
    return newInstance(retrofitProvider.get());
  }
}
