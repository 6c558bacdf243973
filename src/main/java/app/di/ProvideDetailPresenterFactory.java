/*
 * Lets a component get the detail presenter as its contract without calling the module itself. If
 * the module returns null, checkNotNull throws a NullPointerException at once, so the failure
 * shows at injection and not on first use.
 */
package app.di;

import dagger.internal.Preconditions;
import contract.DetailPresenterContract;
import contract.DetailView;
import presenter.DetailPresenter;

/**
 * Binds the detail presenter as its contract through ActivityModule.provideDetailPresenter.
 */
public final class ProvideDetailPresenterFactory {

  public static DetailPresenterContract<DetailView> proxyProvideDetailPresenter(
      ActivityModule instance,
      DetailPresenter<DetailView> detailPresenter) {
    return Preconditions.checkNotNull(instance.provideDetailPresenter(detailPresenter));
  }
}
