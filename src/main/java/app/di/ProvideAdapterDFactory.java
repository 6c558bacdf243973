package app.di;

import p7.a_2;
import contract.DetailPresenterContract;
import contract.DetailView;
import presenter.DetailPresenter;

/**
 * Binds the detail presenter as its contract through ActivityModule.provideAdapterD.
 */
public final class ProvideAdapterDFactory
    implements a_2<DetailPresenterContract<DetailView>> {

  public static DetailPresenterContract<DetailView> proxyProvideAdapterD(
      ActivityModule instance,
      DetailPresenter<DetailView> detailPresenter) {
    return t6.b_2.d(instance.provideAdapterD(detailPresenter));
  }
}
