/*
 * Shows long or short toasts from a string resource or plain text, always through the application
 * context so no activity is needed. The int overloads resolve the resource and delegate to the
 * string overloads.
 */
package app.helper;

import android.os.Build;
import android.view.Gravity;
import android.widget.Toast;

import com.alredex.noiseremover.AudioApplication;

public class ToastUtils {
    public static void showLong(int strRes) {
        showLong(AudioApplication.appContext.getString(strRes));
    }

    public static void showLong(String str) {
        Toast toast = Toast.makeText(AudioApplication.appContext, str, Toast.LENGTH_LONG);
        toast.setText(str);
        // From API 30 on, text toasts ignore setGravity.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void showShort(int strRes) {
        showShort(AudioApplication.appContext.getString(strRes));
    }

    public static void showShort(String str) {
        Toast toast = Toast.makeText(AudioApplication.appContext, str, Toast.LENGTH_SHORT);
        toast.setText(str);
        // Same centring rule as showLong: the toast is centred only below API 30.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
