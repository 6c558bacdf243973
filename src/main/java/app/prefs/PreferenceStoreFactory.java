/*
 * Implements javax.inject.Provider so an injector can build a SharedPreferenceStore from a
 * provided context and file name. get resolves both providers and builds a new store on every
 * call, so it caches nothing.
 */
package app.prefs;

import android.content.Context;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Provider<SharedPreferenceStore> {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;

    public PreferenceStoreFactory(Provider<Context> contextProvider, Provider<String> nameProvider) {
        this.contextProvider = contextProvider;
        this.nameProvider = nameProvider;
    }

    public static PreferenceStoreFactory create(Provider<Context> contextProvider, Provider<String> nameProvider) {
        return new PreferenceStoreFactory(contextProvider, nameProvider);
    }

    /**
     * Static builder used by get, and callable without a factory instance.
     */
    public static SharedPreferenceStore newStore(Context context, String name) {
        return new SharedPreferenceStore(context, name);
    }

    @Override // javax.inject.Provider
    public SharedPreferenceStore get() {
        return newStore(this.contextProvider.get(), this.nameProvider.get());
    }
}
