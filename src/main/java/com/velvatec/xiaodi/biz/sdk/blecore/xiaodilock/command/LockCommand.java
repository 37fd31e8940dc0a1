/*
 * Builds one outgoing byte frame for the lock from a command name and a LockData holder. build()
 * chooses the command code and, for most commands, assembles a data field from LockData after
 * checking that each input is present and has the expected length; some commands XOR-mask the data
 * or hide it among random padding. It then writes header, flag, command code, a two-byte
 * big-endian length, the data field and a two-byte checksum into frame. All parts are instance
 * fields that build() fills in, so getFrame is only meaningful after build() has returned true.
 * PacketBuilder supplies the hex, account and time encodings and several field checks, and
 * FrameChecksum supplies the trailer.
 */
package com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.elrovia.core.BLEInit;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.FrameChecksum;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.PacketBuilder;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.command.LockConstants.FieldLengths;

import java.util.Random;

/**
 * description: 根据命令名称参数完成组包命令
 */
public class LockCommand {
    private static final String TAG = "";
    private String command = null;
    /**
     * Input holder read by build(); many branches return false when it is null, while branches
     * that send no data never read it.
     */
    private LockData params = null;
    private byte[] header = new byte[1];              //协议头
    private byte[] flag = new byte[1];                //标识
    private byte[] cmdCode = new byte[1];            //命令码
    private byte[] length = new byte[2];              //数据域长度
    private byte[] payload = null;                //数据域
    private byte[] checksum = new byte[2];            //校验值
    /**
     * Complete frame, left null until build() reaches frame assembly; on success it holds header,
     * flag, code, length, data field and checksum in that order.
     */
    private byte[] frame = null;

    /**
     * Only stores its arguments; no validation happens until build() runs.
     */
    public LockCommand(String command, LockData data) {
        this.command = command;
        this.params = data;
    }

    /**
     * Returns the frame from the last build() call that got as far as assembling it; callers
     * should check build() returned true first.
     */
    public byte[] getFrame() {
        return frame;
    }

