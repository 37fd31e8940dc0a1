/*
 * Checks whether a lock's firmware is older than the newest build the server offers. walk()
 * validates the MAC address, reads the version string over BLE, derives a device model from it,
 * then asks the server for the newest firmware record, checks that record's URL and type against
 * the lock, and compares the two eight-character version numbers. Each step starts the next from
 * its success callback, and the steps share state through instance fields, so the parsing methods
 * must run in this order before the comparison. Results reach the listener as
 * onDiscoverNewVersion, onNoNewVersion or onError; failures found after the BLE read first upload
 * the lock's version string to the server.
 */
package com.velvatec.xiaodi.biz.sdk.business.deviceinfo;

import android.text.TextUtils;

import com.base.util.ByteUtil;
import com.base.util.log.LogUtil;
import com.velvatec.xiaodi.biz.sdk.R;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.XiaodiLockCommands;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.BleLockResponse;
import com.velvatec.xiaodi.biz.sdk.blecore.xiaodilock.receiver.listener.OnXIAODIBLEListener;
import com.velvatec.xiaodi.biz.sdk.business.BusinessValidation;
import com.velvatec.xiaodi.biz.sdk.servercore.ServerUnit;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 固件更新检测功能
 */
public class FirewareVersionCheck {

    private static final String tag = FirewareVersionCheck.class.getSimpleName();

    private static final String chineseTip = "固件更新检测";
    /**
     * Result codes of checkLockSoftwareVersionUpdateStatus; only BLEVersionSmaller leads to
     * onDiscoverNewVersion.
     */
    private static final String BLEVersionBigger = "BLEVersionBigger";
    private static final String BLEVersionSmaller = "BLEVersionSmaller";
    private static final String BLEVersionEquals = "BLEVersionEquals";


    private String macAddress;
    /**
     * Version string read from the lock, cut to end eight characters after its last underscore;
     * reset to null at each BLE read and uploaded to the server on failure paths.
     */
    private String lockBLEVersion = null;
    /**
     * Model derived from the BLE version by checkVersionOnBLE, such as T700_D700 or S800_T510; it
     * is non-empty by the time the server request starts.
     */
    private String deviceType;

    /**
     * 当前锁上软件版本号
     */
    private String lockSoftwareVersionOnBLE;


    /**
     * The eight characters after "app" in the server's zip file name, set by checkServerData.
     */
    private String lockSoftwareVersionOnServer;

    /**
     * Zip file name taken from the server's appUrl; passed to the listener as its second argument.
     */
    private String appUrlFileName = null;

    private OnFirewareVersionCheckListener onFirewareVersionCheckListener;

    /**
     * The single record from the server's JSON array; item1 and appUrl are read from it again
     * after checkServerData accepts it.
     */
    private JSONObject firewareVersion;

    /**
     * constructor
     *
     * @param macAddress                   锁的BLE地址
     * @param onFirewareVersionCheckListener 检测状态回调
     */
    public FirewareVersionCheck(String macAddress, OnFirewareVersionCheckListener onFirewareVersionCheckListener) {

        this.macAddress = macAddress;
        this.onFirewareVersionCheckListener = onFirewareVersionCheckListener;
    }


    /**
     * 检测固件类型是否一致
     *
     * @param deviceType
     * @param firewareVersionType
     * @return true:一致 false:不一致
     */
    private boolean checkFirewareType(String deviceType, String firewareVersionType) {

        //1:版本类型来源检测
        if (TextUtils.isEmpty(firewareVersionType)) {
            // An empty type from the server counts as a mismatch.
            return false;
        }
        //2:真正的检测，锁上的型号跟服务器上的型号一致,S800与T510视为同一类型
        if (!deviceType.contains(firewareVersionType) && !deviceType.contains(firewareVersionType.toUpperCase()) && !((deviceType.contains("S800") || deviceType.contains("T510")) && (firewareVersionType.equalsIgnoreCase("S800") || firewareVersionType.equalsIgnoreCase("T510")))) {
            // A match needs deviceType to contain the server type as given or upper-cased, or both
            // to fall in the S800/T510 pair. Example: deviceType S800_T510 with item1 t510 matches
            // through T510; deviceType S800 with item1 T510 matches only through the pair rule;
            // T710 with T700 fails.
            return false;
        }


        return true;
    }

