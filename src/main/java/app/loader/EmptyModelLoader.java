package app.loader;

import app.cache.key.ObjectKey;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.Priority;

/**
 * A {@link ModelLoader} that hands the model itself back as the loaded data.
 *
 * @param <Model> The type of model that will always be loaded.
 */
public class EmptyModelLoader<Model> implements ModelLoader<Model, Model> {
    /**
     * Holds no state, so this one instance is shared for every type parameter through
     * getInstance().
     */
    public static final EmptyModelLoader<?> instance = new EmptyModelLoader<>();

    /**
     * Returns a singleton instance of type T
     */
    @SuppressWarnings("unchecked")
    public static <T> EmptyModelLoader<T> getInstance() {
        // The unchecked cast cannot fail at runtime because the loader never inspects its type
        // parameter.
        return (EmptyModelLoader<T>) instance;
    }

    /**
     * Prefer getInstance(). This constructor only creates needless extra copies.
     */
    @Deprecated
    public EmptyModelLoader() { }

    @Override
    public ModelLoader.LoadData<Model> buildLoadData(Model model, int width, int height, Options options) {

        // The cache key is the model itself, so the model's equals and hashCode decide cache hits.
        // Width and height are ignored.
        return new ModelLoader.LoadData<Model>(new ObjectKey(model), new DirectDataFetcher<>(model));
    }

    @Override
    public boolean handles(Model model) {
        return true;
    }

    /**
     * Factory for creating {@link EmptyModelLoader}s.
     * @param <Model> The type that will be passed to the loader.
     */
    public static class EmptyModelLoaderFactory<Model> implements ModelLoaderFactory<Model, Model> {
        public static final EmptyModelLoaderFactory<?> instance = new EmptyModelLoaderFactory<Object>();

        @SuppressWarnings("unchecked")
        public static <T> EmptyModelLoaderFactory<T> getInstance() {
            return (EmptyModelLoaderFactory<T>) instance;
        }

        @Deprecated
        public EmptyModelLoaderFactory() { }

        @Override
        public ModelLoader<Model, Model> build(MultiModelLoaderFactory multiFactory) {
            return EmptyModelLoader.getInstance();
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    public static class DirectDataFetcher<Model> implements DataFetcher<Model> {
        public final Model model;

        public DirectDataFetcher(Model model) {
            this.model = model;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Model> callback) {
            // Delivers the data synchronously on the calling thread. There is nothing to cancel or
            // clean up.
            callback.onDataReady(model);
        }

        @Override
        public void cleanup() {
            // Do nothing.
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public Class<Model> getDataClass() {
            // The data class is the model's runtime class, so the model must be non-null.
            return (Class<Model>) model.getClass();
        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }
    }
}
