package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock;

/**
 * The checksum of a lock frame: the 16-bit sum of its bytes (unsigned) before the checksum field.
 */
public class FrameChecksum {

    /**
     * Sum of all bytes but the last two (the two-byte checksum field), high byte first.
     */
    public static byte[] computeChecksum(byte[] frame) {
        return sum(frame, frame == null ? 0 : frame.length - 2);
    }

    /**
     * Sum of all bytes but the last one (the one-byte checksum field), high byte first; the
     * caller keeps the low byte.
     */
    public static byte[] calculate(byte[] frame) {
        return sum(frame, frame == null ? 0 : frame.length - 1);
    }

    private static byte[] sum(byte[] frame, int end) {
        int sum = 0;
        for (int i = 0; i < end; i++) {
            sum += frame[i] & 0xFF;
        }
        return new byte[]{(byte) (sum >> 8), (byte) sum};
    }
}
