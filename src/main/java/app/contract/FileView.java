/*
 * Lets the list presenter show a list of audio tracks and ask for a refresh.
 */
package app.contract;

import java.util.List;

import app.media.AudioTrack;

public interface FileView extends BaseNoiseView {
    void showList(List<AudioTrack> items);

    void onRefresh();
}
