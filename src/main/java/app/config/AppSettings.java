package app.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The noise removal settings the screen sets and the engines read, and the list's sort order.
 */
public class AppSettings {
    /** 1 noisered (ratio), 2 FFmpeg afftdn and 3 FFmpeg anlmdn (frequency band), 4 reduceNoise (strength). */
    public static int mode = 2;
    /** 0..3, the strength buttons of mode 4. */
    public static int strength = 1;
    /** 0.01..1, the amount of mode 1. */
    public static float ratio = 0.21f;
    /** High-pass and low-pass edges of modes 2 and 3, in Hz. */
    public static int minFrequency = 200;
    /**
     * None of these settings are stored. Each new process starts from the values written here.
     */
    public static int maxFrequency = 3000;
    /** 1 query order, 2 reversed, 3/4 title ascending/descending, 5/6 size descending/ascending. */
    public static int sortMode = 1;

    /** Audio file extensions the scan imports, with their mime types. */
    public static final Map<String, String> supportedFormats = new HashMap<>();

    static {
        // Keys are lowercase with no dot, so a lookup needs the extension in that form, e.g.
        // "mp3", not ".MP3".
        supportedFormats.put("mp3", "audio/mpeg");
        supportedFormats.put("wav", "audio/wav");
        supportedFormats.put("m4a", "audio/mp4");
        supportedFormats.put("aac", "audio/aac");
        supportedFormats.put("flac", "audio/flac");
        supportedFormats.put("ogg", "audio/ogg");
    }
}
