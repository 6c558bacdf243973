package app.di;

import dagger.internal.Preconditions;
import app.contract.FilePresenter;
import app.contract.FileView;
import app.presenter.FileListPresenter;

/**
 * Binds the file list presenter as its contract. The result is checked by Preconditions.checkNotNull
 * in the same way as the other factories.
 */
public final class ProvideFilePresenterFactory {

  public static FilePresenter<FileView> proxyProvideFilePresenter(
      ActivityModule instance,
      FileListPresenter<FileView> fileListPresenter) {
    // DaggerActivityComponent passes a new FileListPresenter per injection, so no two fragments
    // share one.
    return Preconditions.checkNotNull(instance.provideFilePresenter(fileListPresenter));
  }
}
