/*
 * Extends the shared noise presenter contract with a search by query string and a scan-and-import
 * call.
 */
package app.contract;

public interface FilePresenter<V extends FileView> extends BaseNoisePresenter<V> {
    void search(String queryString);

    void scanAndImport();
}
