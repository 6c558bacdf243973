/*
 * Lets a component get the search presenter as its contract without calling the module itself. If
 * the module returns null, checkNotNull throws a NullPointerException at once, so the failure
 * shows at injection.
 */
package app.di;

import dagger.internal.Preconditions;
import contract.SearchPresenterContract;
import contract.SearchView;
import presenter.SearchPresenter;

/**
 * Binds the search presenter as its contract through ActivityModule.provideSearchPresenter.
 */
public final class ProvideSearchPresenterFactory {

  public static SearchPresenterContract<SearchView> proxyProvideSearchPresenter(
      ActivityModule instance,
      SearchPresenter<SearchView> searchPresenter) {
    return Preconditions.checkNotNull(instance.provideSearchPresenter(searchPresenter));
  }
}
