/*
 * Computes cache directory paths once, on first use of the class; AudioApplication.appContext must
 * already be set by then, or class initialisation fails with a NullPointerException.
 */
package app.network;

import android.os.Environment;

import com.alredex.noiseremover.AudioApplication;

import java.io.File;

public class CachePaths {
    public static final String internalDataDir;
    public static final String externalDtpDir;
    //net cache
    public static final String netCacheDir;
    static {
        internalDataDir = AudioApplication.appContext.getCacheDir().getAbsolutePath() + File.separator + "data";
        externalDtpDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dtp";
        netCacheDir = internalDataDir + "/NetCache";
    }
}
