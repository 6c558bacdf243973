/*
 * Supplies DataRepository instances for javax.inject by drawing each of the four dependencies from
 * its own Provider when get() is called. The static create and createRepository helpers let
 * callers build the factory or a repository directly.
 */
package app.repository;

import android.content.Context;

import app.media2.LocalDataSource;
import app.network.ApiService;
import javax.inject.Provider;
import app.prefs.PrefStore;

public final class DataRepositoryFactory implements Provider<DataRepository> {
    public final Provider<Context> contextProvider;
    public final Provider<LocalDataSource> localSourceProvider;
    public final Provider<PrefStore> prefsProvider;
    public final Provider<ApiService> apiProvider;

    public DataRepositoryFactory(Provider<Context> contextProvider,
                                 Provider<LocalDataSource> localSourceProvider,
                                 Provider<PrefStore> prefsProvider,
                                 Provider<ApiService> apiProvider) {
        this.contextProvider = contextProvider;
        this.localSourceProvider = localSourceProvider;
        this.prefsProvider = prefsProvider;
        this.apiProvider = apiProvider;
    }

    /**
     * Equivalent to the constructor; none of the providers are called until get().
     */
    public static DataRepositoryFactory create(Provider<Context> contextProvider,
                                               Provider<LocalDataSource> localSourceProvider,
                                               Provider<PrefStore> prefsProvider,
                                               Provider<ApiService> apiProvider) {
        return new DataRepositoryFactory(contextProvider, localSourceProvider, prefsProvider, apiProvider);
    }

    public static DataRepository createRepository(Context context, LocalDataSource localSource,
                                                  PrefStore prefs, ApiService api) {
        return new DataRepository(context, localSource, prefs, api);
    }

    /**
     * Every call builds a new DataRepository and calls get() on each provider, so whether
     * instances are shared is decided by the providers and by whoever holds this factory.
     */
    @Override
    public DataRepository get() {
        // Arguments follow the DataRepository constructor order: context, local source,
        // preferences, then API.
        return createRepository(
                contextProvider.get(),
                localSourceProvider.get(),
                prefsProvider.get(),
                apiProvider.get()
        );
    }
}
