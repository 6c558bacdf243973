package app.factory;

import app.adapter.BaseAdapter;

/**
 * Gives back the Transcoder to use for the given adapter.
 */
public interface TranscoderFactory {
    Transcoder getTranscoder(BaseAdapter<?, ?> baseAdapter);
}
