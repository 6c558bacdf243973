package session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the launch session of the screen it is attached to: when the session started, stored in
 * the app's preferences so that it outlives the splash screen; reset() forgets it (a new version
 * starts afresh) and release() lets go of the screen.
 */
public class SessionHelper<T> {
    public static final String PREFS_NAME = "session_config";
    public static final String KEY_START_TIME = "session_start_time_key";

    public T host;
    public SharedPreferences prefs;

    /**
     * Preferences are opened only when the host is a Context; otherwise start and reset do
     * nothing.
     */
    public void attach(T host) {
        this.host = host;
        if (host instanceof Context) {
            prefs = ((Context) host).getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }

    public void start() {
        if (prefs != null) {
            // apply writes in the background, and each call overwrites the earlier start time.
            prefs.edit().putLong(KEY_START_TIME, System.currentTimeMillis()).apply();
        }
    }

    public void reset() {
        if (prefs != null) {
            // Clears every key in this preferences file, not only the start time.
            prefs.edit().clear().apply();
        }
    }

    public void release() {
        // prefs is kept, so start and reset still work after release.
        host = null;
    }
}
