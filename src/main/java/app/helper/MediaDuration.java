/*
 * Finds a media file's length by running the ffmpeg probe command, taking the "Duration:" time
 * text from its output and converting that text to milliseconds.
 */
package app.helper;

import android.text.TextUtils;

import app.ffmpeg.FfmpegRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaDuration {
    public static long getDurationMs(String path) {
        // -y -i input
        String[] header = FfmpegArgs.buildProbeArgs(path);
        String output = FfmpegRunner.execute(header).getOutput();
        String duration = extractDurationText(output);
        return parseDurationMs(duration);
    }

    public static long parseDurationMs(String durationText) {
        double durationMs = 0;
        if (!TextUtils.isEmpty(durationText)) {//有找到才解析
            // For example, "00:01:02.50" splits into 0 h, 1 min and 2.50 s, giving 0 + 60000 +
            // 2500 = 62500 ms.
            String[] strings = durationText.split(":");
            //时：分：秒
            durationMs = (Integer.parseInt(strings[0]) * 60 * 60 * 1000 + Integer.parseInt(strings[1]) * 60 * 1000 +
                    Math.round(Double.parseDouble(strings[2]) * 1000));
        }
        return (long) durationMs;
    }

    public static String extractDurationText(String output) {
        Pattern pt = Pattern.compile("Duration:\\s(\\d{2}:\\d{2}:\\d{2}.\\d+)");
        Matcher m1 = pt.matcher(output);
        String duration = "";
        // Only the first match is used; with no match the empty string is returned, and
        // parseDurationMs turns it into 0.
        if (m1.find()) {
            duration = m1.group(1);
        }
        return duration;
    }
}
