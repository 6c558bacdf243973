package app.di;

import p7.a_2;
import contract.NoisePresenter;
import contract.NoiseView;
import app.presenter.NoiseRemovePresenter;

/**
 * Provider for the noise contract, backed by NoiseRemovePresenter. Each get call asks
 * noiseRemovePresenterProvider for an instance and returns it through the module.
 */
public final class ProvideAdapterOFactory implements a_2<NoisePresenter<NoiseView>> {
  public final ActivityModule module;

  public final a_2<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider;

  public ProvideAdapterOFactory(
      ActivityModule module,
      a_2<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider) {
    this.module = module;
    this.noiseRemovePresenterProvider = noiseRemovePresenterProvider;
  }

  @Override
  public NoisePresenter<NoiseView> get() {
    // The module returns the given presenter as its NoisePresenter contract, with no further
    // wrapping.
    return proxyProvideAdapterO(module, noiseRemovePresenterProvider.get());
  }

  public static ProvideAdapterOFactory create(
      ActivityModule module,
      a_2<NoiseRemovePresenter<NoiseView>> noiseRemovePresenterProvider) {
    return new ProvideAdapterOFactory(module, noiseRemovePresenterProvider);
  }

  public static NoisePresenter<NoiseView> proxyProvideAdapterO(
      ActivityModule instance,
      NoiseRemovePresenter<NoiseView> noiseRemovePresenter) {
    return t6.b_2.d(instance.provideAdapterO(noiseRemovePresenter));
  }
}
