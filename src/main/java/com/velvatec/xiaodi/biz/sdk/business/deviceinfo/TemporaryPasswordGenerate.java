/*
 * Asks the lock over BLE to generate temporary keys, joins the returned bytes into a "|"-separated
 * string of six-character groups, and uploads it to the server for loginUserMobile. walk stops for
 * devices whose softwareVersion BusinessUtil reports as lacking the feature, then calls
 * generateTempSecretKeysReal. Its success fills generatedSecrets and calls
 * lockTempSecretKeysUpload. Nothing is undone on the lock if the upload fails; the failure is just
 * reported.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessResponse;
import com.velvatec.xiaodi.biz.sdk.business.BusinessUtil;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.util.List;

/**
 * 生成临时密钥
 */
public class TemporaryPasswordGenerate {

    private static final String tag = "TemporaryPasswordGenerate";

    private String macAddress;

    private String softwareVersion;

    private byte[] generatedSecretBytes;//生成的临时密钥

    /**
     * Appended to and never reset here, so it holds the output of every generation this instance
     * has made.
     */
    private StringBuilder generatedSecrets = new StringBuilder();//转换后的密钥

    private String loginUserMobile;

    private BusinessResponse businessResponse;


    public TemporaryPasswordGenerate(String macAddress, String softwareVersion, String loginUserMobile, BusinessResponse businessResponse) {
        this.macAddress = macAddress;
        this.softwareVersion = softwareVersion;
        this.loginUserMobile = loginUserMobile;
        this.businessResponse = businessResponse;
    }

    private void generateTempSecretKeysReal() {

        XiaodiLockCommands.generateTempSecretKey(macAddress, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String message, int level) {
                businessResponse.finish(tag, false, null, message, level);
            }

            @Override
            public void onSuccess(BleLockResponse response) {
                // A null or malformed reply throws inside this block and is reported as a parse
                // error at level 6.
                try {
                    generatedSecretBytes = response.getData();
                    LogUtil.i(tag,"设备上临时密钥已生成");
                    // 每6个字符为一个密钥，以"|"分隔
                    for (int i = 0; i < generatedSecretBytes.length; i++) {
                        // Adds a separator before each byte whose index is a positive multiple of
                        // six, so twelve bytes "abcdefghijkl" become "abcdef|ghijkl". A length not
                        // divisible by six leaves a shorter last group.
                        if (i!=0&&i % 6==0){
                            generatedSecrets.append("|");
                        }

                        // Each byte is decoded on its own with the platform default charset, so
                        // this relies on every key character fitting in one byte.
                        generatedSecrets.append(new String(new byte[]{generatedSecretBytes[i]}));
                    }

                    LogUtil.i(tag,"密钥已转换,保存到服务器...");
                    lockTempSecretKeysUpload();// 上传临时密钥

                } catch (Exception e) {
                    e.printStackTrace();
                    businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.on_temp_pwd_data_from_device_parse_exception), 6);

                }

            }
        });

    }

    private void lockTempSecretKeysUpload() {
        ServerUnit.getInstance().uploadTempSecretPwd(loginUserMobile, macAddress, generatedSecrets.toString(), new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String message, int level) {
                // An upload failure only reports; the keys already generated on the lock stay
                // there.
                businessResponse.finish(tag, false, null, message, level);
            }

            @Override
            public void success(List list, String message) {
                // The whole server list is passed on as the result.
                businessResponse.finish(tag, true, list, message, 4);

            }
        });
    }


    public void walk() {

        if (businessResponse == null) {
            throw new IllegalArgumentException("businessResponse == null");
        }

        Object object = ServerUnit.buildObjectData(new String[]{"macAddress", "softwareVersion", "loginUserMobile"},
                new Object[]{macAddress, softwareVersion, loginUserMobile});

        if (!businessResponse.start(tag, object)) return;

        // The version check runs after start but before any BLE traffic; too-old devices finish
        // with level 4.
        boolean isNewDeviceAfter_20160811 = BusinessUtil.supportNewFunctionAfter_20160811(softwareVersion);

        // 检测版本 是否支持生成秘钥功能
        if (!isNewDeviceAfter_20160811) {
            businessResponse.finish(tag, false, null, XiaodiSdkLibInit.application.getString(R.string.device_is_too_old), 4);
            return;
        }


        generateTempSecretKeysReal();
    }
}
