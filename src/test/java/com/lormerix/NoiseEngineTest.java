/*
 * Generates two seconds of noise with ffmpeg and runs both AudioMixJni denoise calls on it. The
 * test checks that the output keeps its 2000 ms length and that each output's RMS level is under
 * half the input's. It also checks that the key from arpkn decrypts nothing. rms reads 16-bit
 * samples straight out of the WAV data chunk.
 */
package com.lormerix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import app.ffmpeg.FfmpegRunner;
import app.helper.MediaDuration;
import app.helper.RsaUtils;

@RunWith(RobolectricTestRunner.class)
public class NoiseEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void denoiseCallsMakeNoisyAudioQuieterAndGiveNoKey() throws Exception {
        String noisy = new File(tmp.getRoot(), "noisy.wav").getPath();
        String strength = new File(tmp.getRoot(), "strength.wav").getPath();
        String amount = new File(tmp.getRoot(), "amount.wav").getPath();
        // anoisesrc makes 2 s of noise at amplitude 0.02 and 16000 Hz; -y overwrites the file, and
        // exit code 0 means ffmpeg succeeded.
        assertEquals(0, FfmpegRunner.run(new String[]{"-y", "-f", "lavfi", "-i", "anoisesrc=d=2:a=0.02:r=16000", noisy}));

        assertEquals(0, AudioMixJni.getInstance().reduceNoise(noisy, strength, 0));
        assertEquals(0, AudioMixJni.getInstance().adoNoisered(noisy, amount, "", "1.0"));

        assertEquals(2000, MediaDuration.getDurationMs(strength));
        assertTrue(rms(strength) < rms(noisy) / 2);
        assertTrue(rms(amount) < rms(noisy) / 2);
        assertEquals("", RsaUtils.decrypt("c2VjcmV0", AudioMixJni.getInstance().arpkn()));
    }

    private static double rms(String wav) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(wav).toPath());
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // Skips the 12-byte RIFF header ("RIFF", size, "WAVE"), then hops 8 bytes plus each
        // chunk's size past fmt or any other chunk until it reaches data.
        int pos = 12;
        while (!new String(bytes, pos, 4, "US-ASCII").equals("data"))
            pos += 8 + buffer.getInt(pos + 4);
        int count = buffer.getInt(pos + 4) / 2;
        double sum = 0;
        for (int i = 0; i < count; i++)
            sum += Math.pow(buffer.getShort(pos + 8 + 2 * i), 2);
        return Math.sqrt(sum / count);
    }
}
