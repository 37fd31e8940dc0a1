/*
 * send builds one frame for the receiver's first sent-command byte and hands it to a new BLEManage
 * with the three fixed UUIDs, the disconnect flag and the receiver as response handler. write does
 * the same with caller-given UUIDs and raw bytes, and reports through a write listener instead.
 * Each call makes its own BLEManage.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.smartkey.request;

import com.base.util.log.LogUtil;
import com.elrovia.core.BLEManage;
import com.elrovia.core.writeData.OnBLEWriteDataListener;
import com.velvatec.xiaodi.biz.sdk.blecore.smartkey.receiver.SmartKeyDataReceiver;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.FrameChecksum;

import java.io.ByteArrayOutputStream;
import java.util.UUID;

/**
 * Sends smart-key commands: a frame of head 0xFE, attribute 0x01, the receiver's command, two
 * length bytes, the request's fields (token, key, name, data, those that are set) and a two-byte
 * checksum; the key's answer goes to the receiver.
 */
public class SmartKeyBleSender {
    private static final String TAG = "SmartKeyBleSender";
    private static final UUID[] SERVICE_UUIDS = new UUID[]{
            UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
            UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")};

    public static void send(String bleAddr, String commandName, SmartKeyRequest request, boolean disconnectOnFinish,
                            SmartKeyDataReceiver receiver) {
        byte[] frame = buildFrame(receiver.getSentCommand()[0], request);
        LogUtil.i(TAG, "send " + commandName + " to " + bleAddr);
        BLEManage manage = new BLEManage();
        manage.setTargetDeviceAddress(bleAddr);
        manage.setServiceUUIDs(SERVICE_UUIDS);
        manage.setData(frame);
        manage.setDisconnectOnFinish(disconnectOnFinish);
        manage.setOnBLEResponse(receiver);
        manage.write();
    }

    public static void write(String bleAddr, UUID[] serviceUUIDs, byte[] data, boolean disconnectOnFinish,
                             OnBLEWriteDataListener listener) {
        BLEManage manage = new BLEManage();
        manage.setTargetDeviceAddress(bleAddr);
        manage.setServiceUUIDs(serviceUUIDs);
        manage.setData(data);
        manage.setDisconnectOnFinish(disconnectOnFinish);
        manage.setOnBLEWriteDataListener(listener);
        manage.write();
    }

    static byte[] buildFrame(byte command, SmartKeyRequest request) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        if (request != null) {
            // Fields are joined in the order token, key, name, data, with no separators or
            // per-field lengths, and null fields are skipped; strings are encoded in the platform
            // default charset.
            append(payload, request.getToken() == null ? null : request.getToken().getBytes());
            append(payload, request.getKey());
            append(payload, request.getName() == null ? null : request.getName().getBytes());
            append(payload, request.getData());
        }
        byte[] body = payload.toByteArray();
        // Seven bytes of framing: head, attribute, command and two length bytes at the front, and
        // two checksum bytes at the end. For example, a 4-byte token alone gives an 11-byte frame
        // with length bytes 0x00 0x04 and the body at indexes 5 to 8.
        byte[] frame = new byte[7 + body.length];
        frame[0] = (byte) 0xFE;
        frame[1] = 0x01;
        frame[2] = command;
        // The body length is stored big-endian, so a 300-byte body gives 0x01 then 0x2C.
        frame[3] = (byte) (body.length >> 8);
        frame[4] = (byte) body.length;
        System.arraycopy(body, 0, frame, 5, body.length);
        // The checksum is computed over the whole frame while its last two bytes are still zero,
        // and is then written into them.
        byte[] checksum = FrameChecksum.computeChecksum(frame);
        System.arraycopy(checksum, 0, frame, frame.length - 2, 2);
        return frame;
    }

    private static void append(ByteArrayOutputStream out, byte[] bytes) {
        if (bytes != null) {
            out.write(bytes, 0, bytes.length);
        }
    }
}
