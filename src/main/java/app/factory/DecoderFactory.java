package app.factory;

import app.adapter.BaseAdapter;

/**
 * Gives back the Decoder to use for the given adapter.
 */
public interface DecoderFactory {
    Decoder getDecoder(BaseAdapter<?, ?> baseAdapter);
}
