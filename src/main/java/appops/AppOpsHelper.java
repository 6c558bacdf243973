package appops;

import android.app.AppOpsManager;
import android.content.Context;

/**
 * App-op check for this app's own uid, where AppOpsManagerCompat (core 1.6.0) has only the
 * proxy note.
 */
public final class AppOpsHelper {
    // Checks, without noting, the op for the uid and package; the mode is an AppOpsManager MODE_*.
    public static int checkOpNoThrow(Context context, int uid, String op, String packageName) {
        // The service is looked up again on every call, so nothing is kept between checks.
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOpsManager.checkOpNoThrow(op, uid, packageName);
    }
}
