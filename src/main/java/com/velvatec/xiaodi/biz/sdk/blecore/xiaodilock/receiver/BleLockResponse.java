package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver;

import com.base.util.ByteUtil;

/**
 * One answer frame of the lock: 0xFE, flag, command, two length bytes, payload, two checksum
 * bytes. The payload's first byte is the lock's status (ack), the rest its data.
 */
public class BleLockResponse {
    private final byte[] rawData;

    public BleLockResponse(byte[] rawData) {
        this.rawData = rawData;
    }

    public byte[] getRawData() {
        return rawData;
    }

    public byte[] getPackageHead() {
        return ByteUtil.getSubbytes(rawData, 0, 1);
    }

    public byte[] getCmd() {
        return ByteUtil.getSubbytes(rawData, 2, 1);
    }

    public int getPayloadLength() {
        return rawData == null || rawData.length < 5 ? -1 : ((rawData[3] & 0xFF) << 8) | (rawData[4] & 0xFF);
    }

    /** The lock's status byte, or null when the frame carries no payload. */
    public byte[] getAck() {
        return getPayloadLength() < 1 ? null : ByteUtil.getSubbytes(rawData, 5, 1);
    }

    /** The payload after the status byte (empty when there is none). */
    public byte[] getData() {
        int length = getPayloadLength();
        if (length < 1) {
            return new byte[0];
        }
        byte[] data = ByteUtil.getSubbytes(rawData, 6, length - 1);
        return data == null ? new byte[0] : data;
    }

    /** The challenge the lock sends for the cipher check: its data field. */
    public byte[] getChallengeData() {
        return getData();
    }

    public byte[] getPackageCheckSum() {
        return rawData == null || rawData.length < 2 ? null : ByteUtil.getSubbytes(rawData, rawData.length - 2, 2);
    }

    @Override
    public String toString() {
        return ByteUtil.bytesToHexString(rawData);
    }
}
