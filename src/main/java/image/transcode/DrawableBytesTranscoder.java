/*
 * Turns a drawable resource into bytes by checking its runtime type. A BitmapDrawable has its
 * bitmap rewrapped as a pool-backed resource and sent to the bitmap transcoder. A GifDrawable is
 * passed unchanged to the GIF transcoder, and any other drawable yields null. The pool and both
 * delegates come from the constructor, so the caller chooses how each kind is encoded.
 */
package image.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link Transcoder} that converts {@link Drawable}s into byte arrays that
 * are either Bitmap bytes or the bytes of GifDrawable objects.
 */
public final class DrawableBytesTranscoder implements Transcoder<Drawable, byte[]> {
  public final BitmapPool bitmapPool;
  public final Transcoder<Bitmap, byte[]> bitmapTranscoder;
  public final Transcoder<GifDrawable, byte[]> gifTranscoder;

  public DrawableBytesTranscoder(
      BitmapPool bitmapPool,
      Transcoder<Bitmap, byte[]> bitmapTranscoder,
      Transcoder<GifDrawable, byte[]> gifTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.gifTranscoder = gifTranscoder;
  }

  @Override
  public Resource<byte[]> transcode(
      Resource<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();

    if (drawable instanceof BitmapDrawable) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      // The bitmap is rewrapped together with the pool, so that recycling this new resource
      // returns the bitmap to the pool and not to the drawable resource.
      Resource<Bitmap> wrappedBitmap = BitmapResource.obtain(bitmap, bitmapPool);
      return bitmapTranscoder.transcode(wrappedBitmap, options);

    } else if (drawable instanceof GifDrawable) {
      // The cast is sound only because the instanceof test above has already checked the drawable
      // inside the resource.
      return gifTranscoder.transcode(asGifDrawable(toTranscode), options);

    } else {
      // We can only handle Bitmap and GifDrawable Resources.
      return null;
    }
  }

  /**
   * Java does not allow a direct cast from Resource<Drawable> to Resource<GifDrawable>, so the
   * value is cast through the raw type. Nothing is checked at runtime, and callers must have
   * confirmed the contents first.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Resource<GifDrawable> asGifDrawable(Resource<Drawable> toTranscode) {
    return (Resource<GifDrawable>) (Resource) toTranscode;
  }
}
