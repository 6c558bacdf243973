// Stand-in for the native library AdoEffec (libAdoEffec.so) behind com.lormerix.AudioMixJni, as a
// Robolectric shadow (registered in robolectric.properties): the denoise calls hand the work to
// Debian's ffmpeg, the key call gives no key, so encrypted values never decrypt.
package adoeffec;

import com.lormerix.AudioMixJni;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import app.ffmpeg.FfmpegRunner;

@Implements(AudioMixJni.class)
public class ShadowAudioMixJni {
    /**
     * afftdn's noise floor for both denoise calls, in dB. It stays where the noise of a recording
     * sits: a floor below it would leave the noise untouched at the lower levels and amounts.
     */
    private static final int NOISE_FLOOR_DB = -30;

    /** Replaces the static block, so System.loadLibrary("AdoEffec") is not run. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected String arpkn() {
        return "";
    }

    /**
     * FFT denoise; level 0..3 raises the reduction (12 to 48 dB) at the fixed noise floor.
     * Returns ffmpeg's exit code.
     */
    @Implementation
    protected int reduceNoise(String in_file, String out_file, int bit_rate) {
        int level = Math.max(0, Math.min(3, bit_rate));
        return FfmpegRunner.run(new String[]{"-y", "-i", in_file, "-af",
                "afftdn=nr=" + (12 + 12 * level) + ":nf=" + NOISE_FLOOR_DB, out_file});
    }

    /**
     * FFT denoise like reduceNoise; the amount (0..1) sets the reduction (up to 97 dB). ffmpeg has
     * no use for the noise profile of the native engine, so it is ignored.
     */
    @Implementation
    protected int adoNoisered(String in_file, String out_file, String noisered_profile, String noisered_amount) {
        float amount = Math.max(0.01f, Math.min(1, Float.parseFloat(noisered_amount)));
        return FfmpegRunner.run(new String[]{"-y", "-i", in_file, "-af",
                "afftdn=nr=" + 97 * amount + ":nf=" + NOISE_FLOOR_DB, out_file});
    }
}
