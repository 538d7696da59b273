/*
 * Drives a recorder on a background thread against a stubbed microphone, stops it after three
 * reads and then parses the written file byte by byte. Every read is filled from one repeating
 * four-sample pattern, so the first encoded bytes can be predicted. The header checks tie the RIFF
 * size, the fact count and the data size to the same encoded-sample count.
 */
package app.voicemail2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

/** A greeting is recorded from the microphone into an 8 kHz A-law WAVE file, the form the mailbox plays. */
@RunWith(RobolectricTestRunner.class)
public class AlawRecorderTest {

    @Test
    public void aRecordingIsAnALawWaveWhoseHeaderCountsTheEncodedSamples() throws Exception {
        // The microphone gives 16-bit samples: silence, the loudest positive and the loudest negative.
        AtomicInteger reads = new AtomicInteger();
        // The shadow hands this source to the recorder's audio input. Each call fills exactly the
        // requested size and reports all of it as read, so the recorder never sees a short read.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offset, int size, boolean isBlocking) {
                byte[] samples = {0, 0, (byte) 0xFF, 0x7F, 0x00, (byte) 0x80, 0, 0};
                for (int i = 0; i < size; i++) {
                    // Indexing by i rather than by offset restarts the pattern at each read, so
                    // every buffer begins with the silent sample.
                    audioData[offset + i] = samples[i % samples.length];
                }
                reads.incrementAndGet();
                return size;
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        AlawRecorder recorder = new AlawRecorder();
        AtomicBoolean saved = new AtomicBoolean();
        FileOutputStream out = context.openFileOutput("new_greeting", Context.MODE_PRIVATE);
        // record blocks until stop() is called, and its boolean result leaves the thread through
        // saved.
        Thread recording = new Thread(() -> saved.set(recorder.record(context, out)));
        recording.start();
        // Polling the read count makes sure at least three buffers were delivered before stop,
        // which the size assertion below relies on.
        while (reads.get() < 3) {
            Thread.sleep(5);
        }
        recorder.stop();
        // The bounded join keeps a stuck recorder from hanging the test; on timeout saved is still
        // false, so the next assertion fails.
        recording.join(5000);

        assertTrue(saved.get());
        byte[] file = Files.readAllBytes(context.getFileStreamPath("new_greeting").toPath());
        ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        // The header is 58 bytes and A-law uses one byte per sample, so what remains is the sample
        // count.
        int samples = file.length - 58;
        assertTrue(samples >= 3 * 2048);
        assertEquals("RIFF", new String(file, 0, 4, StandardCharsets.US_ASCII));
        // The RIFF size leaves out its first 8 bytes: file length minus 8 is samples + 58 - 8,
        // which is samples + 50.
        assertEquals(samples + 50, header.getInt(4));
        assertEquals("WAVEfmt ", new String(file, 8, 8, StandardCharsets.US_ASCII));
        assertEquals(6, header.getShort(20)); // A-law
        assertEquals(8000, header.getInt(24));
        assertEquals(samples, header.getInt(46)); // fact
        assertEquals(samples, header.getInt(54)); // data
        // Bytes 58 to 61 encode the first four input samples in order: silence, loudest positive,
        // loudest negative, then silence again, so both silent samples share one code.
        assertArrayEquals(new byte[] {(byte) 0xD5, (byte) 0xAA, 0x2A, (byte) 0xD5}, Arrays.copyOfRange(file, 58, 62));
    }
}
