package app.di;

import p7.a_2;
import contract.FolderPresenterContract;
import contract.FolderView;
import presenter.FolderPresenter;

/**
 * Binds the folder presenter as its contract through ActivityModule.provideAdapterF.
 */
public final class ProvideAdapterFFactory
    implements a_2<FolderPresenterContract<FolderView>> {

  public static FolderPresenterContract<FolderView> proxyProvideAdapterF(
      ActivityModule instance,
      FolderPresenter<FolderView> folderPresenter) {
    return t6.b_2.d(instance.provideAdapterF(folderPresenter));
  }
}
