/*
 * Adapts String models to Glide's Uri loaders. The string is parsed into a Uri, with absolute
 * paths and scheme-less strings treated as files, and is then passed to the Uri loader registered
 * for the requested data type. Each nested factory asks the MultiModelLoaderFactory for that Uri
 * loader when it is built.
 */
package app.loader;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.File;
import java.io.InputStream;

public class UriLoader<Data> implements ModelLoader<String, Data> {
    public final ModelLoader<Uri, Data> uriLoader;

    public UriLoader(ModelLoader<Uri, Data> uriLoader)
    {
        this.uriLoader = uriLoader;
    }
    @Override
    public boolean handles(String model)
    {
        // Accepts every string; a model is only turned down later, when buildLoadData returns
        // null.
        return true;
    }
    @Override
    public ModelLoader.LoadData<Data> buildLoadData(String model, int width,
                                       int height, Options options)
    {
        Uri uri = parseUri(model);
        // Null here means the string was empty or the wrapped loader does not take that scheme,
        // which tells Glide this loader cannot load the model.
        if (uri == null || !uriLoader.handles(uri))
            return null;

        return uriLoader.buildLoadData(uri, width, height, options);

    }

    public static Uri parseUri(String model) {
        if(TextUtils.isEmpty(model))
            return null;
        Uri uri;
        if (model.charAt(0) == '/')
        {
           uri = toFileUri(model);
        }else
        {
           uri = Uri.parse(model);
           if(uri.getScheme() == null)
           {
               uri = toFileUri(model);
           }
        }
        return uri;
    }

    public static Uri toFileUri(String path)
    {
        return Uri.fromFile(new File(path));
    }

    /**
     * Same as the two factories below, but asks for a Uri loader that produces
     * AssetFileDescriptor.
     */
    public final static class StringAssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link ParcelFileDescriptor}s from Strings.
     */
    public static class StringParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link InputStream}s from Strings.
     */
    public static class StringStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new UriLoader<>(multiFactory.build(Uri.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
