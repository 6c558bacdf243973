/*
 * Returns the original encoded GIF bytes that a GifDrawable holds in its buffer, without
 * re-encoding any frame.
 */
package image.transcode;

import java.nio.ByteBuffer;

import com.bumptech.glide.util.ByteBufferUtil;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * An {@link Transcoder} that converts {@link GifDrawable}s into their original bytes.
 *
 * 将gifDrawable转码成byte[]
 *
 */
public class GifDrawableBytesTranscoder implements Transcoder<GifDrawable, byte[]> {
  @Override
  public Resource<byte[]> transcode(Resource<GifDrawable> toTranscode, Options options) {
    GifDrawable gifData = toTranscode.get();     //原始 bytes
    ByteBuffer byteBuffer = gifData.getBuffer();
    // The input resource is not recycled here, while the bitmap transcoder does recycle its input.
    return new BytesResource(ByteBufferUtil.toBytes(byteBuffer));
  }
}
