package app.di;

import dagger.internal.Preconditions;
import contract.SearchPresenterContract;
import contract.SearchView;
import presenter.SearchPresenter;

/**
 * Binds the search presenter as its contract through ActivityModule.provideAdapterQ.
 */
public final class ProvideAdapterQFactory {

  public static SearchPresenterContract<SearchView> proxyProvideAdapterQ(
      ActivityModule instance,
      SearchPresenter<SearchView> searchPresenter) {
    return Preconditions.checkNotNull(instance.provideAdapterQ(searchPresenter));
  }
}
