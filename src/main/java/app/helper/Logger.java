/*
 * Writes messages to Android's error log under a fixed tag or a given tag. Both methods are gated
 * by one static enabled flag, and setEnabled changes it for every caller.
 */
package app.helper;

import android.util.Log;

import kotlin.jvm.internal.Intrinsics;

public final class Logger {
    public static boolean enabled = true;
    public static final Logger INSTANCE = new Logger();

    public final void log(String message) {
        if (enabled) {
            // A null message throws from the Kotlin null check before anything is logged.
            Intrinsics.checkNotNull(message);
            Log.e("noiseremover", message);
        }
    }

    public final void logWithTag(String tag, String message) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (enabled) {
            Intrinsics.checkNotNull(message);
            Log.e(tag, message);
        }
    }

    public final void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }
}
