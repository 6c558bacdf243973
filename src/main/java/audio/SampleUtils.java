package audio;

/**
 * Converts between whole seconds and sound file frames (samplesPerFrame samples per channel each),
 * rounding to the nearest whole value both ways.
 */
public class SampleUtils {

    public static int secondsToFrames(int seconds, int sampleRate, int samplesPerFrame) {
        // Example: 10 s at 44100 Hz with 1024 samples per frame is 430.66, so 431 frames.
        return (int) (1.0 * seconds * sampleRate / samplesPerFrame + 0.5);
    }

    public static int framesToSeconds(int frames, int sampleRate, int samplesPerFrame) {
        return (int) (1.0 * frames * samplesPerFrame / sampleRate + 0.5);
    }
}
