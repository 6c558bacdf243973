package image.transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains a set registered {@link image.transcode.Transcoder}s and utility
 * methods for retrieving the correct {@link image.transcode.Transcoder} for a given
 * conversion.
 *
 * Transcoder的注册管理类（存就完了）
 */
public class TranscoderRegistry {
    /**
     * Entries stay in registration order and lookups take the first match, so an earlier
     * registration wins when types overlap.
     */
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Adds the given {@link image.transcode.Transcoder} for the transcoding
     * between the given classes.
     *
     * @param decodedClass The class that the {@link image.transcode.Transcoder} can
     *                     transcode from.
     * @param transcodedClass The class that the {@link image.transcode.Transcoder} can
     *                        transcode to.
     * @param transcoder The {@link image.transcode.Transcoder} itself.
     * @param <Z> The type of the decoded resource.
     * @param <R> The type of the transcoded resource.
     */
    @SuppressWarnings("WeakerAccess")
    public synchronized <Z, R> void register(
        Class<Z> decodedClass, Class<R> transcodedClass, Transcoder<Z, R> transcoder) {
        //添加 转码器
        transcoders.add(new TranscoderEntry<>(decodedClass, transcodedClass, transcoder));
    }


    //从一个 transcoderentry 中取对象，然后就返回转码器
    @SuppressWarnings("unchecked")
    public synchronized <Z, R> Transcoder<Z, R> getTranscoder(Class<Z> decodedClass,
                                                              Class<R> transcodedClass) {
        // noinspection unchecked
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            // When the decoded type already is the target type, no entry is consulted and the
            // shared identity transcoder is returned, even if a matching entry was registered.
            return (Transcoder<Z, R>) IdentityTranscoder.get();
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(decodedClass, transcodedClass)) {
                return (Transcoder<Z, R>) entry.transcoder;
            }
        }

        // A missing route is an exception here, never null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + decodedClass
            + " to " + transcodedClass);
    }

    /**
     * Returns a list of resource classes that can be transcoded from the given decoded class to the
     * given transcoded class, or an empty list if no resource classes can be transcoded.
     *
     * @param decodedClass The class that the resource can be decoded to. A subclass of this class
     *                     will be returned from the returned list.
     * @param transcodedClass The class that the decoded resource can be transcoded to. A subclass
     *                        of this class will be returned from the returned list.
     */
    @SuppressWarnings({"unchecked", "WeakerAccess"})
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> decodedClass,
                                                                  Class<R> transcodedClass) {
        List<Class<R>> transcodeClasses = new ArrayList<>();
        // Same identity shortcut as getTranscoder, giving a one-element list.
        if (transcodedClass.isAssignableFrom(decodedClass)) {
            transcodeClasses.add(transcodedClass);
            // 说明可以直接添加
            return transcodeClasses;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(decodedClass, transcodedClass)) {
                // The requested class is added once per matching entry, so an empty list means no
                // route.
                transcodeClasses.add(transcodedClass);
            }
        }

        return transcodeClasses;
    }
    //tip 转码注册
    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final Transcoder<Z, R> transcoder;

        public TranscoderEntry(
            Class<Z> fromClass, Class<R> toClass,
            Transcoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> fromClass, Class<?> toClass) {
            // Matches when the entry's source is the requested class or a superclass of it, and
            // its target is the requested class or a subclass of it. For example, a Drawable to
            // byte[] entry matches a BitmapDrawable to byte[] request.
            return this.fromClass.isAssignableFrom(fromClass) && toClass.isAssignableFrom(this.toClass);
        }
    }
}
