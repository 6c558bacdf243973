/*
 * Provider that builds a MediaStoreAudioSource from a Context taken from the injected context
 * provider.
 */
package app.media2;

import android.content.Context;

import javax.inject.Provider;

public final class AudioSourceFactory implements Provider<MediaStoreAudioSource> {
    public final Provider<Context> contextProvider;

    public AudioSourceFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Fetches the context and builds a new instance on each call, with nothing cached.
     */
    @Override
    public MediaStoreAudioSource get() {
        return provideAudioSource(contextProvider.get());
    }

    public static AudioSourceFactory create(Provider<Context> contextProvider) {
        return new AudioSourceFactory(contextProvider);
    }

    public static MediaStoreAudioSource provideAudioSource(Context context) {
        return new MediaStoreAudioSource(context);
    }
}
