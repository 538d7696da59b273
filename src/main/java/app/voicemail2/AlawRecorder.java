/*
 * Captures microphone audio as 8 kHz mono 16-bit PCM and encodes each chunk with AlawEncoder. It
 * appends the encoded bytes to an app-private file named temp and counts them. record stays in its
 * loop until stop clears the recording flag from another thread. It then writes a header into the
 * caller's stream, with the byte counts patched in, copies temp after it and deletes temp. The hex
 * helpers turn those counts into the little-endian byte form the header uses. stop also tears down
 * the AudioRecord.
 */
package app.voicemail2;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlawRecorder implements AudioRecorder {
    final private char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    private int sampleRate = 8000;
    private int channelConfig = AudioFormat.CHANNEL_IN_MONO;
    private int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    /**
     * Smallest buffer AudioRecord accepts for this rate, channel layout and encoding; record asks
     * for ten times this.
     */
    int bufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig,
            audioFormat);
    private volatile boolean recording;
    private AudioRecord recorder;
    public final static String TAG = "e";
    private FileOutputStream output;
    
    /**
     * Copies in 1 KB chunks until read returns -1 and closes neither stream.
     */
    private static void copyStream(FileInputStream input, FileOutputStream output) throws IOException {
        final byte[] buffer = new byte[1024];
        int n = 0;
        while ((n = input.read(buffer)) != -1) {
            output.write(buffer, 0, n);
          }
      }
    
    /**
     * Turns each pair of hex digits into one byte, high digit first, accepting either letter case.
     * Example: "e803" gives bytes 0xe8 and 0x03. An odd length reads past the end and throws.
     */
    private byte[] hexToBytes(String hexString) {
     int len = hexString.length();
     byte[] data = new byte[len / 2];
     for (int i = 0; i < len; i += 2) {
         data[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                              + Character.digit(hexString.charAt(i+1), 16));
     }
     return data;
 }
    
    /**
     * Pads to length hex digits, then reverses the byte order to give the little-endian form
     * placed in the header.
     */
    private String toPaddedHexBytes(int length, String hexString)
    {
        String padded = this.padLeft(length, hexString);
        return this.reverseHexBytes(padded);
    }

    /**
     * Reverses the order of two-digit pairs, not single characters. Example: "000003e8" becomes
     * "e8030000".
     */
    private String reverseHexBytes(String str)
    {
        int len = str.length();

        if ((len % 2) != 0) {
            throw new RuntimeException("String length must be even!");
        }

        StringBuilder res = new StringBuilder();

        for (int i = 0; i < len; i += 2)
        {
            StringBuilder buf = new StringBuilder(str.substring(len - i - 2, len - i));
            res.append(buf);
        }

        return res.toString();
    }
    
    /**
     * Adds leading zeros up to length; a string already that long or longer comes back unchanged.
     */
    private String padLeft(int length, String s)
    {
        StringBuilder buf = new StringBuilder(s);

        while (buf.length() < length)
            buf.insert(0, '0');

        return buf.toString();
    }
    

    @Override
    public boolean record(Context c, FileOutputStream outputStream) {
        output = outputStream;
        try {
            // Encoded audio goes to temp first because the header needs the total encoded length,
            // which is known only after recording ends.
            FileOutputStream temp = c.openFileOutput("temp", Context.MODE_PRIVATE);
            byte[] pcmBuffer = new byte[4096];

            // The loop reads through this local, as stop may clear the field meanwhile.
            AudioRecord recorder = this.recorder = new AudioRecord(
                    MediaRecorder.AudioSource.MIC, sampleRate, channelConfig,
                    audioFormat, bufferSize * 10);

            AlawEncoder converter = new AlawEncoder();

            byte[] g711Buffer = new byte[4096];
            recorder.startRecording();
            int rawDataSize = 0;
            recording = true;

            // Each pass reads up to 4096 PCM bytes and writes as many encoded bytes as the encoder
            // returns, adding them to the running total.
            while (recording) {
                int read = recorder.read(pcmBuffer, 0, pcmBuffer.length);
                int encodedBytes = converter.encode(pcmBuffer, 0, read, g711Buffer);
                rawDataSize += encodedBytes;
                temp.write(g711Buffer, 0, encodedBytes);
            }
            
            temp.close();

            // Example: 1000 encoded bytes give hex 3e8, padded to 000003e8 and written as
            // e8030000.
            String rawDataSizeHex = toPaddedHexBytes(8, Integer.toHexString(rawDataSize));
            // The total field is the encoded length plus 18 plus 32; for 1000 bytes that is 1050,
            // hex 41a, written as 1a040000.
            String fileDataSize = toPaddedHexBytes(8, Integer.toHexString(rawDataSize + 18 + 32));

            // Apart from the encoded length, which is placed twice, and the total, which is placed
            // once, every byte of the header is fixed.
            String header = "52494646"
                    + fileDataSize
                    + "57415645666D74201200000006000100401F0000401F00000100080000006661637404000000"
                    + rawDataSizeHex + "64617461" + rawDataSizeHex;

            byte[] headerBytes = hexToBytes(header);

            output.write(headerBytes);
            // The temp contents follow the header in the caller's stream, and then temp is
            // deleted; a failure at any step returns false and leaves temp in place.
            FileInputStream input = c.openFileInput("temp");
            copyStream(input, output);
            input.close();
            output.close();
            c.deleteFile("temp");
            return true;
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found");
            e.printStackTrace();
        } catch (IOException e) {
            Log.e(TAG, "couldn't read file");
            e.printStackTrace();
        }

        return false;
    }
    
    @Override
    public void stop(){
        recording = false;
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // recorder was not running
                Log.d(TAG, "Recorder stop.");
            }
            recorder.release();
            recorder = null;
            Log.d(TAG, "Stopped isRecording");
        }
    }
}
