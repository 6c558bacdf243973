/*
 * Gives an activity an opaque status bar in a chosen color resource.
 */
package app.helper;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {
    public static void setStatusBarColor(Activity activity, int statusColor) {
        Window window = activity.getWindow();
        // Clears the translucent status and navigation bar flags
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // Setting system UI visibility to 0 drops any fullscreen, layout or light-status flags set
        // earlier.
        window.getDecorView().setSystemUiVisibility(0);
        // statusColor is a color resource id, resolved through the activity's resources.
        window.setStatusBarColor(activity.getResources().getColor(statusColor));
    }
}
