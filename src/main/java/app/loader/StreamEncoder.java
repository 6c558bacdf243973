/*
 * Copies an InputStream into a file for Glide, using a byte buffer borrowed from the shared
 * ArrayPool, and reports whether the whole copy succeeded.
 */
package app.loader;

import android.util.Log;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A {@link Encoder} that writes data from an {@link java.io.InputStream} to
 * a file.
 */
public class StreamEncoder implements Encoder<InputStream> {
    private static final String TAG = "StreamEncoder";
    @SuppressWarnings("WeakerAccess")
    public StreamEncoder(ArrayPool byteArrayPool) {
        this.byteArrayPool = byteArrayPool;
    }

    public final ArrayPool byteArrayPool;
    @SuppressWarnings("TryFinallyCanBeTryWithResources")
    @Override
    public boolean encode(InputStream data, File file, Options options) {

        // The buffer goes back to the pool in the finally block on every path, so nothing may keep
        // it after encode returns.
        byte[] buffer = byteArrayPool.get(ArrayPool.STANDARD_BUFFER_SIZE_BYTES, byte[].class);
        boolean success = false;
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = data.read(buffer)) != -1) {
                os.write(buffer, 0, read);
            }
            // Closed inside the try so that a failure on close counts as a failed encode; the
            // input stream is never closed here.
            os.close();
            success = true;
        } catch (IOException e) {
            // On an IOException success stays false, and the file may already hold a partial copy.
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG, "Failed to encode data onto the OutputStream", e);
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    // Do nothing.
                }
            }
            byteArrayPool.put(buffer);
        }
        return success;
    }
}
