package app.di;

import p7.a_2;
import contract.FileListPresenterContract;
import contract.FileListView;
import app.presenter.FileListPresenter;

/**
 * Binds the file list presenter as its contract. The result is wrapped by t6.b_2.d in the same way
 * as the other factories.
 */
public final class ProvideAdapterKFactory
    implements a_2<FileListPresenterContract<FileListView>> {

  public static FileListPresenterContract<FileListView> proxyProvideAdapterK(
      ActivityModule instance,
      FileListPresenter<FileListView> fileListPresenter) {
    return t6.b_2.d(instance.provideAdapterK(fileListPresenter));
  }
}
