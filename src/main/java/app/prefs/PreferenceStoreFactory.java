package app.prefs;

import android.content.Context;

import javax.inject.Provider;

public final class PreferenceStoreFactory implements Provider<SharedPreferenceStore> {
    public final Provider<Context> contextProvider;
    public final Provider<String> nameProvider;

    public PreferenceStoreFactory(Provider<Context> provider, Provider<String> provider2) {
        this.contextProvider = provider;
        this.nameProvider = provider2;
    }

    public static PreferenceStoreFactory create(Provider<Context> contextProvider2, Provider<String> nameProvider2) {
        return new PreferenceStoreFactory(contextProvider2, nameProvider2);
    }

    public static SharedPreferenceStore newStore(Context context, String name) {
        return new SharedPreferenceStore(context, name);
    }

    @Override // javax.inject.Provider
    public SharedPreferenceStore get() {
        return newStore(this.contextProvider.get(), this.nameProvider.get());
    }
}
