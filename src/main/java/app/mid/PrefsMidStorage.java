/*
 * Keeps the encoded mid record as one string in the app's default SharedPreferences, under a key
 * passed through MidUtil.decode.
 */
package app.mid;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class PrefsMidStorage extends MidStorage {
    public PrefsMidStorage(Context context) {
        super(context);
    }

    @Override // app.mid.MidStorage
    public final String read() {
        String string;
        synchronized (this) {
            Log.i("MID", "read mid from sharedPreferences");
            // Returns null when the key has never been written, and MidStorage.load hands that
            // null on to MidUtil.decode.
            string = PreferenceManager.getDefaultSharedPreferences(this.context).getString(MidUtil.decode(""), null);
        }
        return string;
    }

    @Override // app.mid.MidStorage
    public final void write(String str) {
        synchronized (this) {
            Log.i("MID", "write mid to sharedPreferences");
            SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
            edit.putString(MidUtil.decode(""), str);
            // commit writes synchronously while the lock is still held, so the value is on disk
            // before another read or write on this instance can begin.
            edit.commit();
        }
    }

    @Override // app.mid.MidStorage
    public final boolean isAvailable() {
        // Always reports available, so this backend is read during every load and written on every
        // MidManager.updateMid.
        return true;
    }
}
