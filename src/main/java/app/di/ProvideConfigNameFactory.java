package app.di;

import p7.a_2;

/**
 * Provides the config name string from AppModule. Every call returns the same constant.
 */
public final class ProvideConfigNameFactory implements a_2<String> {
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
    return t6.b_2.d(instance.provideConfigName());
  }
}
