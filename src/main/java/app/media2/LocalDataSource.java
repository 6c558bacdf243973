/*
 * Contract for searching local audio tracks and registering audio files by path.
 */
package app.media2;

import android.net.Uri;

import java.util.List;

import app.media.AudioTrack;

public interface LocalDataSource {
    List<AudioTrack> searchAudio(String query);
    Uri addFile(String filePath);
    AudioTrack findOrAddTrack(String filePath);
}