    /**
     * Returns true when a frame was assembled, false when the command is not recognised, a
     * required input is null or has the wrong length, or assembly throws. Each branch sets cmdCode
     * and, if the command carries data, payload; the shared block at the end turns those into
     * frame.
     */
    public Boolean build() {
        // Header and flag are set on every call, so each frame built here starts with these two
        // bytes.
        header[0] = (byte) 0xFE;
        flag[0] = 0x01;
        if ("".equals(this.command)) {
            cmdCode[0] = 0x03;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // The channel password arrives as a hex string and is converted to bytes, then must
            // have exactly FieldLengths.typeLength bytes; the encoded account is appended directly
            // after it.
            byte[] channelArray = PacketBuilder.parseHexBytes(params.getChannelPwd());
            byte[] mobileArray = PacketBuilder.encodeAccount(params.getMobileAccount());
            if (channelArray == null || channelArray.length != FieldLengths.typeLength) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_channel_length_error, ""));
                return false;
            }

            if (mobileArray == null) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.mobile_init_error));
                return false;
            }
            // The field is sized from the two FieldLengths constants rather than from the actual
            // arrays, so the copies below expect encodeAccount to return no more than
            // FieldLengths.accountLength bytes.
            payload = new byte[FieldLengths.typeLength + FieldLengths.accountLength];
            System.arraycopy(channelArray, 0, payload, 0, channelArray.length);
            System.arraycopy(mobileArray, 0, payload, channelArray.length, mobileArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x23;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // The time-sync bytes are passed through unchanged once their length equals
            // FieldLengths.timeLength.
            byte[] timeArray = params.getTimeSync();
            if (timeArray == null || timeArray.length != FieldLengths.timeLength) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.param_error, ""));
                return false;
            }

            payload = new byte[timeArray.length];
            System.arraycopy(timeArray, 0, payload, 0, timeArray.length);

        } else if ("".equals(this.command)) {
            // Commands that assign no payload fall through to the empty-data path at the end,
            // which builds a seven-byte frame with length 00 00 on a fresh instance.
            cmdCode[0] = 0x24;

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x25;

            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // Same account check and copy as in the 0x03 branch, but the account is the whole data
            // field.
            byte[] mobileArray = PacketBuilder.encodeAccount(params.getMobileAccount());
            if (mobileArray == null) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.mobile_init_error));
                return false;
            }

            payload = new byte[FieldLengths.accountLength];
            System.arraycopy(mobileArray, 0, payload, 0, mobileArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x26;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // secretKey13 is fetched before any check and is only checked through the null results
            // of the getSubbytes calls below; secretKey must be exactly eight bytes because both
            // halves index it from position 0.
            byte[] secretKey13 = params.getSecretKey13();
            LogUtil.e(TAG, "");
            byte[] secretKey = params.getSecretKey();
            if (secretKey == null || secretKey.length != 8) {
                LogUtil.e(TAG, "");
                return false;
            }
            LogUtil.e(TAG, "");
            //13位密码切割
            byte[] asciiData1 = ByteUtil.getSubbytes(secretKey13, 0, 8);
            if (asciiData1 == null) {
                LogUtil.i(TAG, "");
                return false;
            }
            // The second slice takes five bytes from offset 8, so together with the first slice it
            // covers a 13-byte input split as 8 plus 5.
            byte[] asciiData2 = ByteUtil.getSubbytes(secretKey13, 8, 5);
            if (asciiData2 == null) {
                LogUtil.i(TAG, "");
                return false;
            }

            LogUtil.i(TAG, "");
            LogUtil.i(TAG, "");

            // Each half is XORed with the key from its first byte, so bytes 8 to 12 of the input
            // reuse key bytes 0 to 4; for example 0x35 XOR key byte 0x0F gives 0x3A.
            for (int i = 0; i < asciiData1.length; i++) {
                asciiData1[i] ^= secretKey[i];
            }
            for (int i = 0; i < asciiData2.length; i++) {
                asciiData2[i] ^= secretKey[i];
            }
            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(asciiData1));
            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(asciiData2));

            //组包
            payload = new byte[13];
            // The masked halves are joined back into a 13-byte field in their original order.
            System.arraycopy(asciiData1, 0, payload, 0, asciiData1.length);
            System.arraycopy(asciiData2, 0, payload, asciiData1.length, asciiData2.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x28;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            byte[] fingerArray = params.getFingerPageId();
            //判断指纹id是否为空
            if (fingerArray == null) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.finger_id_empty));
                return false;
            }

            if (fingerArray.length != FieldLengths.pwdHeaderLength * 3) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.finger_id_length
                        , FieldLengths.pwdHeaderLength * 3));
                return false;
            }

            // The finger page id must be exactly three times FieldLengths.pwdHeaderLength bytes
            // and is copied unchanged.
            payload = new byte[FieldLengths.pwdHeaderLength * 3];
            System.arraycopy(fingerArray, 0, payload, 0, fingerArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x29;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }


            byte[] mobileArray = PacketBuilder.encodeAccount(params.getMobileAccount());
            if (mobileArray == null) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.mobile_init_error));
                return false;
            }

            payload = new byte[FieldLengths.accountLength];
            System.arraycopy(mobileArray, 0, payload, 0, mobileArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x2A;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // This branch copies secretKey13 as it is, with no length check and no masking, unlike
            // the 0x26 branch.
            payload = new byte[params.getSecretKey13().length];
            System.arraycopy(params.getSecretKey13(), 0, payload, 0, params.getSecretKey13().length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x2B;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // Four inputs are combined here; the finger id is checked first, then the alarm flag
            // and time status through PacketBuilder, then the time range length against
            // FieldLengths.keyLength.
            byte[] loveAlarmArray = params.getLoveAlarmFlag();
            byte[] timeStatusArray = params.getTimeStatus();
            byte[] timeRangeArray = params.getTimeRange();
            byte[] fingerArray = params.getFingerPageId();

            //检查指纹id是否为空
            if (fingerArray == null) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.finger_id_empty));
                return false;
            }

            //检查指纹id长度是否合法
            if (fingerArray.length != FieldLengths.pwdHeaderLength * 3) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.finger_id_length
                        , FieldLengths.pwdHeaderLength * 3));
                return false;
            }

            //检查长按按钮序号合法性
            if (!PacketBuilder.isValidResult(loveAlarmArray)) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.love_alarm_param_error));
                return false;
            }

            //检查时间表是否启用合法
            if (!PacketBuilder.isStatusOk(timeStatusArray)) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.timeset_param_error));
                return false;
            }

            //检查时间表时间是否合法
            if (timeRangeArray == null || timeRangeArray.length != FieldLengths.keyLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.timeset_rang_param_error));
                return false;
            }

            // Two bytes are reserved between the finger id and the time range for the alarm flag
            // and time-status arrays, and the copies place them back to back in that order.
            payload = new byte[fingerArray.length + 2 + timeRangeArray.length];
            System.arraycopy(fingerArray, 0, payload, 0, fingerArray.length);
            System.arraycopy(loveAlarmArray, 0, payload, fingerArray.length, loveAlarmArray.length);
            System.arraycopy(timeStatusArray, 0, payload, fingerArray.length + loveAlarmArray.length, timeStatusArray.length);
            System.arraycopy(timeRangeArray, 0, payload, fingerArray.length + loveAlarmArray.length + timeStatusArray.length
                    , timeRangeArray.length);

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x30;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // The open-lock password must match FieldLengths.pwdLength and goes into the data
            // field unmasked.
            byte[] openLockPwdStr = params.getOpenLockPwd();
            if (openLockPwdStr == null || openLockPwdStr.length != FieldLengths.pwdLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.open_pwd_param_error));
                return false;
            }

            payload = new byte[FieldLengths.pwdLength];
            System.arraycopy(openLockPwdStr, 0, payload, 0, openLockPwdStr.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x30;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // This 0x30 variant takes six-byte password, key and mask arrays, masks the password
            // with the other two, and hides it at a random offset in a data field sized so the
            // finished frame is exactly 20 bytes.
            byte[] pwdArray = params.getOpenLockPwd();
            byte[] key13Array = params.getUnlockKey();
            byte[] timeArray = params.getUnlockMask();
            if (pwdArray == null || pwdArray.length != 6) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.open_pwd_param_error));
                return false;
            }

            if (key13Array == null || key13Array.length != 6) {
                LogUtil.e(TAG, "");
                return false;
            }

            if (timeArray == null || timeArray.length != 6) {
                LogUtil.e(TAG, "");
                return false;
            }

            // When the key's last byte is odd, every key byte is bit-inverted in place, which
            // changes the array returned by getUnlockKey; the check uses %, so a negative odd byte
            // such as 0xFF also counts as odd. Example: key 01 02 03 04 05 07 ends in 0x07, so it
            // becomes FE FD FC FB FA F8.
            if (key13Array[key13Array.length - 1] % 2 != 0) {
                for (int i = 0; i < key13Array.length; i++) {
                    key13Array[i] = (byte) ~key13Array[i];
                }
                LogUtil.i(TAG, "");
            }

            LogUtil.i(TAG, "");

            // First mask step: key XOR mask per byte, e.g. 0xFC XOR 0x10 gives 0xEC.
            byte[] twoResult = new byte[key13Array.length];
            for (int i = 0; i < key13Array.length; i++) {
                twoResult[i] = (byte) ((key13Array[i] ^ timeArray[i]) & 0xFF);
            }
            LogUtil.i(TAG, "");

            // Second mask step: the previous result XOR the password, e.g. 0xEC XOR 0x01 gives
            // 0xED; the six bytes are the masked password.
            byte[] pwdResult = new byte[pwdArray.length];
            for (int i = 0; i < pwdArray.length; i++) {
                pwdResult[i] = (byte) ((twoResult[i] ^ pwdArray[i]) & 0xFF);
            }
            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(pwdResult));

            //计算报文长度
            byte[] randomCase = new byte[1];
            // Padding left in a 20-byte frame once the fixed parts, the one-byte position marker
            // and the six masked bytes are counted: 20 - 1 - 1 - 1 - 2 - 2 - 1 - 6 = 6.
            int fillLength = 20 - header.length - flag.length - cmdCode.length - length.length
                    - checksum.length - randomCase.length - pwdResult.length;

            // numReal is how many random bytes go before the masked password, from 0 to fillLength
            // inclusive; startReal is a random value from 0 to 15 that only fills the marker's
            // high nibble.
            byte numReal = (byte) new Random().nextInt(fillLength + 1);
            byte startReal = (byte) new Random().nextInt(16);
            LogUtil.i(TAG, "" + fillLength);
            LogUtil.i(TAG, "" + numReal);
            LogUtil.i(TAG, "" + startReal);

            //计算随机数
            byte caseValue = (byte) (((startReal & 0x0f) << 4) & 0xff | (numReal & 0x0f));
            // The marker byte puts startReal in the high nibble and numReal in the low nibble; for
            // example startReal 5 and numReal 2 give 0x52, which tells the receiver the masked
            // password starts at data offset 2.
            randomCase[0] = caseValue;
            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(randomCase));

            //最终报文 注意报文长度20字节
            payload = new byte[20 - header.length - flag.length - cmdCode.length - length.length
                    - checksum.length];

            // The data field has 20 - 7 = 13 bytes: leading padding, six masked bytes, trailing
            // padding and the marker as the last byte, so padding before and after always adds up
            // to fillLength.
            byte[] fillA;
            byte[] fillB;
            // With no leading padding, the six masked bytes come first, then six random bytes,
            // then the marker: 6 + 6 + 1 = 13.
            if (numReal == 0) {
                fillB = new byte[fillLength];
                new Random().nextBytes(fillB);
                System.arraycopy(pwdResult, 0, payload, 0, pwdResult.length);
                System.arraycopy(fillB, 0, payload, pwdResult.length, fillB.length);
                System.arraycopy(randomCase, 0, payload, pwdResult.length + fillB.length, randomCase.length);

            } else if (numReal == fillLength) {
                fillA = new byte[fillLength];
                new Random().nextBytes(fillA);
                System.arraycopy(fillA, 0, payload, 0, fillA.length);
                System.arraycopy(pwdResult, 0, payload, fillA.length, pwdResult.length);
                System.arraycopy(randomCase, 0, payload, fillA.length + pwdResult.length, randomCase.length);

            } else {
                // General case, e.g. numReal 2: two random bytes, six masked bytes, four random
                // bytes, then the marker.
                fillA = new byte[numReal];
                fillB = new byte[fillLength - fillA.length];
                new Random().nextBytes(fillA);
                new Random().nextBytes(fillB);
                System.arraycopy(fillA, 0, payload, 0, fillA.length);
                System.arraycopy(pwdResult, 0, payload, fillA.length, pwdResult.length);
                System.arraycopy(fillB, 0, payload, fillA.length + pwdResult.length, fillB.length);
                System.arraycopy(randomCase, 0, payload, fillA.length + pwdResult.length + fillB.length, randomCase.length);
            }

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x31;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            byte[] managePwdArray = params.getManagePwd();
            //检查管理密码长度合法性
            if (managePwdArray == null || managePwdArray.length != FieldLengths.wifiPwdLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.manage_pwd_length_error));
                return false;
            }

            // The manage password must be exactly FieldLengths.wifiPwdLength bytes and is copied
            // unchanged; the 0x36 branch below builds the same data field.
            payload = new byte[FieldLengths.wifiPwdLength];
            System.arraycopy(managePwdArray, 0, payload, 0, managePwdArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x34;

        } else if ("".equals(this.command)) {
            // An empty but non-null data field takes the non-null path at the end and still
            // produces length 00 00 and a seven-byte frame.
            cmdCode[0] = 0x35;
            payload = new byte[]{};

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x36;

            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            byte[] managePwdArray = params.getManagePwd();
            //检查管理密码长度合法性
            if (managePwdArray == null || managePwdArray.length != FieldLengths.wifiPwdLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.manage_pwd_length_error));
                return false;
            }

            payload = new byte[FieldLengths.wifiPwdLength];
            System.arraycopy(managePwdArray, 0, payload, 0, managePwdArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x37;

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x38;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // The alarm password is checked only for length against FieldLengths.macLength and
            // copied unchanged.
            byte[] alarmPwdArray = params.getAlarmPwd();
            if (alarmPwdArray.length != FieldLengths.macLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.alarm_pwd_length_error));
                return false;
            }

            payload = new byte[FieldLengths.macLength];
            System.arraycopy(alarmPwdArray, 0, payload, 0, alarmPwdArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x39;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // The current time is read by encodeCurrentTime each time build() runs, so rebuilding
            // the same command gives different bytes.
            byte[] channelArray = PacketBuilder.parseHexBytes(params.getChannelPwd());
            byte[] mobileArray = PacketBuilder.encodeAccount(params.getMobileAccount());
            byte[] timeInitArray = PacketBuilder.encodeCurrentTime();
            byte[] secretKeyArray = params.getSecretKey();

            //检查其他数组是否合法
            if (params == null || channelArray == null || mobileArray == null || timeInitArray == null
                    || channelArray.length == 0 || mobileArray.length == 0 || timeInitArray.length == 0 || secretKeyArray == null || secretKeyArray.length == 0) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.param_check_error, ""));
                return false;
            } else if (FieldLengths.dataLength != (channelArray.length + mobileArray.length + timeInitArray.length)) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.data_length_check_error));
                return false;
            } else if (FieldLengths.blockLength != secretKeyArray.length) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.secretkey_length_check_error));
                return false;
            }

            // Channel, account and time bytes are concatenated into one buffer whose length has
            // just been checked against FieldLengths.dataLength.
            byte[] tmpData = new byte[FieldLengths.dataLength];
            System.arraycopy(channelArray, 0, tmpData, 0, channelArray.length);
            System.arraycopy(mobileArray, 0, tmpData, channelArray.length, mobileArray.length);
            System.arraycopy(timeInitArray, 0, tmpData, channelArray.length + mobileArray.length, timeInitArray.length);

            //分割报文 每8字节逐次分割
            byte[][] allTransArray = new byte[3][8];
            // The buffer is cut into consecutive 8-byte blocks that fill the three rows of
            // allTransArray, replacing the preallocated rows with the slices getSubbytes returns.
            for (int i = 0; i < tmpData.length; i = i + 8) {
                allTransArray[i / 8] = ByteUtil.getSubbytes(tmpData, i, 8);
            }
            LogUtil.i(TAG, "");

            //所有数组逐位异或secretkey
            for (int p = 0; p < allTransArray.length; p++) {
                // Each block is XORed with the secret key position by position, restarting at key
                // byte 0 for every block; the key length was checked against
                // FieldLengths.blockLength.
                for (int q = 0; q < allTransArray[p].length; q++) {
                    allTransArray[p][q] = (byte) ((allTransArray[p][q] ^ secretKeyArray[q]) & 0xFF);
                }
            }
            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(allTransArray[0]) + " " + ByteUtil.bytesToHexString(allTransArray[1]) + " " + ByteUtil.bytesToHexString(allTransArray[2]));

            //得到结果，组包
            payload = new byte[FieldLengths.dataLength];
            // The masked blocks are rejoined in their original order, so the data field keeps the
            // layout channel, account, time, only masked.
            System.arraycopy(allTransArray[0], 0, payload, 0, allTransArray[0].length);
            System.arraycopy(allTransArray[1], 0, payload, allTransArray[0].length, allTransArray[1].length);
            System.arraycopy(allTransArray[2], 0, payload, allTransArray[0].length + allTransArray[1].length, allTransArray[2].length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x3A;

        } else if ("".equals(this.command)) {
            cmdCode[0] = 0x3E;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x3F;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x40;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x41;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // A one-byte data field: 0x00 when WiFi is enabled, 0x11 otherwise.
            payload = new byte[1];
            if (params.isEnableWifi()) {
                payload[0] = 0x00;
            } else {
                payload[0] = 0x11;
            }

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x53;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x54;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x57;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x58;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            byte[] allByteArray = params.getFingerPageId();
            if (allByteArray == null || allByteArray.length != FieldLengths.nameLength) {
                LogUtil.e(TAG, "");
                return false;
            }

            // The finger page id must have FieldLengths.nameLength bytes, and only its two bytes
            // at offsets 2 and 3 are sent.
            byte[] getIdArray = ByteUtil.getSubbytes(allByteArray, 2, 2);
            if (getIdArray == null || getIdArray.length != 2) {
                LogUtil.e(TAG, "");
                return false;
            }

            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(allByteArray) + "" + ByteUtil.bytesToHexString(getIdArray));

            payload = new byte[getIdArray.length];
            System.arraycopy(getIdArray, 0, payload, 0, getIdArray.length);

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x59;
            if (params == null) {
                LogUtil.e(TAG, "");
                return false;
            }

            byte[] fingerArray = params.getFingerPageId();
            byte[] loveAlarmArray = params.getLoveAlarmFlag();
            byte[] statusArray = params.getTimeStatus();
            byte[] timeArray = params.getTimeRange();
            if (fingerArray == null || fingerArray.length != FieldLengths.nameLength) {
                LogUtil.e(TAG, "");
                return false;
            }

            byte[] getIdArray = ByteUtil.getSubbytes(fingerArray, 2, 2);
            if (getIdArray == null || getIdArray.length != 2) {
                LogUtil.e(TAG, "");
                return false;
            }

            LogUtil.i(TAG, "" + ByteUtil.bytesToHexString(fingerArray) + "" + ByteUtil.bytesToHexString(getIdArray));

            if (!PacketBuilder.isValidResult(loveAlarmArray)) {
                LogUtil.e(TAG, "");
                return false;
            }

            if (!PacketBuilder.isStatusOk(statusArray)) {
                LogUtil.e(TAG, "");
                return false;
            }

            if (timeArray == null || timeArray.length != FieldLengths.keyLength) {
                LogUtil.e(TAG, "");
                return false;
            }

            // Same two-byte id slice as the 0x58 branch, followed by alarm flag, time status and
            // time range, each at its own length.
            payload = new byte[getIdArray.length + loveAlarmArray.length + statusArray.length + timeArray.length];
            System.arraycopy(getIdArray, 0, payload, 0, getIdArray.length);
            System.arraycopy(loveAlarmArray, 0, payload, getIdArray.length, loveAlarmArray.length);
            System.arraycopy(statusArray, 0, payload, getIdArray.length + loveAlarmArray.length, statusArray.length);
            System.arraycopy(timeArray, 0, payload, getIdArray.length + loveAlarmArray.length + statusArray.length, timeArray.length);

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x60;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x61;

        } else if ("".equalsIgnoreCase(this.command)) {
            cmdCode[0] = 0x62;

            if (params == null) {
                LogUtil.e(TAG, "");
                return false;
            }

            // The date-time bytes must be exactly eight and are copied as they are.
            if (params.getDateTime() == null || params.getDateTime().length != 8) {
                LogUtil.e(TAG, "");
                return false;
            }

            payload = new byte[8];
            System.arraycopy(params.getDateTime(), 0, payload, 0, params.getDateTime().length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = (byte) 0xF0;

        } else if ("".equals(this.command)) {
            cmdCode[0] = (byte) 0xF4;

        } else if ("".equals(this.command)) {
            cmdCode[0] = (byte) 0xF5;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }

            // SSID and password lengths are compared with FieldLengths.shortLength and
            // FieldLengths.flagLength with no null check first, and the data field is SSID
            // followed by password.
            byte[] wifiNameArray = params.getWifiSsid();
            byte[] wifiPwdArray = params.getWifiPassword();

            if (wifiNameArray.length != FieldLengths.shortLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.wifi_length_error, ""));
                return false;
            } else if (wifiPwdArray.length != FieldLengths.flagLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.wifi_length_error, ""));
                return false;
            }

            payload = new byte[FieldLengths.shortLength + FieldLengths.flagLength];
            System.arraycopy(wifiNameArray, 0, payload, 0, wifiNameArray.length);
            System.arraycopy(wifiPwdArray, 0, payload, wifiNameArray.length, wifiPwdArray.length);

        } else if ("".equals(this.command)) {
            cmdCode[0] = (byte) 0xF9;
            if (params == null) {
                LogUtil.e(TAG, BLEInit.application.getString(R.string.cmd_param_error, ""));
                return false;
            }
            byte[] openLogArray = params.getOpenLogToggle();

            // The toggle array must have FieldLengths.idLength bytes and is copied unchanged.
            if (openLogArray.length != FieldLengths.idLength) {
                LogUtil.e(TAG, "" + BLEInit.application.getString(R.string.open_lock_record_data_length_error));
                return false;
            }

            payload = new byte[FieldLengths.idLength];
            System.arraycopy(openLogArray, 0, payload, 0, openLogArray.length);
        } else {
            // An unrecognised command name is logged together with the name, and build() returns
            // false without touching frame.
            LogUtil.e(TAG, BLEInit.application.getString(R.string.ble_data_type_error, command + BLEInit.application.getString(R.string.unknown_order)));
            return false;
        }

        try {
            // Both paths lay out header, flag, code and length in the same positions, so the data
            // field, when present, always starts at offset 5.
            if (payload == null) {
                // The length field is replaced by a new zero array, giving a seven-byte frame:
                // five fixed bytes plus two checksum bytes.
                length = new byte[]{0x00, 0x00};
                frame = new byte[header.length + flag.length + cmdCode.length + length.length + checksum.length];
                System.arraycopy(header, 0, frame, 0, header.length);
                System.arraycopy(flag, 0, frame, header.length, flag.length);
                System.arraycopy(cmdCode, 0, frame, header.length + flag.length, cmdCode.length);
                System.arraycopy(length, 0, frame, header.length + flag.length + cmdCode.length, length.length);

                // The checksum is computed over the whole frame array while its last two bytes are
                // still zero from allocation, then written into those two bytes.
                byte[] checksumresult = FrameChecksum.computeChecksum(frame);
                System.arraycopy(checksumresult, 0, frame, header.length + flag.length + cmdCode.length + length.length
                        , checksumresult.length);

            } else {
                // The data length is written big-endian in two bytes: 13 gives 00 0D, and 300
                // gives 01 2C. Bits above 16 are dropped by the byte casts.
                length[0] = (byte) (payload.length >> 8);
                length[1] = (byte) (payload.length);
                // Frame size is 7 plus the data length; for the padded 0x30 command that is 7 + 13
                // = 20.
                frame = new byte[header.length + flag.length + cmdCode.length + length.length + payload.length + checksum.length];
                System.arraycopy(header, 0, frame, 0, header.length);
                System.arraycopy(flag, 0, frame, header.length, flag.length);
                System.arraycopy(cmdCode, 0, frame, header.length + flag.length, cmdCode.length);
                System.arraycopy(length, 0, frame, header.length + flag.length + cmdCode.length, length.length);
                System.arraycopy(payload, 0, frame, header.length + flag.length + cmdCode.length + length.length, payload.length);

                // As in the empty case, the checksum covers the frame including its still-zero
                // trailer and then fills that trailer.
                byte[] checksumresult = FrameChecksum.computeChecksum(frame);
                System.arraycopy(checksumresult, 0, frame, header.length + flag.length + cmdCode.length + length.length + payload.length
                        , checksumresult.length);
            }
        } catch (Exception e) {
            // Any exception during assembly or checksum makes build() return false, although frame
            // may already hold the partly filled array.
            e.printStackTrace();
            return false;
        }

        // On success the command code and the finished frame are logged in hex before build()
        // returns true.
        LogUtil.e(TAG, "" + ByteUtil.bytesToHexString(cmdCode) + "" + ByteUtil.bytesToHexString(frame));

        return true;
    }

}
