/*
 * Used when the folder tab is injected: it passes a new folder presenter to the module and returns
 * the result as a FolderPresenterContract. If the module returns null, checkNotNull throws a
 * NullPointerException at once.
 */
package app.di;

import dagger.internal.Preconditions;
import app.contract.FolderPresenterContract;
import app.contract.FolderView;
import app.presenter.FolderPresenter;

/**
 * Binds the folder presenter as its contract through ActivityModule.provideFolderPresenter.
 */
public final class ProvideFolderPresenterFactory {

  public static FolderPresenterContract<FolderView> proxyProvideFolderPresenter(
      ActivityModule instance,
      FolderPresenter<FolderView> folderPresenter) {
    return Preconditions.checkNotNull(instance.provideFolderPresenter(folderPresenter));
  }
}
