package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import util.Preconditions;
import load.Options;
import engine.Resource;
import bitmap.ResourceDrawableWrapper;

/**
 * Converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements Transcoder<Bitmap, BitmapDrawable> {
    public final Resources resources;
    public BitmapDrawableTranscoder(Resources resources) {
        this.resources = Preconditions.checkNotNull(resources);
    }
    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
        // The input resource is not recycled here; it is passed to the wrapper together with the
        // resources.
        return ResourceDrawableWrapper.obtain(resources, toTranscode);
    }
}
