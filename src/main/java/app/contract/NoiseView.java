package app.contract;

import app.base.ErrorCallback;

/**
 * The noise removal screen as its presenter sees it.
 */
public interface NoiseView extends ErrorCallback {
    void postSuccess(String path);

    void onPlayAudioLoadSuccess(String outPath, boolean playAll);

    void showAccessGranted();

    /**
     * Carries no text. Errors with text go through onError of ErrorCallback.
     */
    void onProcessingFailed();

    void showUpgradePrompt();

    void showLoginRequired();
}
