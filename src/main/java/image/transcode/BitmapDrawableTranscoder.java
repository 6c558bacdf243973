/*
 * Wraps a bitmap resource in a drawable resource bound to the given Resources, handing the
 * creation of the drawable to Glide's lazy drawable resource.
 */
package image.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

/**
 * Converts {@link Bitmap}s into {@link BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements Transcoder<Bitmap, BitmapDrawable> {
    public final Resources resources;
    public BitmapDrawableTranscoder(Resources resources) {
        // A missing Resources fails here at construction instead of at the first transcode.
        this.resources = Preconditions.checkNotNull(resources);
    }
    @Override
    public Resource<BitmapDrawable> transcode(Resource<Bitmap> toTranscode, Options options) {
        // The input resource goes to the wrapper and is not recycled here.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
