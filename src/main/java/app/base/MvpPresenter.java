package app.base;

/**
 * A presenter bound to one view at a time.
 */
public interface MvpPresenter<V extends ErrorCallback> {
    void attachView(V mvpView);

    /**
     * Pairs with attachView; after it the presenter has no view to report to.
     */
    void detachView();

    boolean isLoggedIn();
}
