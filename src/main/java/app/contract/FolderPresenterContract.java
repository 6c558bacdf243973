/*
 * Extends the shared noise presenter contract with loading a folder given its path.
 */
package app.contract;

public interface FolderPresenterContract<V extends FolderView> extends BaseNoisePresenter<V> {
    void loadFolder(String path);
}
