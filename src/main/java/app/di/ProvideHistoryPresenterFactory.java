/*
 * Provider for the history presenter contract. Each get call takes a HistoryPresenter from
 * historyPresenterProvider and passes it through ActivityModule.provideHistoryPresenter, which
 * returns it unchanged as HistoryPresenterContract. proxyProvideHistoryPresenter then null-checks
 * the result. Neither this class nor the module caches anything, so whether get yields a new
 * presenter each time depends only on historyPresenterProvider.
 */
package app.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import contract.HistoryPresenterContract;
import contract.HistoryView;
import presenter.HistoryPresenter;

public final class ProvideHistoryPresenterFactory implements Provider<HistoryPresenterContract<HistoryView>> {
  public final ActivityModule module;

  public final Provider<HistoryPresenter<HistoryView>> historyPresenterProvider;

  public ProvideHistoryPresenterFactory(
      ActivityModule module,
      Provider<HistoryPresenter<HistoryView>> historyPresenterProvider) {
    this.module = module;
    this.historyPresenterProvider = historyPresenterProvider;
  }

  @Override
  public HistoryPresenterContract<HistoryView> get() {
    return proxyProvideHistoryPresenter(module, historyPresenterProvider.get());
  }

  public static ProvideHistoryPresenterFactory create(
      ActivityModule module,
      Provider<HistoryPresenter<HistoryView>> historyPresenterProvider) {
    return new ProvideHistoryPresenterFactory(module, historyPresenterProvider);
  }

  public static HistoryPresenterContract<HistoryView> proxyProvideHistoryPresenter(
      ActivityModule instance,
      HistoryPresenter<HistoryView> historyPresenter) {
    return Preconditions.checkNotNull(instance.provideHistoryPresenter(historyPresenter));
  }
}
