package app.contract;

import app.base.ErrorCallback;

/**
 * A list that hands a prepared track to the noise removal screen.
 */
public interface BaseNoiseView extends ErrorCallback {
    /**
     * Receives the path the presenter prepared, not the track itself.
     */
    void startNoiseReduction(String tempReducePath);

    void handleBack();
}
