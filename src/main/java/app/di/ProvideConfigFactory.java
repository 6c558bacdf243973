package app.di;

import p7.a_2;
import api.ApiService;
import api.ApiServiceImpl;

/**
 * Provides ApiService by fetching ApiServiceImpl from apiServiceProvider on each get call and
 * passing it through the module.
 */
public final class ProvideConfigFactory implements a_2<ApiService> {
  public final AppModule module;

  public final a_2<ApiServiceImpl> apiServiceProvider;

  public ProvideConfigFactory(AppModule module, a_2<ApiServiceImpl> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiService get() {
    return proxyProvideConfig(module, apiServiceProvider.get());
  }

  public static ProvideConfigFactory create(
      AppModule module, a_2<ApiServiceImpl> apiServiceProvider) {
    return new ProvideConfigFactory(module, apiServiceProvider);
  }

  public static ApiService proxyProvideConfig(AppModule instance, ApiServiceImpl apiService) {
    return t6.b_2.d(instance.provideConfig(apiService));
  }
}
