/*
 * Runs noise removal from a source path to a destination path for one track, given by index within
 * a track list, with an action code. It also reports whether work is in progress and whether free
 * uses remain.
 */
package app.contract;

import java.util.List;

import app.base.MvpPresenter;

public interface NoisePresenter<V extends NoiseView> extends MvpPresenter<V> {
    void reduceNoise(String srcPath, String dstPath, List<String> trackPaths, int index, int action);

    boolean isProcessing();

    boolean hasFreeQuota();

    void refreshState();
}
