package app.di;

import dagger.internal.Preconditions;
import contract.DetailPresenterContract;
import contract.DetailView;
import presenter.DetailPresenter;

/**
 * Binds the detail presenter as its contract through ActivityModule.provideAdapterD.
 */
public final class ProvideAdapterDFactory {

  public static DetailPresenterContract<DetailView> proxyProvideAdapterD(
      ActivityModule instance,
      DetailPresenter<DetailView> detailPresenter) {
    return Preconditions.checkNotNull(instance.provideAdapterD(detailPresenter));
  }
}
