package app.di;

import p7.a_2;
import contract.SearchPresenterContract;
import contract.SearchView;
import presenter.SearchPresenter;

/**
 * Binds the search presenter as its contract through ActivityModule.provideAdapterQ.
 */
public final class ProvideAdapterQFactory implements a_2<SearchPresenterContract<SearchView>> {

  public static SearchPresenterContract<SearchView> proxyProvideAdapterQ(
      ActivityModule instance,
      SearchPresenter<SearchView> searchPresenter) {
    return t6.b_2.d(instance.provideAdapterQ(searchPresenter));
  }
}
