package com.alredex.noiseremover.utils.soundfile;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import app.ffmpeg.FfmpegRunner;
import app.helper.FfmpegArgs;

/**
 * The 16-bit PCM samples of one audio file, cut into frames of 1024 samples per channel, with one
 * gain per frame for the waveform. WAV files are read directly; other files are first converted to
 * WAV with ffmpeg.
 */
public class SoundFile {
    /**
     * Frames are counted per channel: a stereo frame holds 2048 shorts in samples.
     */
    private static final int SAMPLES_PER_FRAME = 1024;
    private int sampleRate, channels, numFrames;
    // Interleaved samples of all channels
    private ShortBuffer samples;
    private int[] frameGains;

    public interface SoundFileProgressListener {
        /** Called as the file is read with the fraction done; returning false stops reading. */
        boolean reportProgress(double fractionComplete);
    }

    public static String[] getSupportedExtensions() {
        return new String[]{"mp3", "wav", "m4a", "aac", "flac", "ogg"};
    }

    public static SoundFile create(String path, SoundFileProgressListener listener) throws IOException {
        // Only the extension decides. A .wav file that is not 16-bit PCM WAV fails in the
        // constructor.
        if (path.toLowerCase().endsWith(".wav"))
            return new SoundFile(readBytes(new File(path)), listener);
        // The temporary WAV is deleted even when ffmpeg or parsing fails. A successful result
        // already holds every byte in memory.
        File wav = File.createTempFile("decoded", ".wav");
        try {
            FfmpegRunner.run(FfmpegArgs.buildConvertArgs(path, wav.getAbsolutePath()));
            return new SoundFile(readBytes(wav), listener);
        } finally {
            wav.delete();
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        // The whole file is loaded into memory. The int cast holds only for files under 2 GiB.
        byte[] bytes = new byte[(int) file.length()];
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            in.readFully(bytes);
        }
        return bytes;
    }

    private SoundFile(byte[] bytes, SoundFileProgressListener listener) throws IOException {
        ByteBuffer buffer = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        // The 12-byte RIFF/WAVE header must be present; anything else is rejected.
        if (bytes.length < 12 || !"RIFF".equals(new String(bytes, 0, 4, "US-ASCII"))
                || !"WAVE".equals(new String(bytes, 8, 4, "US-ASCII")))
            throw new IOException("Not a WAV file");
        // Walks the chunks up to "data"; a data size that does not fit (streamed files) means the
        // rest of the file.
        for (int pos = 12; pos + 8 <= bytes.length && samples == null; ) {
            String id = new String(bytes, pos, 4, "US-ASCII");
            // Chunk sizes are little-endian and leave out the 8-byte chunk header.
            int size = buffer.getInt(pos + 4);
            if (id.equals("fmt ")) {
                // Offsets inside fmt: channels at +10, sample rate at +12, bits per sample at +22.
                channels = buffer.getShort(pos + 10);
                sampleRate = buffer.getInt(pos + 12);
                if (buffer.getShort(pos + 22) != 16)
                    throw new IOException("Not 16-bit PCM");
            } else if (id.equals("data")) {
                buffer.position(pos + 8);
                // Example: a data chunk at 36 with size -1, or a size past the end, gets a limit
                // of bytes.length.
                buffer.limit(size < 0 || size > bytes.length - pos - 8 ? bytes.length : pos + 8 + size);
                // slice drops the byte order, so it is set again before viewing the data as
                // shorts.
                samples = buffer.slice().order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
            }
            // Chunks are padded to an even size, so an odd size skips one extra byte.
            pos += 8 + size + (size & 1);
        }
        // Also fails when data comes before fmt, because channels is still 0 then.
        if (samples == null || channels <= 0)
            throw new IOException("No PCM data");
        computeGains(listener);
    }

    /** Gain of a frame: square root of its loudest sample (averaged over the channels). */
    private void computeGains(SoundFileProgressListener listener) {
        int perChannel = samples.limit() / channels;
        // Rounds up, so a short last frame still counts: 2500 samples per channel give 3 frames.
        numFrames = (perChannel + SAMPLES_PER_FRAME - 1) / SAMPLES_PER_FRAME;
        frameGains = new int[numFrames];
        for (int i = 0; i < numFrames; i++) {
            if (listener != null && !listener.reportProgress((double) i / numFrames)) {
                // Stopping early keeps only the finished frames. frameGains keeps its full length.
                numFrames = i;
                break;
            }
            int gain = 0;
            for (int j = i * SAMPLES_PER_FRAME; j < Math.min(perChannel, (i + 1) * SAMPLES_PER_FRAME); j++) {
                int sum = 0;
                for (int c = 0; c < channels; c++)
                    sum += Math.abs(samples.get(j * channels + c));
                // sum stays within int: at most channels times 32768.
                gain = Math.max(gain, sum / channels);
            }
            // Example: a loudest average of 10000 gives a gain of 100.
            frameGains[i] = (int) Math.sqrt(gain);
        }
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /** Writes numFrames frames from startFrame as a 16-bit PCM WAV file; the last frame may be short. */
    public void writeFile(File outputFile, int startFrame, int numFrames) throws IOException {
        // Counted in shorts across all channels. Both values are clamped, so a range past the end
        // gives a shorter or empty file.
        int start = Math.min(startFrame * SAMPLES_PER_FRAME * channels, samples.limit());
        int count = Math.min(numFrames * SAMPLES_PER_FRAME * channels, samples.limit() - start);
        // A 44-byte header. The RIFF size is 36 plus the data bytes.
        ByteBuffer out = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        out.put("RIFF".getBytes("US-ASCII")).putInt(36 + count * 2).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes("US-ASCII")).putInt(count * 2);
        for (int i = 0; i < count; i++)
            out.putShort(samples.get(start + i));
        try (FileOutputStream stream = new FileOutputStream(outputFile)) {
            stream.write(out.array());
        }
    }
}
