package app.di;

import p7.a_2;
import contract.HistoryPresenterContract;
import contract.HistoryView;
import presenter.HistoryPresenter;

/**
 * Provider for the history contract. Each get call pulls a fresh value from
 * historyPresenterProvider, so scoping is decided by that provider.
 */
public final class ProvideAdapterHFactory implements a_2<HistoryPresenterContract<HistoryView>> {
  public final ActivityModule module;

  public final a_2<HistoryPresenter<HistoryView>> historyPresenterProvider;

  public ProvideAdapterHFactory(
      ActivityModule module,
      a_2<HistoryPresenter<HistoryView>> historyPresenterProvider) {
    this.module = module;
    this.historyPresenterProvider = historyPresenterProvider;
  }

  @Override
  public HistoryPresenterContract<HistoryView> get() {
    // The presenter is fetched first and then passed to the module, which returns that same
    // instance.
    return proxyProvideAdapterH(module, historyPresenterProvider.get());
  }

  public static ProvideAdapterHFactory create(
      ActivityModule module,
      a_2<HistoryPresenter<HistoryView>> historyPresenterProvider) {
    return new ProvideAdapterHFactory(module, historyPresenterProvider);
  }

  public static HistoryPresenterContract<HistoryView> proxyProvideAdapterH(
      ActivityModule instance,
      HistoryPresenter<HistoryView> historyPresenter) {
    return t6.b_2.d(instance.provideAdapterH(historyPresenter));
  }
}
