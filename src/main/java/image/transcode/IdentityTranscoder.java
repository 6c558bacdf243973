package image.transcode;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

/**
 * A transcoder that does nothing, returning the initial data with no modification.
 *
 * @param <Z> The data type that will be returned without change.
 */
public class IdentityTranscoder<Z> implements Transcoder<Z, Z> {
    /**
     * One shared instance serves every type, which works because transcode never touches the data.
     */
    public static final IdentityTranscoder<?> instance = new IdentityTranscoder<>();

    /** Returns the single instance of this class.
     *
     * @param <Z> The data type that will be returned without change.
     */
    @SuppressWarnings("unchecked")
    public static <Z> Transcoder<Z, Z> get() {
        return (Transcoder<Z, Z>) instance;
    }


    //no transcode resource（返回 Z）
    @Override
    public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
        // Returns the input itself, so a recycle on the result recycles the original resource.
        return toTranscode;
    }
}
