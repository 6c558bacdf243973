/*
 * Reports whether the system has an active network, using the application-wide context; any
 * non-null active network info counts as available.
 */
package app.helper;

import android.content.Context;
import android.net.ConnectivityManager;

import com.alredex.noiseremover.AudioApplication;

public class NetworkUtils {
    public static boolean isNetworkAvailable() {
        ConnectivityManager systemService = (ConnectivityManager) AudioApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return systemService.getActiveNetworkInfo() != null;
    }
}
