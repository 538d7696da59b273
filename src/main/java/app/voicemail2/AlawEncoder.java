/*
 * Encodes 16-bit little-endian PCM samples as G.711 A-law, one byte per sample, the form the
 * greeting header of AlawRecorder announces (WAVE format 6, 8 bits).
 */
package app.voicemail2;

public class AlawEncoder {

    private static final int[] SEGMENT_END = {0x1F, 0x3F, 0x7F, 0xFF, 0x1FF, 0x3FF, 0x7FF, 0xFFF};

    /**
     * Encodes len bytes of pcm from off into out and returns the number of bytes written, half of
     * len; a negative len (a failed read) writes nothing.
     */
    public int encode(byte[] pcm, int off, int len, byte[] out) {
        int samples = Math.max(0, len / 2);
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcm[off + 2 * i] & 0xFF) | (pcm[off + 2 * i + 1] << 8));
            out[i] = linearToAlaw(sample);
        }
        return samples;
    }

    static byte linearToAlaw(short pcm) {
        int value = pcm >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int segment = 0;
        while (segment < 8 && value > SEGMENT_END[segment]) {
            segment++;
        }
        if (segment >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int alaw = segment << 4;
        alaw |= segment < 2 ? (value >> 1) & 0x0F : (value >> segment) & 0x0F;
        return (byte) (alaw ^ mask);
    }
}