    /**
     * 比较当前锁上的软件版本号与服务器的软件版本号大小
     *
     * @return "BLEVersionBigger" , "BLEVersionSmaller" ,"BLEVersionEquals"
     */
    private String checkLockSoftwareVersionUpdateStatus() {

        if (TextUtils.isEmpty(lockSoftwareVersionOnServer)) {
            // A missing server version is treated as the lock being newer, which leads to
            // onNoNewVersion.
            return BLEVersionBigger;
        }
        // Both values must be numeric; a NumberFormatException here is caught by the server
        // callback and reported as a parsing failure.
        int lockSoftwareVersionFromBLEInt = Integer.parseInt(lockSoftwareVersionOnBLE);
        int lockSoftwareVersionFromServerInt = Integer.parseInt(lockSoftwareVersionOnServer);

        LogUtil.i(tag, "lockSoftwareVersionFromServerInt=" + lockSoftwareVersionFromServerInt + ",lockSoftwareVersionFromBLEInt=" + lockSoftwareVersionFromBLEInt + "\n" + "lockSoftwareVersionFromBLEInt < lockSoftwareVersionFromServerInt = " + (lockSoftwareVersionFromBLEInt < lockSoftwareVersionFromServerInt));

        // Dates compare as plain integers: lock 20170301 against server 20170415 gives
        // BLEVersionSmaller.
        if (lockSoftwareVersionFromBLEInt < lockSoftwareVersionFromServerInt) {
            //如果当前锁的要比从服务器上接口获取到的版本小
            return BLEVersionSmaller;
        } else if (lockSoftwareVersionFromBLEInt > lockSoftwareVersionFromServerInt) {
            //如果当前锁的要比从服务器上接口获取到的版本大
            return BLEVersionBigger;
        } else {
            //如果当前锁的要与从服务器上接口获取到的版本相等
            return BLEVersionEquals;
        }

    }


