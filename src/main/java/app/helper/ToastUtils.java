package app.helper;

import android.os.Build;
import android.widget.Toast;

import com.alredex.noiseremover.AudioApplication;

public class ToastUtils {
    public static void showLong(int strRes) {
        showLong(AudioApplication.appContext.getString(strRes));
    }

    public static void showLong(String str) {
        // Duration 1 is LENGTH_LONG.
        Toast toast = Toast.makeText(AudioApplication.appContext, str, 1);
        toast.setText(str);
        // Gravity 17 centers the toast; from API 30 on, text toasts ignore setGravity.
        if (Build.VERSION.SDK_INT < 30) {
            toast.setGravity(17, 0, 0);
        }
        toast.show();
    }

    public static void showShort(int strRes) {
        showShort(AudioApplication.appContext.getString(strRes));
    }

    public static void showShort(String str) {
        // Duration 0 is LENGTH_SHORT.
        Toast toast = Toast.makeText(AudioApplication.appContext, str, 0);
        toast.setText(str);
        if (Build.VERSION.SDK_INT < 30) {
            toast.setGravity(17, 0, 0);
        }
        toast.show();
    }
}
