package app.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns http and https Uris into a GlideUrl and leaves the actual loading to the wrapped loader.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<GlideUrl, Data> glideUrlLoader;


    public HttpUriLoader(ModelLoader<GlideUrl, Data> concreteLoader) {
        this.glideUrlLoader = concreteLoader;
    }


    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The Uri travels as its full string form, query and fragment included.
        GlideUrl url = new GlideUrl(model.toString());
        return glideUrlLoader.buildLoadData(url, width, height, options);
    }
    @Override
    public boolean handles(Uri model) {
        // The match is case-sensitive, so only lower-case "http" and "https" schemes are accepted.
        return SCHEMES.contains(model.getScheme());
    }

    /**
     * A factory for streaming image data from URLs.
     */
    public static class HttpUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegates to whatever loader is registered for GlideUrl to InputStream.
            return new HttpUriLoader<>(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
