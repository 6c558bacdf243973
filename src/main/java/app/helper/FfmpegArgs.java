/*
 * Builds ffmpeg argument arrays. Every array begins with -y, so existing output is overwritten,
 * and -i with the input path. The probe array names no output file, so running it yields only
 * ffmpeg's report on the input, which MediaDuration parses.
 */
package app.helper;

import app.config.AppSettings;

public class FfmpegArgs {

    public static String[] buildDenoiseArgs(String src, String dest) {
        String[] header = null;
        //根据降噪模式选择滤镜
        switch (AppSettings.mode) {
            // Modes 2 and 3 both band-limit with highpass and lowpass at the configured
            // frequencies and then add afftdn or anlmdn. For example, min 100 and max 8000 give
            // highpass=f=100,lowpass=f=8000,afftdn.
            case 2:
                header = new String[]{"-y", "-i", src, "-af", "highpass=f="
                        + AppSettings.minFrequency + ",lowpass=f=" + AppSettings.maxFrequency + ",afftdn", dest};
                break;
            case 3:
                header = new String[]{"-y", "-i", src, "-af", "highpass=f="
                        + AppSettings.minFrequency + ",lowpass=f=" + AppSettings.maxFrequency + ",anlmdn", dest};
                break;
        }
        // Any other mode leaves header null, and the null is returned as is.
        return header;
    }

    public static String[] buildResampleArgs(String rate, String channel, String src, String dest) {
        String[] header;
        header = new String[]{"-y", "-i", src, "-ar", rate, "-ac", channel, dest};
        return header;
    }

    public static String[] buildConvertArgs(String src, String dest) {
        String[] header;
        header = new String[]{"-y", "-i", src, dest};
        return header;
    }

    public static String[] buildProbeArgs(String path) {
        String[] header;
        header = new String[]{"-y", "-i", path};
        return header;
    }
}
