package app.contract;

import app.base.MvpPresenter;
import app.media.AudioTrack;

/**
 * What the list and folder presenters share: preparing a track for noise removal and taking its
 * result back.
 */
public interface BaseNoisePresenter<V extends BaseNoiseView> extends MvpPresenter<V> {
    boolean isBusy();

    void prepareNoiseReduction(AudioTrack audioTrack);

    void stopPlayback();

    void release();

    /**
     * onNoiseReduced and onCancel are the two ways a prepared track comes back to the list.
     */
    void onNoiseReduced(AudioTrack audioTrack, String outPath);

    void onCancel();
}
