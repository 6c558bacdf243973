/*
 * Provider for the Context held by AppModule. get calls the static proxy, which returns the
 * module's Application through provideContext. It throws NullPointerException if the module was
 * built with a null Application.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideContextFactory implements Provider<Context> {
  public final AppModule module;

  public ProvideContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static ProvideContextFactory create(AppModule module) {
    return new ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(AppModule instance) {
    return Preconditions.checkNotNull(instance.provideContext());
  }
}
