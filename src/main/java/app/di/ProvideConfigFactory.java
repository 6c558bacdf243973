/*
 * Exposes AppModule's ApiService binding as a Provider. Each get call fetches an ApiServiceImpl
 * from apiServiceProvider, hands it to module.provideConfig and null-checks the result in
 * proxyProvideConfig. create and the constructor only store the two references.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.network.ApiService;
import app.network.ApiServiceImpl;

public final class ProvideConfigFactory implements Provider<ApiService> {
  public final AppModule module;

  public final Provider<ApiServiceImpl> apiServiceProvider;

  public ProvideConfigFactory(AppModule module, Provider<ApiServiceImpl> apiServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ApiService get() {
    return proxyProvideConfig(module, apiServiceProvider.get());
  }

  public static ProvideConfigFactory create(
      AppModule module, Provider<ApiServiceImpl> apiServiceProvider) {
    return new ProvideConfigFactory(module, apiServiceProvider);
  }

  public static ApiService proxyProvideConfig(AppModule instance, ApiServiceImpl apiService) {
    return Preconditions.checkNotNull(instance.provideConfig(apiService));
  }
}
