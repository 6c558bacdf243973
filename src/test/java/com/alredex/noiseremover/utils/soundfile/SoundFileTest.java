/*
 * Writes a 16-bit stereo PCM WAV file and reads it through SoundFile.create. The tests check its
 * frame count and that segments written out read back at the right rate and length. They also
 * check that the progress listener can stop reading early.
 */
package com.alredex.noiseremover.utils.soundfile;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class SoundFileTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 100000 stereo samples at 44100 Hz: 97 whole frames of 1024 and a short last one. */
    private File writeWav() throws Exception {
        int count = 100000 * 2;
        ByteBuffer out = ByteBuffer.allocate(44 + count * 2).order(ByteOrder.LITTLE_ENDIAN);
        // Standard 44-byte header: RIFF size is the file length minus 8. Then comes a 16-byte fmt
        // chunk (PCM 1, 2 channels, 44100 Hz, byte rate 176400 = 44100 × 4, block align 4, 16
        // bits) and a data chunk of 400000 bytes.
        out.put("RIFF".getBytes()).putInt(36 + count * 2).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 2).putInt(44100).putInt(44100 * 4)
                .putShort((short) 4).putShort((short) 16).put("data".getBytes()).putInt(count * 2);
        for (int i = 0; i < count; i++)
            out.putShort((short) (i % 2000));
        File file = tmp.newFile("in.wav");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            stream.write(out.array());
        }
        return file;
    }

    @Test
    public void segmentWrittenAndReadBackKeepsRateAndFrames() throws Exception {
        SoundFile source = SoundFile.create(writeWav().getPath(), progress -> true);
        assertEquals(98, source.getNumFrames());

        File middle = tmp.newFile("middle.wav"), tail = tmp.newFile("tail.wav");
        // Writes 20 frames starting at frame 10, which must read back with the same 44100 Hz rate.
        source.writeFile(middle, 10, 20);
        source.writeFile(tail, 90, 20);
        SoundFile readMiddle = SoundFile.create(middle.getPath(), progress -> true);
        assertEquals(44100, readMiddle.getSampleRate());
        assertEquals(20, readMiddle.getNumFrames());
        // Only the 8 frames left after frame 90 are written, the last one short.
        assertEquals(8, SoundFile.create(tail.getPath(), progress -> true).getNumFrames());
    }

    @Test
    public void readingStopsWhenTheListenerSaysNo() throws Exception {
        // The listener answers false once progress reaches one half, which stops reading; 49 is
        // half of the 98 frames of the whole file.
        SoundFile file = SoundFile.create(writeWav().getPath(), progress -> progress < 0.5);
        assertEquals(49, file.getNumFrames());
    }
}
