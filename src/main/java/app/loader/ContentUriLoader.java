/*
 * Loads Uris with a file, android.resource or content scheme for Glide by opening them through a
 * ContentResolver. ContentUriLoader only checks the scheme and builds the load key, and gets the
 * actual fetcher from a UriFetcherFactory. Each of the three nested factories is both the Glide
 * ModelLoaderFactory and that UriFetcherFactory, so build() hands the factory itself to the loader
 * and every request calls back into its buildFetcher. The factories differ only in the data they
 * produce: ParcelFileDescriptor, InputStream or AssetFileDescriptor.
 */
package app.loader;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import app.cache.key.ObjectKey;

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ContentUriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Wrapped as unmodifiable because it is public and shared by every instance; handles() is just
     * a membership test on it.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));

    /**
     * Fixes the data type this loader produces; one of the nested factories supplies it through
     * build().
     */
    public final UriFetcherFactory<Data> fetcherFactory;

    public ContentUriLoader(UriFetcherFactory<Data> fetcherFactory) {
        this.fetcherFactory = fetcherFactory;
    }
    @Override
    public boolean handles(Uri uri) {
        // A Uri with no scheme gives null here, which the set does not contain, so such Uris are
        // not handled.
        return SCHEMES.contains(uri.getScheme());
    }

    public interface UriFetcherFactory<Data> {
        DataFetcher<Data> buildFetcher(Uri uri);
    }
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Uri uri, int width, int height,
                                       Options options) {
        // The key is made from the Uri alone, so width, height and options play no part in it,
        // while a new fetcher is created for each request.
        return new ModelLoader.LoadData<>(new ObjectKey(uri), fetcherFactory.buildFetcher(uri));
    }

    @SuppressWarnings("WeakerAccess")
    public static class ParcelFileDescriptorFetcherFactory implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {

        public final ContentResolver contentResolver;

        public ParcelFileDescriptorFetcherFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Passes itself as the UriFetcherFactory, so the loader's buildLoadData ends up in
            // buildFetcher below.
            return new ContentUriLoader<>(this);
        }

        /**
         * Nothing to release, since the factory holds only the resolver it was given.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
        @Override
        public DataFetcher<ParcelFileDescriptor> buildFetcher(Uri path) {
            return new FileDescriptorLocalUriFetcher(contentResolver, path);
        }
    }
    /**
     * Factory for loading {@link InputStream}s from Uris.
     */
    @SuppressWarnings("WeakerAccess")
    public static class StreamFetcherFactory implements ModelLoaderFactory<Uri, InputStream>,
            UriFetcherFactory<InputStream> {
        public final ContentResolver contentResolver;

        public StreamFetcherFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
        @Override
        public DataFetcher<InputStream> buildFetcher(Uri path) {
            return new StreamLocalUriFetcher(contentResolver, path);
        }

    }

    /**
     * Follows the same pattern as the two factories above, producing AssetFileDescriptor data
     * instead.
     */
    public final static class AssetFileDescriptorFetcherFactory implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver contentResolver;

        public AssetFileDescriptorFetcherFactory(ContentResolver contentResolver) {
            this.contentResolver = contentResolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new ContentUriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
        @Override
        public DataFetcher<AssetFileDescriptor> buildFetcher(Uri path) {
            return new AssetFileDescriptorLocalUriFetcher(contentResolver, path);
        }
    }
}
