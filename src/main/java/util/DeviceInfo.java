/*
 * Static getters returning the Android build's OS release string, brand and model directly from
 * Build.
 */
package util;

import android.os.Build;

public class DeviceInfo {
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }
}
