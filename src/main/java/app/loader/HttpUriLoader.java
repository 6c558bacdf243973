package app.loader;

import android.net.Uri;

import app.load.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Turns http and https Uris into a UrlModel and leaves the actual loading to the wrapped loader.
 */
public class HttpUriLoader<Data> implements ModelLoader<Uri, Data> {
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList("http", "https")));
    public final ModelLoader<UrlModel, Data> glideUrlLoader;


    public HttpUriLoader(ModelLoader<UrlModel, Data> concreteLoader) {
        this.glideUrlLoader = concreteLoader;
    }


    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri model, int width, int height, Options options) {
        // The Uri travels as its full string form, query and fragment included.
        UrlModel url = new UrlModel(model.toString());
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
            // Delegates to whatever loader is registered for UrlModel to InputStream.
            return new HttpUriLoader<>(multiFactory.build(UrlModel.class, InputStream.class));
        }
    }
}
