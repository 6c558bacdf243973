/*
 * Provider that binds NoiseRemovePresenter as NoisePresenter. get takes a presenter from
 * noiseRemovePresenterProvider and passes it through ActivityModule.provideNoisePresenter, which
 * returns the same object under the contract type. The static proxy null-checks the result before
 * returning it. The static proxy can also be called directly when a presenter is already at hand,
 * bypassing the provider field.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.contract.NoisePresenter;
import app.contract.NoiseView;
import app.presenter.NoiseRemovePresenter;

public final class ProvideNoisePresenterFactory implements Provider<NoisePresenter<NoiseView>> {
  public final ActivityModule module;

  public final Provider<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider;

  public ProvideNoisePresenterFactory(
      ActivityModule module,
      Provider<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider) {
    this.module = module;
    this.noiseRemovePresenterProvider = noiseRemovePresenterProvider;
  }

  @Override
  public NoisePresenter<NoiseView> get() {
    return proxyProvideNoisePresenter(module, noiseRemovePresenterProvider.get());
  }

  public static ProvideNoisePresenterFactory create(
      ActivityModule module,
      Provider<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider) {
    return new ProvideNoisePresenterFactory(module, noiseRemovePresenterProvider);
  }

  public static NoisePresenter<NoiseView> proxyProvideNoisePresenter(
      ActivityModule instance,
      NoiseRemovePresenter<NoiseView> noiseRemovePresenter) {
    return Preconditions.checkNotNull(instance.provideNoisePresenter(noiseRemovePresenter));
  }
}
