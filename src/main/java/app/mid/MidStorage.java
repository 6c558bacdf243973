/*
 * Base class for the mid backends. Each subclass supplies raw read and write plus an availability
 * check, and load and save wrap those calls with JSON conversion and MidUtil encode and decode.
 */
package app.mid;

import android.content.Context;

public abstract class MidStorage {
    public Context context = null;

    public abstract boolean isAvailable();

    public abstract String read();

    public abstract void write(String str);

    public MidStorage(Context context) {
        this.context = context;
    }

    public final MidInfo load() {
        String str = null;
        // load returns null when the backend is unavailable or when decoding yields null, and
        // MidManager treats null as "no record here".
        if (isAvailable()) {
            str = MidUtil.decode(read());
        }
        if (str != null) {
            return MidInfo.fromJson(str);
        }
        return null;
    }

    public final void save(MidInfo midInfo) {
        if (midInfo != null) {
            String json = midInfo.toString();
            // Does nothing for a null record or for a backend whose isAvailable is false.
            if (isAvailable()) {
                write(MidUtil.encode(json));
            }
        }
    }
}
