package image.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * 图像资源转码接口，将资源转码为另外的类型
 * A simple interface to transcode one resource type to another.
 *
 * <p>A {@link image.transcode.Transcoder} may not transcode the resource data,
 * returning the same resource that it was loaded. See {@link image.transcode.IdentityTranscoder}
 * as an example.
 *
 * @param <Z> The type of the resource to be adapted.
 * @param <R> The type of the resource adapted into.
 */
public interface Transcoder<Z, R> {
    //资源转码
    //调用者必须处理返回的资源
    /**
     * Transcodes the resource to the new type and returns the transcoded resource.
     *
     * <p> The caller will be responsible for calling
     * {@link Resource#recycle()} on the returned resource. Implementations may
     * return their input resource.
     *
     * @param toTranscode The resource to transcode.
     */
    Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
