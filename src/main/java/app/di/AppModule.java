/*
 * Supplies application-wide objects from the Application given to its constructor. It returns the
 * Application itself as Context and a fixed config name. Its interface bindings each return the
 * injected implementation unchanged: ApiServiceImpl as ApiService, DataRepository as DataSource,
 * MediaStoreAudioSource as LocalDataSource and SharedPreferenceStore as PrefStore.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import app.repository.DataRepository;
import app.repository.DataSource;
import app.media2.LocalDataSource;
import app.media2.MediaStoreAudioSource;
import app.network.ApiService;
import app.network.ApiServiceImpl;
import app.prefs.PrefStore;
import app.prefs.SharedPreferenceStore;

public class AppModule {

    public final Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    public Context provideContext() {
        return application;
    }

    public ApiService provideConfig(ApiServiceImpl apiService) {
        return apiService;
    }

    public DataSource provideDataSource(DataRepository dataStore) {
        return dataStore;
    }

    /**
     * Binds the MediaStore implementation as LocalDataSource.
     */
    public LocalDataSource provideLocalDataSource(MediaStoreAudioSource localManager) {
        return localManager;
    }

    /**
     * A fixed literal returned on every call, so it is never null.
     */
    public String provideConfigName() {
        return "user_config";
    }

    public PrefStore provideSessionStore(SharedPreferenceStore prefStore) {
        return prefStore;
    }
}
