package com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver;

import com.base.util.ByteUtil;

/**
 * One answer frame of a smart key: head 0xFE, attribute, command, two length bytes (status and
 * data), status (ack), data, two checksum bytes.
 */
public class SmartKeyBleResult {
    private final byte[] rawData;

    public SmartKeyBleResult(byte[] rawData) {
        this.rawData = rawData;
    }

    /** "CorretCode" when the frame's length fields agree with its size, else the fault. */
    public String getParseResult() {
        if (rawData == null || rawData.length < 8) {
            return "TooShort";
        }
        int length = ((rawData[3] & 0xFF) << 8) | (rawData[4] & 0xFF);
        return rawData.length == 7 + length ? "CorretCode" : "LengthMismatch";
    }

    public byte[] getRawData() {
        return rawData;
    }

    public byte[] getPackageHead() {
        return ByteUtil.getSubbytes(rawData, 0, 1);
    }

    public byte[] getPackageAttribute() {
        return ByteUtil.getSubbytes(rawData, 1, 1);
    }

    public byte[] getCmd() {
        return ByteUtil.getSubbytes(rawData, 2, 1);
    }

    public byte[] getPackageDataLength() {
        return ByteUtil.getSubbytes(rawData, 3, 2);
    }

    public byte[] getAck() {
        return ByteUtil.getSubbytes(rawData, 5, 1);
    }

    public byte[] getDataField() {
        return rawData == null || rawData.length < 8 ? null : ByteUtil.getSubbytes(rawData, 6, rawData.length - 8);
    }

    public byte[] getData() {
        return getDataField();
    }

    public byte[] getPackageCheckSum() {
        return rawData == null || rawData.length < 2 ? null : ByteUtil.getSubbytes(rawData, rawData.length - 2, 2);
    }
}
