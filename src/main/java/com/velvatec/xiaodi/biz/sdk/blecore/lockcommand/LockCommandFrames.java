/*
 * Builds the 15-byte frames written to the lock and supplies their service UUIDs. A frame is 0xff,
 * the command, the payload length, the payload from offset 3, then one checksum byte at offset 14.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.lockcommand;

import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.FrameChecksum;

import java.util.UUID;

public class LockCommandFrames {

    public static UUID[] getServiceUuids() {
        UUID[] serviceUuids = new UUID[]{
                UUID.fromString(""),
                UUID.fromString("")};
        return serviceUuids;
    }



    public static byte[] buildFrame(byte command, byte[] data) {
        byte[] bytes = new byte[15];
        try {
            final int pos = 0;
            bytes[pos] = (byte) 0xff;

            final int pcommandPos = 1;
            bytes[pcommandPos] = command;
            final int pdataLenPos = 2;
            bytes[pdataLenPos] = (byte) data.length;
            System.arraycopy(data, 0, bytes, pdataLenPos + 1, data.length);
            // The checksum runs over the whole buffer while offset 14 is still zero, and only the
            // second byte of its result is kept.
            byte[] csRaw = FrameChecksum.calculate(bytes);
            bytes[14] = csRaw[1];
        } catch (Exception e) {
            e.printStackTrace();
            // A null payload, or one longer than 12 bytes, throws here and the caller gets null.
            return null;
        }
        return bytes;
    }


}
