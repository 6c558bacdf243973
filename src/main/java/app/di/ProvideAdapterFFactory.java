package app.di;

import dagger.internal.Preconditions;
import app.contract.FolderPresenterContract;
import app.contract.FolderView;
import app.presenter.FolderPresenter;

/**
 * Binds the folder presenter as its contract through ActivityModule.provideAdapterF.
 */
public final class ProvideAdapterFFactory {

  public static FolderPresenterContract<FolderView> proxyProvideAdapterF(
      ActivityModule instance,
      FolderPresenter<FolderView> folderPresenter) {
    return Preconditions.checkNotNull(instance.provideAdapterF(folderPresenter));
  }
}
