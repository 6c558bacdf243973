/*
 * Provider for the config name string from AppModule. get delegates to proxyProvideConfigName,
 * which calls provideConfigName and null-checks the result. That method returns a fixed literal,
 * so the check always passes.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideConfigNameFactory implements Provider<String> {
  public final AppModule module;

  public ProvideConfigNameFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return proxyProvideConfigName(module);
  }

  public static ProvideConfigNameFactory create(AppModule module) {
    return new ProvideConfigNameFactory(module);
  }

  public static String proxyProvideConfigName(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideConfigName());
  }
}
