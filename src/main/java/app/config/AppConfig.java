package app.config;

import android.os.Environment;

import java.io.File;

/**
 * App-wide constants, working folders and switches. Every folder lives under the app's folder in
 * external storage.
 */
public class AppConfig {
    public static final String VERSION_NAME = "1.0";

    /** The server every call goes to; runs and tests may point it elsewhere before the graph is built. */
    public static String baseUrl = "https://app.example";

    /** WeChat's API that the login's code is exchanged at; a setting like the base URL. */
    public static String wxApiUrl = "https://api.weixin.qq.com";

    /**
     * Fixed once when the class loads. Every folder below derives from it, e.g. cacheDir is
     * <external storage>/NoiseRemover/cache.
     */
    public static final String defaultDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "NoiseRemover";
    /**
     * Each of these is only a path. Creating the folders is not done here.
     */
    public static final String cacheDir = defaultDir + "/cache";
    public static final String tempDir = defaultDir + "/temp";
    public static final String outputDir = defaultDir + "/output";
    public static final String logDir = defaultDir + "/log";
    /**
     * The same path as tempDir, so saved files share the temp folder.
     */
    public static final String saveDir = tempDir;
    /** The folder tab starts at the output folder. */
    public static final String DEFAULT_PATH = outputDir;
    /** Where the import scan looks for music. */
    public static final String musicRootDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getAbsolutePath();
    /** "count,versionCode" of the free uses, kept outside the app's folders. */
    public static final String recordFilePath =
            Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + ".noiseremover";
    /** Noise profile handed to the noisered engine. */
    public static final String modelPath = cacheDir + "/noise.prof";

    public static final int maxUseCount = 10000;
    public static final int maxFreeCount = 3;
    public static boolean freeTrialEnabled = true;
    public static boolean isAdEnabled = false;

    public static boolean primaryFlag;
    public static boolean secondaryFlag;
    public static int useTime;

    public static void setPrimaryFlag(boolean flag) {
        primaryFlag = flag;
    }

    public static void setSecondaryFlag(boolean flag) {
        secondaryFlag = flag;
    }

    public static void setUseTime(int time) {
        useTime = time;
    }
}
