package app.di;

import dagger.internal.Preconditions;
import app.contract.FilePresenter;
import app.contract.FileView;
import app.presenter.FileListPresenter;

/**
 * Binds the file list presenter as its contract. The result is checked by Preconditions.checkNotNull
 * in the same way as the other factories.
 */
public final class ProvideAdapterKFactory {

  public static FilePresenter<FileView> proxyProvideAdapterK(
      ActivityModule instance,
      FileListPresenter<FileView> fileListPresenter) {
    return Preconditions.checkNotNull(instance.provideAdapterK(fileListPresenter));
  }
}