    /**
     * 检测从服务器获取到的固件数据
     *
     * @param jsonArrayFromServer
     * @return
     */
    private boolean checkServerData(JSONArray jsonArrayFromServer) {
        // Accepts the reply only if it holds exactly one record whose appUrl is an http or https
        // link ending in .zip; along the way it fills firewareVersion, appUrlFileName and
        // lockSoftwareVersionOnServer, which later steps read.
        boolean result = false;
        try {
            if (jsonArrayFromServer != null && jsonArrayFromServer.length() == 1) {
                firewareVersion = jsonArrayFromServer.getJSONObject(0);
                String appUrlString = firewareVersion.getString("appUrl");

                if (!(appUrlString.startsWith("http://") || appUrlString.startsWith("https://")) || !appUrlString.endsWith(".zip")) {
                    return false;
                }
                //获取zip文件名
                String fileNameWithZip = appUrlString.substring(appUrlString.lastIndexOf("/") + 1);


                // The file name is the text after the last slash, and the server version is the
                // eight characters after the first "app" in it: .../app20170301.zip gives
                // app20170301.zip and 20170301. A name too short for that throws and is caught
                // below.
                appUrlFileName = fileNameWithZip;
                //服务器上的软件版本,取文件名中"app"之后的8位
                lockSoftwareVersionOnServer = fileNameWithZip.substring(fileNameWithZip.indexOf("app") + "app".length(), fileNameWithZip.indexOf("app") + "app20160630".length());
                //判断服务器返回的版本号是否合法
                if (TextUtils.isEmpty(lockSoftwareVersionOnServer)) {
                    return false;
                }

                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Missing keys, a non-object element or a short file name all end here as a rejection.
            result = false;
        }
        return result;
    }


    /**
     * 从BLE接口拿到的版本信息进行重新包装自用,并且从版本号中拿到设备的型号
     *
     * @param lockVersionOnBLE
     * @return
     */
    private String checkVersionOnBLE(String lockVersionOnBLE) {

        // Returns the model derived from the BLE version, or null when the string is unusable; it
        // also stores the text after the first underscore in lockSoftwareVersionOnBLE, which the
        // later comparison parses.
        if (TextUtils.isEmpty(lockVersionOnBLE) || !lockVersionOnBLE.contains("_")) {
            return null;
        }
        //拿最起码的软件最后更新的时间
        String lockSoftWareVersionOnBLE8Date = lockVersionOnBLE.substring(lockVersionOnBLE.indexOf("_") + 1);

        lockSoftwareVersionOnBLE = lockSoftWareVersionOnBLE8Date;

        // The text after the first underscore must be exactly eight characters, so a string with a
        // second underscore fails here.
        if (TextUtils.isEmpty(lockSoftwareVersionOnBLE) || lockSoftwareVersionOnBLE.length() != 8) {
            return null;
        }

        Integer lockSoftwareUpdateTimeSecondsInt;
        try {
            lockSoftwareUpdateTimeSecondsInt = Integer.parseInt(lockSoftwareVersionOnBLE);
        } catch (NumberFormatException e) {
            e.printStackTrace();

            return null;
        }
        // Values such as 00000000 or -1234567 pass the length and parse checks, so this rejects
        // them.
        if (lockSoftwareUpdateTimeSecondsInt <= 0) {
            return null;
        }

        // Versions dated before 20160829 are identified by their exact date; any other earlier
        // value falls back to T700_D700.
        if (lockSoftwareUpdateTimeSecondsInt < 20160829) {

            if (lockSoftwareUpdateTimeSecondsInt == 20160704) {
                return "S800";
            } else if (lockSoftwareUpdateTimeSecondsInt == 20160720) {
                //T710
                return "T710";
            } else {
                //D700 T700
                return "T700_D700";
            }

        } else {
            //按版本号以"."分隔后的中间一段确定型号
            String[] splits = lockVersionOnBLE.split("\\.");
            // Later versions carry the model in the middle dot-separated part: X.2.1_20170301
            // splits into X, 2 and 1_20170301, giving S800_T510. Any other part count yields null.
            if (splits.length != 3) {
                //版本号不合法
                return null;
            }
            String version = splits[1];
            String modelVersion;
            // Only middle values 0 to 4 are known; 0 and 1 share T700_D700.
            if (version.equalsIgnoreCase("0") || version.equalsIgnoreCase("1") || version.equalsIgnoreCase("2") || version.equalsIgnoreCase("3") || version.equalsIgnoreCase("4")) {
                if (version.equalsIgnoreCase("0") || version.equalsIgnoreCase("1")) {
                    modelVersion = "T700_D700";
                } else if (version.equalsIgnoreCase("2")) {
                    modelVersion = "S800_T510";
                } else if (version.equalsIgnoreCase("3")) {
                    modelVersion = "T710";
                } else if (version.equalsIgnoreCase("4")) {
                    modelVersion = "D820";
                } else {
                    return null;
                }
                return modelVersion;
            } else {
                return null;
            }

        }


    }


    /**
     * 蓝牙方法,获取固件版本
     */
    private void getNearestSoftwareVersionFromBLE() {


        //1:拿最新的软件版本
        lockBLEVersion = null;
        // The server request is made only from this success callback, after a model has been
        // found.
        XiaodiLockCommands.getSoftwareVersion(macAddress, new OnXIAODIBLEListener() {
            @Override
            public void onFailure(String error, int loglevel) {
                // A BLE failure is reported straight away, with no upload and the flag false.
                onFirewareVersionCheckListener.onError(error, loglevel, false);
            }

            @Override
            public void onSuccess(BleLockResponse mDataReceived) {
                LogUtil.i(tag, "蓝牙获取软件版本号成功，mDataReceived.getData()=" + ByteUtil.bytesToHexString(mDataReceived.getData()));
                try {

                    lockBLEVersion = new String(mDataReceived.getData(), "utf-8");
                    LogUtil.i(tag, "从锁获取最新固件成功,处理前,lockBLEVersion=" + lockBLEVersion);

                    //截取到最后一个下划线之后的8位为止
                    lockBLEVersion = lockBLEVersion.substring(0, Math.min(lockBLEVersion.lastIndexOf("_") + "_20160627".length(), lockBLEVersion.length()));

                    // The substring above keeps the text up to eight characters past the last
                    // underscore, so A.2.1_20170301xyz becomes A.2.1_20170301; with no underscore
                    // it keeps the first eight characters, which checkVersionOnBLE then rejects.
                    LogUtil.i(tag, "处理后,lockBLEVersion=" + lockBLEVersion);


                    deviceType = checkVersionOnBLE(lockBLEVersion);

                    if (TextUtils.isEmpty(deviceType)) {
                        String errorMsg = XiaodiSdkLibInit.application.getString(R.string.on_fireware_version_check_failure_on_device);

                        // An unknown model is reported through updateLockSoftwareVersion, which
                        // first uploads the lock's version string.
                        updateLockSoftwareVersion(lockBLEVersion, errorMsg, 6);
                        return;
                    } else {
                        LogUtil.i(tag, "锁固件校验成功,当前锁类型为:" + deviceType);
                    }

                    getNearestSoftwareVersionFromServer();
                } catch (UnsupportedEncodingException e) {
                    //不支持的编码
                    e.printStackTrace();

                    String errorMsg = XiaodiSdkLibInit.application.getString(R.string.on_not_support_encode);
                    updateLockSoftwareVersion(lockBLEVersion, errorMsg, 6);
                }

            }
        });


    }


    /**
     * 从服务器获取最新固件版本
     */
    private void getNearestSoftwareVersionFromServer() {
        //2：给后台发送请求,拿到服务器上最新的版本信息
        firewareVersion = null;
        ServerUnit.getInstance().loadNewestFirewareVersionInfo(macAddress, null, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String error, int loglevel) {
                LogUtil.e(tag, "error=" + error);

                // The server's error message and level pass through unchanged after the upload.
                updateLockSoftwareVersion(lockBLEVersion, error, loglevel);


            }

            @Override
            public void success(List objects, String typeFlag) {
                try {

                    // The first item of the result list is expected to be the JSON array text; a
                    // cast or parse error falls to the catch below.
                    JSONArray firewareVersionFromServer = new JSONArray((String) objects.get(0));
                    String errorMsg;
                    //成功之后

                    //3:检测从服务器获取到的固件数据
                    if (!checkServerData(firewareVersionFromServer)) {
                        errorMsg = XiaodiSdkLibInit.application.getString(R.string.on_fireware_version_check_failure_on_server);

                        updateLockSoftwareVersion(lockBLEVersion, errorMsg, 6);
                        return;
                    } else {
                        LogUtil.i(tag, "从服务器获取最新固件成功," + String.valueOf(firewareVersion));
                    }


                    //4:锁固件版本类型判定
                    //从接口拿出的版本类型与服务器上拿出的版本类型进行比对
                    if (!checkFirewareType(deviceType, firewareVersion.getString("item1"))) {
                        errorMsg = XiaodiSdkLibInit.application.getString(R.string.on_fireware_version_equals_failure);

                        updateLockSoftwareVersion(lockBLEVersion, errorMsg, 6);
                        return;
                    } else {
                        LogUtil.i(tag, "锁固件与服务器比对成功,固件的版本类型为:" + deviceType);
                    }


                    //5:版本大小检测
                    versionUpdatePrepare(checkLockSoftwareVersionUpdateStatus());

                } catch (Exception e) {
                    // This catch also covers a missing item1, non-numeric versions in the
                    // comparison and exceptions thrown by the listener's own onDiscoverNewVersion
                    // or onNoNewVersion.
                    e.printStackTrace();

                    String errorMsg = XiaodiSdkLibInit.application.getString(R.string.on_data_for_get_software_version_from_server_analysis_failure);
                    updateLockSoftwareVersion(lockBLEVersion, errorMsg, 6);


                }
            }
        });
    }

    /**
     * 更新服务器的锁固件版本信息
     *
     * @param lockBLEVersion
     */
    private void updateLockSoftwareVersion(String lockBLEVersion, final String errorMsgString, final int logLevel) {

        //把拿到的软件版本上传服务器,更新数据库
        ServerUnit.getInstance().updateDeviceFirewareVersion(macAddress, lockBLEVersion, new ServerUnit.OnServerUnitListener() {
            @Override
            public void failure(String error, int loglevel) {
                LogUtil.i(tag, "更新锁具软件版本号失败");
                // If the version upload itself fails, the upload's error replaces the original one
                // and the flag is false.
                onFirewareVersionCheckListener.onError(error, loglevel, false);
            }

            @Override
            public void success(List objects, String typeFlag) {
                // On upload success the original message and level are reported with the flag
                // true, so a true flag means the version string was recorded.
                LogUtil.i(tag, "更新锁具软件版本号成功");


                //该操作成功后回调该方法
                onFirewareVersionCheckListener.onError(errorMsgString, logLevel, true);
            }
        });


    }

    /**
     * @param checkLockSoftwareVersionUpdate "BLEVersionBigger" , "BLEVersionSmaller" ,"BLEVersionEquals"
     * @throws JSONException
     */
    private void versionUpdatePrepare(String checkLockSoftwareVersionUpdate) throws JSONException {

        if (BLEVersionSmaller.equalsIgnoreCase(checkLockSoftwareVersionUpdate)) {
            // The second argument is the zip file name, not the eight-character server version;
            // the download link is read again from the stored record.
            onFirewareVersionCheckListener.onDiscoverNewVersion(lockBLEVersion, appUrlFileName, firewareVersion.getString("appUrl"), deviceType, "检测到新版本");
        } else {

            LogUtil.i(tag, chineseTip + ",锁上版本已经最新了,当前锁上的软件版本为" + lockSoftwareVersionOnBLE + ",服务器上软件版本为" + lockSoftwareVersionOnServer);
            LogUtil.i(tag, "回写到服务器的固件版本信息,lockBLEVersionWrittenBack=" + lockBLEVersion);
            // BLEVersionBigger, BLEVersionEquals and an empty server version all end here.
            onFirewareVersionCheckListener.onNoNewVersion(lockBLEVersion, appUrlFileName, deviceType);
        }

    }


    /**
     * 开始进行检测
     */
    public void walk() {
        String errorMsg;
        // Without a listener no result could be delivered, so the check stops with only a log
        // entry.
        if (onFirewareVersionCheckListener == null) {
            LogUtil.e(tag, "onFirewareVersionCheckListener == null");
            return;
        }
        //0:参数合法性检验
        Map<String, Object> jsonObjectToServer = ServerUnit.buildObjectData(new String[]{"macAddress"}, new Object[]{macAddress});
        String errorCheckServer = BusinessValidation.validateFirewareVersionCheck(jsonObjectToServer);
        if (!TextUtils.isEmpty(errorCheckServer)) {
            // Validation errors are reported with level 4 and flag false before any BLE traffic.
            onFirewareVersionCheckListener.onError(errorCheckServer, 4, false);
            return;
        }
        //1:版本号的获取
        getNearestSoftwareVersionFromBLE();
    }


    /**
     * Callbacks for the three outcomes; onError's boolean is true only after the lock's version
     * string was uploaded successfully.
     */
    public interface OnFirewareVersionCheckListener {


        /**
         * 服务器上有新版本时回调
         *
         * @param lockSoftwareVersionOnBLE       锁上的软件版本
         * @param lockSoftwareVersionOnServer    服务器上固件的文件名
         * @param newAppUrl                      新固件的下载地址
         * @param deviceType                     T700_D700,S800_T510,S800,T710,D820
         * @param checkFireWareVersionResultHint 固件版本号检测结果简短描述
         */
        void onDiscoverNewVersion(String lockSoftwareVersionOnBLE, String lockSoftwareVersionOnServer, String newAppUrl, String deviceType, String checkFireWareVersionResultHint);

        /**
         * Called when the lock's version is equal to or newer than the server's, with the zip file
         * name as the second argument.
         */
        void onNoNewVersion(String lockBLEVersion, String lockSoftwareVersionFromServer, String deviceType);

        /**
         * 固件检测中发生错误
         *
         * @param error
         * @param loglevel
         * @param resultcode
         */
        void onError(String error, int loglevel, boolean resultcode);
    }
}
