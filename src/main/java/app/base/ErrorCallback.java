package app.base;

/**
 * What every screen offers its presenter for reporting progress and errors.
 */
public interface ErrorCallback {
    /**
     * Takes readable text; the int overloads below take Android resource ids instead.
     */
    void onError(String error);

    void showLoading();

    void showLoading(int resId);

    void hideLoading();

    void showToast(String message);

    void showToast(int resId);

    void showErrorMessage(int resId);

    void showForceExit();
}
