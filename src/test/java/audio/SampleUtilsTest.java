package audio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SampleUtilsTest {

    @Test
    public void conversionsRoundToNearest() {
        // 1 s at 44100 Hz is 43.07 frames of 1024 samples; 43 frames are 0.998 s.
        assertEquals(43, SampleUtils.secondsToFrames(1, 44100, 1024));
        // Truncating 0.998 s would give 0, so this checks rounding rather than cutting off.
        assertEquals(1, SampleUtils.framesToSeconds(43, 44100, 1024));
    }
}
