/*
 * Encodes a bitmap resource into a byte array with the configured compression format and quality,
 * then recycles the input resource so that only the bytes are returned to the caller.
 */
package image.transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

//bitmap----->byte[]
/**
 * An {@link image.transcode.Transcoder} that converts {@link Bitmap}s
 * into byte arrays using {@link Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements Transcoder<Bitmap,byte[]> {
    public final Bitmap.CompressFormat compressFormat;
    public final int quality;
    public BitmapBytesTranscoder(){
        // The no-argument form uses JPEG at quality 100.
        this(Bitmap.CompressFormat.JPEG,100);
    }
    public BitmapBytesTranscoder(Bitmap.CompressFormat compressFormat, int quality) {
        this.compressFormat = compressFormat;
        this.quality = quality;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode, Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // The bitmap is written into an in-memory stream; the quality hint runs from 0 to 100 and
        // lossless formats such as PNG ignore it.
        toTranscode.get().compress(compressFormat, quality, os);
        // The bitmap has been fully read at this point, so the input resource is released here and
        // the caller must not use it afterwards.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
