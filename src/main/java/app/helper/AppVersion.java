/*
 * Reads the installed package's version code and version name from the package manager, using the
 * application context that AudioApplication holds statically.
 */
package app.helper;

import android.content.pm.PackageManager;

import com.alredex.noiseremover.AudioApplication;

public final class AppVersion {
    /**
     * 获取当前应用的版本号
     */
    public static int getVersionCode() {
        // Returned as 0 when the package lookup throws.
        int versionCode = 0;
        try {
            versionCode = AudioApplication.appContext.getPackageManager().getPackageInfo(
                    AudioApplication.appContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取当前应用的版本名称
     */
    public static String getVersionName() {
        // Returned as an empty string when the package lookup throws.
        String versionName = "";
        try {
            versionName = AudioApplication.appContext.getPackageManager().getPackageInfo(
                    AudioApplication.appContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
