package app.factory;

import app.adapter.BaseAdapter;

/**
 * Gives back the Encoder to use for the given adapter.
 */
public interface EncoderFactory {
    Encoder getEncoder(BaseAdapter<?, ?> baseAdapter);
}
