/*
 * Gives the app one shared gateway to its backend. Most public methods check their arguments,
 * report a bad one to the listener's failure callback with code 6 (a few use 5), and otherwise
 * pack the arguments into a key/value form map posted to a URL read from ServerUrlConfig at call
 * time. Every form post goes through request or doAjax, which choose an encrypted or plain post on
 * NoHttpUtil, attach the stored token as a header and wrap the caller's listener. When the login,
 * register or reset-password URL answers with success, getToken pulls a token from the first
 * result item and saves it in SharedPreferences, so later posts carry it. Image loads, file
 * uploads and downloads use separate NoHttpUtil calls that send no token header and skip getToken.
 */
package com.velvatec.xiaodi.biz.sdk.servercore;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.base.util.Base64Util;
import com.base.util.RegexUtil;
import com.base.util.SharedPreferencesUtil;
import com.base.util.log.LogUtil;
import com.base.util.net.NoHttpUtil;
import com.elrovia.core.BLEUtil;
import com.velvatec.xiaodi.biz.sdk.XiaodiSdkLibInit;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach the class through getInstance, typed as IServerUnit. Instances keep no fields, so
 * one object can serve every request; all shared state is the static fields below plus the token
 * in SharedPreferences.
 */
public class ServerUnit implements IServerUnit {

    private static final String tag = "ServerUnit";
    /**
     * Sent as the appVersion form field by login, register, getCode and
     * updateUserPasswordDirectly. It is public, static and not final, so assigning a new value
     * changes what every later one of those requests sends. checkDexVersion and loadAppVersion
     * take a parameter of the same name that hides this field.
     */
    public static String appVersion = "3.4.7";
    /**
     * Holds the single instance. It is set lazily by getInstance and never cleared.
     */
    private static ServerUnit serverUnit;

    /**
     * 获取ServerUnit的单例对象
     */
    public static IServerUnit getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made while
        // holding the class lock, stops two threads that both saw null from each creating an
        // instance.
        if (serverUnit == null) {
            synchronized (ServerUnit.class) {
                if (serverUnit == null) {
                    serverUnit = new ServerUnit();
                }
            }
        }
        return serverUnit;
    }

    /**
     * 设置参数数据
     */
    public static Map<String, String> buildStringData(String[] keys, String[] values) {
        // Pairs keys[i] with values[i] by index. Example: keys {"account","lockmac"} with values
        // {"m","x"} gives {account=m, lockmac=x}. When a key repeats, HashMap.put keeps the later
        // value.
        Map<String, String> data = new HashMap<>();
        // A null array or a length mismatch gives null rather than a partial map. The callers in
        // this class pass that result straight to request, so the post would carry a null data
        // map.
        if (keys == null || values == null || keys.length != values.length) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            data.put(keys[i], values[i]);
        }
        return data;
    }

    /**
     * 设置参数数据
     */
    public static Map<String, Object> buildObjectData(String[] keys, Object[] values) {
        // Same pairing and null rule as buildStringData, but the values may be any objects.
        Map<String, Object> data = new HashMap<>();
        if (keys == null || values == null || keys.length != values.length) {
            return null;
        }
        for (int i = 0; i < keys.length; i++) {
            data.put(keys[i], values[i]);
        }
        return data;
    }

    /**
     * 获取公用请求回调接口
     */
    private NoHttpUtil.CommonResponseListener buildCommonResponseListener(
            final String url, final Class clazz, final OnServerUnitListener listener) {
        // The clazz handed to the library listener is the same class that getToken reads the token
        // field from. The wrapped listener must not be null, because both callbacks call it
        // without a check.
        return new NoHttpUtil.CommonResponseListener(clazz) {
            @Override
            public void requestSuccess(List items, String desc) {
                // getToken runs before the caller's success callback. The new token is therefore
                // already saved when the caller reacts, and a follow-up request made from inside
                // success sends it in its header.
                getToken(url, items, clazz);
                listener.success(items, desc);
            }

            @Override
            public void requestFailed(String errorDesc, int errorCode) {
                listener.failure(errorDesc, errorCode);
            }
        };
    }

    /**
     * 构造请求头
     */
    private Map<String, String> buildHeader() {
        // A fresh header map is built for each request, so a token saved by getToken is used from
        // the next request on.
        Map<String, String> header = new HashMap<>();
        String token = SharedPreferencesUtil.getString(XiaodiSdkLibInit.application, "token", "");
        // Before the first successful login the stored value is the "" default. The header is then
        // left empty rather than carrying an empty token entry.
        if (!TextUtils.isEmpty(token)) {
            header.put("token", token);
        }
        return header;
    }

    /**
     * 获取token
     *
     * @param url   响应请求的url
     * @param items 响应参数
     * @param clazz 响应参数解析类
     */
    private void getToken(final String url, List items, final Class clazz) {
        // Every failure inside is caught and only logged: a wrong URL is ignored, and an empty
        // list, missing field, bad JSON or null token leaves the previously stored token in place.
        // The caller's success callback still runs afterwards.
        try {
            // Only responses from these three ServerUrlConfig URLs are mined for a token. Each
            // comparison reads the URL from the singleton at the moment of the response.
            if (ServerUrlConfig.getInstance().loginUrl.equals(url) || ServerUrlConfig.getInstance().registerUrl.equals(url)
                    || ServerUrlConfig.getInstance().resetPasswordUrl.equals(url)) {
                String token = null;
                if (clazz != null) {
                    // getDeclaredField looks only at fields declared on clazz itself, so a token
                    // field inherited from a superclass raises NoSuchFieldException, which the
                    // outer catch logs. setAccessible allows a private field to be read.
                    Field field = clazz.getDeclaredField("token");
                    field.setAccessible(true);
                    // Only the first item is read. If the field holds null, toString throws a
                    // NullPointerException and that is logged too.
                    token = field.get(items.get(0)).toString();
                } else {
                    try {
                        // With no class to parse into, the first item is treated as JSON text.
                        // First it is read as an array whose first object holds the token.
                        // Example: [{"token":"t"}] gives t.
                        JSONObject jsonObject = new JSONArray((String) items.get(0)).getJSONObject(0);
                        token = jsonObject.getString("token");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Fallback for a plain object. Example: {"token":"t"} is not an array, so
                        // the array parse throws JSONException and this object parse yields t. If
                        // this parse also fails, the exception reaches the outer catch.
                        JSONObject jsonObject = new JSONObject((String) items.get(0));
                        token = jsonObject.getString("token");
                    }
                }
                // Overwrites the previous token. buildHeader reads it from this same key for every
                // later form post.
                SharedPreferencesUtil.putString(XiaodiSdkLibInit.application, "token", token);
                LogUtil.i(tag, "NoHttpUtil.token updated");
            }
        } catch (Exception e) {
            LogUtil.e(tag, "getToken:" + e.getMessage());
        }
    }

    /**
     * request method and send request to the server
     */
    private void request(boolean state, String url, Map<String, String> data, Class clazz, OnServerUnitListener listener) {
        // state selects NoHttpUtil's encrypted post. In this class logout, uploadHelpInfo,
        // searchHelpInfo and propertyFeeAlipay pass true, the other form posts pass false, and
        // doAjax passes on whatever its caller chose.
        if (state) {
            NoHttpUtil.getInstance(XiaodiSdkLibInit.application).asyncPostStringEncryptRequest(
                    url, buildHeader(), data, buildCommonResponseListener(url, clazz, listener));
        } else {
            NoHttpUtil.getInstance(XiaodiSdkLibInit.application).asyncPostStringNoEncryptRequest(
                    url, buildHeader(), data, buildCommonResponseListener(url, clazz, listener));
        }
    }

    /**
     * request method and send request to the server
     */
    private void requestFile(final String url, final String path, final String name,
                             NoHttpUtil.DownloadResponseListener onServerUnitListener) {
        // A missing listener cannot be told about anything, so the download is dropped with only a
        // log line. Every later check reports through onFailure with code 6.
        if (onServerUnitListener == null) {
            LogUtil.e(tag, "NoHttpUtil.DownloadResponseListener == null");
            return;
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            onServerUnitListener.onFailure("url验证失败", 6);
            return;
        }
        // 文件在本地的存储路径和名称
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(name)) {
            onServerUnitListener.onFailure("文件在本地的存储路径或文件名验证失败", 6);
            return;
        }
        // No token header is built for downloads, and getToken is not involved.
        NoHttpUtil.getInstance(XiaodiSdkLibInit.application).download(url, path, name, onServerUnitListener);
    }

    /**
     * 请求加载图片数据
     *
     * @param url      图片的地址
     * @param listener 图片加载的状态回调接口
     */
    private void requestImage(final String url, final OnServerUnitListener listener) {
        // Uses the same null-listener and URL checks as requestFile, but reports through the
        // caller's own interface.
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            listener.failure("图片url验证失败", 6);
            return;
        }
        // The listener is built without a class, and the result goes straight to the caller. Image
        // responses send no token header and never reach getToken.
        NoHttpUtil.getInstance(XiaodiSdkLibInit.application)
                .sendImageRequest(url, new NoHttpUtil.CommonResponseListener() {
                    @Override
                    public void requestFailed(String errorDesc, int errorCode) {
                        listener.failure(errorDesc, errorCode);
                    }

                    @Override
                    public void requestSuccess(List items, String desc) {
                        listener.success(items, desc);
                    }
                });
    }

    /**
     * 上传文件
     *
     * @param url      上传的路径
     * @param data     携带的参数
     * @param fileKey  文件参数对应的Key
     * @param file     发送的文件
     * @param listener 文件上传的状态回调接口
     */
    private void uploadFile(final String url, final Map<String, String> data,
                            final String fileKey, final File file, final OnServerUnitListener listener) {
        // Checks run in a fixed order: listener, URL scheme, file key, file. Only the first
        // problem found is reported, each with code 6.
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(url) || !(url.startsWith("http://") || url.startsWith("https://"))) {
            listener.failure("url验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(fileKey)) {
            listener.failure("文件键验证失败", 6);
            return;
        }
        if (file == null) {
            listener.failure("文件校验失败", 6);
            return;
        }
        // data may be empty or null, because only the key, URL and file are checked. No token
        // header is sent with uploads.
        NoHttpUtil.getInstance(XiaodiSdkLibInit.application)
                .uploadFile(url, data, fileKey, file, new NoHttpUtil.CommonResponseListener() {
                    @Override
                    public void requestFailed(String errorDesc, int errorCode) {
                        listener.failure(errorDesc, errorCode);
                    }

                    @Override
                    public void requestSuccess(List items, String desc) {
                        listener.success(items, desc);
                    }
                });
    }

    /**
     * The file must be non-null, because its name is read before uploadFile's own file check. The
     * name travels as the fileName form field, and the file itself goes under the multipart key
     * compressFile.
     */
    @Override
    public void uploadLog(File file, OnServerUnitListener listener) {
        Map<String, String> data = new HashMap<>();
        data.put("fileName", file.getName());
        uploadFile(ServerUrlConfig.getInstance().uploadLogUrl, data, "compressFile", file, listener);
    }

    /**
     * The path is made by joining the two LogUtil constants with no separator added, so it only
     * points at the log file if the directory constant already ends in one.
     */
    @Override
    public void uploadOperatorLog(OnServerUnitListener listener) {
        uploadLog(new File(LogUtil.LOG_FILEPATH_RELEASE + LogUtil.LOG_FILENAME_), listener);
    }

    /**
     * Delegates to ServerUrlConfig.reset. Every method here reads its URL from that singleton when
     * it is called, so the change affects requests made afterwards, not ones already sent.
     */
    @Override
    public void enableOnlineServer() {
        ServerUrlConfig.getInstance().reset();
    }

    /**
     * Sends the account over the encrypted post. The only check is a length of exactly 11
     * characters, so "abcdefghijk" passes while a 10-digit string is rejected.
     */
    @Override
    public void logout(String account, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(account) || account.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        request(true, ServerUrlConfig.getInstance().logoutUrl,
                buildStringData(new String[]{"account"},
                        new String[]{account}), null, listener);
    }

    /**
     * Posts to the same logoutUrl as logout, but as a plain post and with no account check. A null
     * account is sent as a null value.
     */
    @Override
    public void logoutAccount(String account, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().logoutUrl,
                buildStringData(new String[]{"account"},
                        new String[]{account}), null, listener);
    }

    /**
     * BLEUtil.checkAddress decides what counts as a valid MAC. Any string it rejects, null
     * included, is reported with code 6 and no request is sent.
     */
    @Override
    public void logoutDevice(String lockMac, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().logoutDeviceUrl,
                buildStringData(new String[]{"lockmac"},
                        new String[]{lockMac}), null, listener);
    }

    /**
     * Checks run in order: listener, mobile of exactly 11 characters, password of at least 6.
     * Because this posts to loginUrl, a successful reply is passed through getToken, which saves
     * the token found in the first item (read through clazz when given).
     */
    @Override
    public void login(String mobile, String password, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(password) || password.length() < 6) {
            listener.failure("密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().loginUrl,
                buildStringData(new String[]{"account", "password", "appVersion", "oemId"},
                        new String[]{mobile, password, ServerUnit.appVersion, XiaodiSdkLibInit.oemId}),
                clazz, listener);
    }

    /**
     * The password must pass RegexUtil.regexChars with bounds 8 and 20, a different rule from
     * login's plain minimum of six characters. A successful reply to registerUrl also goes through
     * getToken.
     */
    @Override
    public void register(String mobile, String password, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(password) || !RegexUtil.regexChars(password, 8, 20)) {
            listener.failure("密码验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().registerUrl,
                buildStringData(new String[]{"account", "password", "appVersion", "oemId"},
                        new String[]{mobile, password, ServerUnit.appVersion, XiaodiSdkLibInit.oemId}),
                clazz, listener);
    }

    /**
     * Only the account is sent. clazz is passed on so the library listener can turn the reply into
     * items of that type.
     */
    @Override
    public void loadMainDeviceList(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().mainDeviceListUrl,
                buildStringData(new String[]{"account"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * The key parameter is checked like a phone number (exactly 11 characters) and sent as
     * account.
     */
    @Override
    public void loadDeviceList(String key, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(key) || key.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().deviceListUrl,
                buildStringData(new String[]{"account"}, new String[]{key}), clazz, listener);
    }

    /**
     * Posts the account to baseAppMenuListUrl with the same 11-character rule as the device list
     * calls.
     */
    @Override
    public void loadMenuList(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().baseAppMenuListUrl,
                buildStringData(new String[]{"account"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * Three checks in order: lock MAC, then sender, then receiver, each needing 11 characters. The
     * first failure is the only one reported.
     */
    @Override
    public void listLoveUserChoose(String lockMac, String senderAccount,
                                   String receiverAccount, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(senderAccount) || senderAccount.length() != 11) {
            listener.failure("发起亲情的用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(receiverAccount) || receiverAccount.length() != 11) {
            listener.failure("接收亲情的用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().listLoveUserChooseUrl,
                buildStringData(new String[]{"lockMac", "senderAccount", "receiverAccount"},
                        new String[]{lockMac, senderAccount, receiverAccount}), null, listener);
    }

    /**
     * The lock's MAC travels under the key lockseq next to the user's account. deleteLockUserItem
     * sends the same two keys to delLockUserItemUrl instead of delLockUserItemUrl2.
     */
    @Override
    public void deleteUser(String lockMac, String lockUserAccount, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(lockUserAccount) || lockUserAccount.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().delLockUserItemUrl2,
                buildStringData(new String[]{"account", "lockseq"},
                        new String[]{lockUserAccount, lockMac}), null, listener);
    }

    /**
     * The mobile is checked before the MAC. The password only has to be non-empty and is sent
     * under openpwd.
     */
    @Override
    public void updatePhoneOpenPwd(String mobile, String lockMac, String password,
                                   OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            listener.failure("手机开锁密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().upUserOpenPwdUrl,
                buildStringData(new String[]{"account", "lockmac", "openpwd"},
                        new String[]{mobile, lockMac, password}), null, listener);
    }

    /**
     * Accepts only one of the single characters 0 to 4. equalsIgnoreCase on digits acts like
     * equals, so "5", " 1" or "01" are rejected with the message that lists the five modes.
     */
    @Override
    public void updatePhoneOpenType(String mobile, String lockMac, String openType,
                                    OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(openType) || !("0".equalsIgnoreCase(openType) ||
                "1".equalsIgnoreCase(openType) || "2".equalsIgnoreCase(openType)
                || "3".equalsIgnoreCase(openType) || "4".equalsIgnoreCase(openType))) {
            listener.failure("手机开锁方式校验失败, 手机开锁方式  0 不用手机 1 密码开锁 " +
                    "2 摇一摇开锁 3 手势开锁 4 点一点开锁", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().upUserOpenTypeUrl,
                buildStringData(new String[]{"account", "lockmac", "opentype"},
                        new String[]{mobile, lockMac, openType}), null, listener);
    }

    /**
     * The mobile is checked before the MAC, even though lockMac is the first parameter.
     */
    @Override
    public void updatePhoneOpenMusic(String lockMac, String mobile, String music,
                                     OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        int musicInt;
        // A null or non-numeric music value makes parseInt throw NumberFormatException. That is
        // turned into a failure callback instead of escaping.
        try {
            musicInt = Integer.parseInt(music);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            listener.failure("用户开锁提示音索引校验失败", 6);
            return;
        }
        // Accepts 1 to 7 inclusive. The original string, not the parsed number, is sent: "07"
        // parses to 7, passes, and travels as "07", while "8" or "0" is rejected.
        if (musicInt < 1 || musicInt > 7) {
            listener.failure("用户开锁提示音索引校验失败, 开锁提示音索引 目前支持1-6,7表示自定义声音", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().upUserMusicUrl,
                buildStringData(new String[]{"lockmac", "account", "music"},
                        new String[]{lockMac, mobile, music}), null, listener);
    }

    /**
     * The MAC goes under lockseq and the mobile under useraccout, keys used exactly as the server
     * form expects them here.
     */
    @Override
    public void checkSeniorPermission(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().advancedSettingFlagUrl,
                buildStringData(new String[]{"lockseq", "useraccout"},
                        new String[]{lockMac, mobile}), null, listener);
    }

    /**
     * The only argument is the lock MAC, sent under the lowercase key lockmac.
     */
    @Override
    public void checkDeviceState(String lockMac, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().deviceStateUrl,
                buildStringData(new String[]{"lockmac"}, new String[]{lockMac}), null, listener);
    }

    /**
     * Any non-empty name is accepted; there is no length or character limit here.
     */
    @Override
    public void updateDeviceName(String lockMac, String deviceName, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(deviceName)) {
            listener.failure("设备名称校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().resetLockNameUrl,
                buildStringData(new String[]{"lockmac", "lockname"},
                        new String[]{lockMac, deviceName}), null, listener);
    }

    /**
     * The password only has to be non-empty and is sent under lockPassword.
     */
    @Override
    public void updateLockPwd(String lockMac, String password, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            listener.failure("按键开锁密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockPasswordUrl,
                buildStringData(new String[]{"lockmac", "lockPassword"},
                        new String[]{lockMac, password}), null, listener);
    }

    /**
     * Any non-empty version string is accepted and sent as softwareVersion.
     */
    @Override
    public void updateDeviceFirewareVersion(String lockMac, String version,
                                            OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(version)) {
            listener.failure("固件版本号校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockSoftVersionUrl,
                buildStringData(new String[]{"lockmac", "softwareVersion"},
                        new String[]{lockMac, version}), null, listener);
    }

    /**
     * The MAC is sent under lockMac, with a capital M unlike lockmac elsewhere. clazz shapes the
     * items the caller receives.
     */
    @Override
    public void loadNewestFirewareVersionInfo(String lockMac, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().lockTwoVersionUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * The switch value must be exactly "0" or "1", and it is sent under the generic key state.
     */
    @Override
    public void updateDeviceWifiState(String lockMac, String wifiState, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(wifiState) || !("0".equalsIgnoreCase(wifiState) || "1".equalsIgnoreCase(wifiState))) {
            listener.failure("wifi开关状态校验失败, wifi开关状态 0 关闭 1 开启", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockWifiStateUrl,
                buildStringData(new String[]{"lockmac", "state"},
                        new String[]{lockMac, wifiState}), null, listener);
    }

    /**
     * Same 0/1 rule as the wifi switch. It goes to a different URL under the same state key.
     */
    @Override
    public void updateDeviceButtonsOpenPasswordState(String lockMac, String passwordState, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(passwordState) || !("0".equalsIgnoreCase(passwordState)
                || "1".equalsIgnoreCase(passwordState))) {
            listener.failure("按键开锁密码状态校验失败, 按键开锁密码状态" +
                    " 0 关闭 1 开启", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockPasswordStateUrl,
                buildStringData(new String[]{"lockmac", "state"},
                        new String[]{lockMac, passwordState}), null, listener);
    }

    /**
     * The 0/1 switch value is sent under the key routerid.
     */
    @Override
    public void updateDeviceOpenLogUploadState(String lockMac, String uploadState,
                                               OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(uploadState) || !("0".equalsIgnoreCase(uploadState)
                || "1".equalsIgnoreCase(uploadState))) {
            listener.failure("设备开锁日志上传功能状态校验失败, 设备开锁日志上传功能状态 0 关闭 1 开启", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockOpenRecordTypeUrl,
                buildStringData(new String[]{"lockmac", "routerid"},
                        new String[]{lockMac, uploadState}), null, listener);
    }

    /**
     * The SSID must be non-empty and at most 33 characters.
     */
    @Override
    public void updateDeviceWifiConfig(String lockMac, String ssid, String password,
                                       OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(ssid) || (ssid.length() > 33)) {
            listener.failure("wifi名称校验失败", 6);
            return;
        }
        // An empty or null password is allowed (an open network), and null is put into the map as
        // is. A non-empty one may be up to 65 characters, so a 66-character password is rejected.
        if (!TextUtils.isEmpty(password) && (password.length() > 65)) {
            listener.failure("wifi密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockWifiUrl,
                buildStringData(new String[]{"lockmac", "lockWifissid", "lockWifipwd"},
                        new String[]{lockMac, ssid, password}), null, listener);
    }

    /**
     * No argument checks beyond the listener. uploadHelpInfo posts the same four keys to the same
     * URL, but validated and encrypted.
     */
    @Override
    public void commitFeedbackQuestion(String mobile, String nickName, String question,
                                       String description, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().insertQuestionItemUrl,
                buildStringData(new String[]{"useraccount", "userNickname", "appHelpTitle", "appQuestionContent"},
                        new String[]{mobile, nickName, question, description}), null, listener);
    }

    /**
     * The MAC is appended directly to the detail URL and no form data is sent. With a base ending
     * in "/detail/", for example, the MAC becomes the last path segment.
     */
    @Override
    public void loadDeviceDetailInfo(String lockMac, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().deviceDetailUrl + lockMac, null, clazz, listener);
    }

    /**
     * nickName and number are read without a null check, so both must be non-null. An empty string
     * skips its check and is still sent.
     */
    @Override
    public void registerUserInfo(String mobile, String nickName, String place,
                                 String number, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        // 用户昵称
        if (nickName.length() != 0 && (nickName.length() > 16
                || !nickName.equals(RegexUtil.regexSpecialChar(nickName)))) {
            listener.failure("昵称必须是小于16位的中英文数字", 6);
            return;
        }
        // 身份证号码验证
        if (number.length() != 0 && !RegexUtil.regexIDCard(number)) {
            listener.failure("身份证号码不合法", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().userBasicInfoUrl, buildStringData(new String[]{"account",
                        "nickName", "cardnum", "address"},
                new String[]{mobile, nickName, number, place}), null, listener);
    }

    /**
     * paramName becomes a form key chosen at run time. Example: ("m", "nickName", "x") sends
     * {account=m, nickName=x}. If paramName is "account", the second put replaces the first and
     * only account=x is sent.
     */
    @Override
    public void updateUserBasicInfo(String mobile, String paramName,
                                    String paramValue, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().userBasicInfoUrl, buildStringData(new String[]{"account", paramName},
                new String[]{mobile, paramValue}), null, listener);
    }

    /**
     * Unlike commitFeedbackQuestion this checks the mobile, title and content, and posts
     * encrypted. An empty nickname is only logged and still sent.
     */
    @Override
    public void uploadHelpInfo(String mobile, String nickName, String title,
                               String content, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(nickName)) {
            LogUtil.e("nickName is empty");
        }
        if (TextUtils.isEmpty(title)) {
            listener.failure("标题校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(content)) {
            listener.failure("内容校验失败", 6);
            return;
        }
        request(true, ServerUrlConfig.getInstance().insertQuestionItemUrl,
                buildStringData(new String[]{"useraccount", "userNickname", "appHelpTitle", "appQuestionContent"},
                        new String[]{mobile, nickName, title, content}), null, listener);
    }

    /**
     * No checks beyond the listener. The page numbers are turned into text by concatenation, so
     * negative or zero values go through as they are.
     */
    @Override
    public void getHelpFeedbackQuestion(String mobile, int pageNo, int pageSize,
                                        Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().defaultHelpItemUrl, buildStringData(new String[]{"useraccount", "pageSize", "pageNo"},
                new String[]{mobile, "" + pageSize, "" + pageNo}), clazz, listener);
    }

    /**
     * Both values are joined into one field as question + "|" + mobile. Example: question "q" and
     * mobile "m" send question=q|m. The post is encrypted.
     */
    @Override
    public void searchHelpInfo(String mobile, String question, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(question)) {
            listener.failure("搜索关键字校验失败", 6);
            return;
        }

        request(true, ServerUrlConfig.getInstance().defaultHelpItemUrl,
                buildStringData(new String[]{"question"}, new String[]{question + "|" + mobile}), clazz, listener);
    }

    /**
     * Posts to the same URL as getHelpFeedbackQuestion and searchHelpInfo, but with only the
     * mobile under the key content.
     */
    @Override
    public void loadDefaultHelpInfo(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().defaultHelpItemUrl, buildStringData(new String[]{"content"},
                new String[]{mobile}), clazz, listener);
    }

    /**
     * Only the mobile is enforced. Each empty phone field is just logged, and the request goes out
     * with those values empty or null.
     */
    @Override
    public void uploadPhoneInfo(String mobile, String phoneSerialNum, String phoneName,
                                String phoneType, String systemVersion, String appSoftVersion,
                                OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(phoneSerialNum)) {
            LogUtil.e(tag, "serial is empty");
        }
        if (TextUtils.isEmpty(phoneName)) {
            LogUtil.e(tag, "brand is empty");
        }
        if (TextUtils.isEmpty(phoneType)) {
            LogUtil.e(tag, "model is empty");
        }
        if (TextUtils.isEmpty(systemVersion)) {
            LogUtil.e(tag, "sdkVersionNum is empty");
        }
        if (TextUtils.isEmpty(appSoftVersion)) {
            LogUtil.e(tag, "appVersionName is empty");
        }
        request(false, ServerUrlConfig.getInstance().addLockUserPhoneInfoUrl,
                buildStringData(new String[]{"phone", "phoneSnnum", "phoneName",
                        "phoneType", "systemVersion", "phoneSoftversion"},
                        new String[]{mobile, phoneSerialNum, phoneName, phoneType, systemVersion, appSoftVersion}),
                null, listener);
    }

    /**
     * The mobile is not checked here at all. Every other empty field is only logged, so the record
     * is always posted once a listener exists.
     */
    @Override
    public void uploadBugRecord(String mobile, String phoneName, String phoneType,
                                String soft, String content, String timemillis,
                                OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(phoneName)) {
            LogUtil.e(tag, "phonename is empty");
        }
        if (TextUtils.isEmpty(phoneType)) {
            LogUtil.e(tag, "phonetype is empty");
        }
        if (TextUtils.isEmpty(soft)) {
            LogUtil.e(tag, "appsoftversion is empty");
        }
        if (TextUtils.isEmpty(content)) {
            LogUtil.e(tag, "bugcontent is empty");
        }
        if (TextUtils.isEmpty(timemillis)) {
            LogUtil.e(tag, "bugtime is empty");
        }
        request(false, ServerUrlConfig.getInstance().insertBugRecordUrl,
                buildStringData(new String[]{"phone", "phonename",
                                "phonetype", "appsoftversion", "bugcontent", "bugtime"},
                        new String[]{mobile, phoneName, phoneType, soft, content, timemillis}),
                null, listener);
    }

    /**
     * The code type must be "1" or "2", matching the two cases named in the failure text.
     * appVersion and oemId are added as in login.
     */
    @Override
    public void getCode(String mobile, String msgCodeType, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(msgCodeType) || (!"1".equalsIgnoreCase(msgCodeType)
                && !"2".equalsIgnoreCase(msgCodeType))) {
            listener.failure("验证码类型校验失败， 1 注册时获取验证码 2 忘记密码时获取验证码", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().getCodeUrl, buildStringData(new String[]{"account", "msgType",
                        "appVersion", "oemId"},
                new String[]{mobile, msgCodeType, ServerUnit.appVersion, XiaodiSdkLibInit.oemId}),
                null, listener);
    }

    /**
     * The code must be exactly 4 characters and is sent as shortNum. The type follows the same 1/2
     * rule as getCode.
     */
    @Override
    public void checkCode(String mobile, String MD5Code, String msgCodeType, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(MD5Code) || MD5Code.length() != 4) {
            listener.failure("验证码验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(msgCodeType) || (!"1".equalsIgnoreCase(msgCodeType)
                && !"2".equalsIgnoreCase(msgCodeType))) {
            listener.failure("验证码类型校验失败， 1 注册时获取验证码 2 忘记密码时获取验证码", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().checkCodeUrl,
                buildStringData(new String[]{"account", "shortNum", "msgType"},
                        new String[]{mobile, MD5Code, msgCodeType}), null, listener);
    }

    /**
     * The mobile is not checked. The old password only needs to be non-empty, while the new one
     * must pass the same RegexUtil.regexChars(8, 20) rule as register.
     */
    @Override
    public void updateLoginPassword(String mobile, String oldPassword,
                                    String newPassword, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(oldPassword)) {
            listener.failure("原密码不合法", 6);
            return;
        }
        if (TextUtils.isEmpty(newPassword) || !RegexUtil.regexChars(newPassword, 8, 20)) {
            listener.failure("新密码不合法", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().loginPasswordUrl,
                buildStringData(new String[]{"account", "password", "newPassword"},
                        new String[]{mobile, oldPassword, newPassword}), null, listener);
    }

    /**
     * No checks at all, including none for the listener. A null listener only fails later, when
     * the response callback calls it.
     */
    @Override
    public void cleanLockSmartkey(String lockMac, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().cleanLockSmartkeyUrl,
                buildStringData(new String[]{"lockMac"},
                        new String[]{lockMac}), null, listener);
    }

    /**
     * The MAC is checked first, then the current user's 11-character mobile, and both are posted
     * to openRecordUrl.
     */
    @Override
    public void uploadDeviceOpenRecord(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("当前用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().openRecordUrl,
                buildStringData(new String[]{"lockMac", "account"},
                        new String[]{lockMac, mobile}), null, listener);
    }

    /**
     * The lock is named lockSeq here but is checked with BLEUtil.checkAddress like a MAC. The code
     * list only has to be non-empty and travels whole as msgCodeList.
     */
    @Override
    public void uploadTempSecretPwd(String mobile, String lockSeq, String codeList,
                                    OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockSeq)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(codeList)) {
            listener.failure("临时密码列表校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().insertTempLockPwdUrl,
                buildStringData(new String[]{"authAccount", "lockseq", "msgCodeList"},
                        new String[]{mobile, lockSeq, codeList}), null, listener);
    }

    /**
     * page and rows reject only negative values, so zero is accepted. Example: page 0 and rows 20
     * send page=0 and rows=20 through String.valueOf.
     */
    @Override
    public void getOpenDoorHistory(String lockMac, int page, int rows,
                                   Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (page < 0) {
            listener.failure("当前页数错误", 6);
            return;
        }
        if (rows < 0) {
            listener.failure("每页显示行数错误", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().openDoorRecordListUrl,
                buildStringData(new String[]{"lockMac", "page", "rows"},
                        new String[]{lockMac, String.valueOf(page), String.valueOf(rows)}), clazz, listener);
    }

    /**
     * Same page and rows rules as getOpenDoorHistory, posted to lockAlarmListUrl.
     */
    @Override
    public void getAlarmHistory(String lockMac, int page, int rows,
                                Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (page < 0) {
            listener.failure("当前页数错误", 6);
            return;
        }
        if (rows < 0) {
            listener.failure("每页显示行数错误", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().lockAlarmListUrl,
                buildStringData(new String[]{"lockMac", "page", "rows"},
                        new String[]{lockMac, String.valueOf(page), String.valueOf(rows)}), clazz, listener);
    }

    /**
     * Same page and rows rules as getOpenDoorHistory, posted to loveHistoryUrl.
     */
    @Override
    public void getLoveHistory(String lockMac, int page, int rows,
                               Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (page < 0) {
            listener.failure("当前页数错误", 6);
            return;
        }
        if (rows < 0) {
            listener.failure("每页显示行数错误", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().loveHistoryUrl,
                buildStringData(new String[]{"lockMac", "page", "rows"},
                        new String[]{lockMac, String.valueOf(page), String.valueOf(rows)}), clazz, listener);
    }

    /**
     * Sends only the account. clazz shapes the notice items.
     */
    @Override
    public void getNewNotices(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().reNoticeListUrl,
                buildStringData(new String[]{"account"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * The key's name is sent as keyCode and its secret as keyPass. delLockSmartkey and
     * updateSmartkeyState use the same pair of keys.
     */
    @Override
    public void addLockSmartkey(String lockMac, String smartkeyName,
                                String smartkeyPassword, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mad地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(smartkeyName)) {
            listener.failure("智能钥匙名称校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(smartkeyPassword)) {
            listener.failure("智能钥匙秘钥校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().addLockSmartkeyUrl,
                buildStringData(new String[]{"keyCode", "keyPass", "lockMac"},
                        new String[]{smartkeyName, smartkeyPassword, lockMac}), clazz, listener);
    }

    /**
     * The mobile is checked before the MAC. The MAC is sent under lockseq.
     */
    @Override
    public void deleteLockUserItem(String mobile, String lockMac,
                                   OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().delLockUserItemUrl,
                buildStringData(new String[]{"account", "lockseq"},
                        new String[]{mobile, lockMac}), null, listener);
    }

    /**
     * The MAC is sent under lockseq.
     */
    @Override
    public void loadUserListOnDevice(String lockMac, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().userListOnDeviceUrl,
                buildStringData(new String[]{"lockseq"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * No argument checks and no null-listener guard.
     */
    @Override
    public void updateUserLockNickName(String nickName, String mobile,
                                       String lockMac, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().updateUserLockNickNameUrl,
                buildStringData(new String[]{"nickname", "account", "lockseq"},
                        new String[]{nickName, mobile, lockMac}), null, listener);
    }

    /**
     * Accepts "0" to "3" only, one fewer mode than updatePhoneOpenType.
     */
    @Override
    public void updateUserOpenType(String lockMac, String mobile,
                                   String openType, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(openType) || !("0".equalsIgnoreCase(openType) ||
                "1".equalsIgnoreCase(openType) || "2".equalsIgnoreCase(openType)
                || "3".equalsIgnoreCase(openType))) {

            listener.failure("开锁方式校验失败,开锁方式 0 无法开锁 " +
                    "1 指纹 2 蓝牙 3 指纹+蓝牙", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateUserLockOpenTypeUrl,
                buildStringData(new String[]{"lockseq", "openType", "account"},
                        new String[]{lockMac, openType, mobile}), null, listener);
    }

    /**
     * The fingerprint type must be exactly "2"; null fails because "2".equalsIgnoreCase(null) is
     * false. The type and account failures use code 5, while the ID failure uses 6.
     */
    @Override
    public void allocateFinger(String fingerId, String fingerType,
                               String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(fingerId)) {
            listener.failure("指纹ID校验失败", 6);
            return;
        }
        if (!"2".equalsIgnoreCase(fingerType)) {
            listener.failure("只有野指纹才能分配用户啊，请检查你的指纹类型", 5);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("归属用户账号校验失败", 5);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateFingerUrl,
                buildStringData(new String[]{"userFingerId", "fingerType", "fingerAccount"},
                        new String[]{fingerId, fingerType, mobile}), null, listener);
    }

    /**
     * Only the ID is checked. fingerType is passed through unchecked, null included.
     */
    @Override
    public void deleteFinger(String fingerId, String fingerType, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(fingerId)) {
            listener.failure("指纹ID校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().delFingerInfoUrl,
                buildStringData(new String[]{"userFingerId", "fingerType"},
                        new String[]{fingerId, fingerType}), null, listener);
    }

    /**
     * The MAC is checked before the fingerprint ID format.
     */
    @Override
    public void loadFingerDetail(String lockMac, String fingerId, String fingerType, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        // 验证指纹ID是否合法
        if (TextUtils.isEmpty(fingerId)
                || fingerId.split("-").length != 3
                || fingerId.split("-")[0].split(" ").length != 4
                || fingerId.split("-")[1].split(" ").length != 4
                || fingerId.split("-")[2].split(" ").length != 4) {
            listener.failure("指纹ID校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().lockFingerDetailUrl,
                buildStringData(new String[]{"lockMac", "fingerLockId", "fingerType"},
                        new String[]{lockMac, fingerId, fingerType}), clazz, listener);
    }

    /**
     * fingerAccount is optional: when empty, only the MAC is sent.
     */
    @Override
    public void loadFingerList(String lockMac, String fingerAccount, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        Map<String, String> data;
        if (TextUtils.isEmpty(fingerAccount)) {
            data = buildStringData(new String[]{"lockMac"}, new String[]{lockMac});
        } else {
            // A non-empty fingerAccount must be exactly 11 characters. It is then added as a
            // second field.
            if (fingerAccount.length() != 11) {
                listener.failure("手机号码校验失败", 6);
                return;
            }
            data = buildStringData(new String[]{"lockMac", "fingerAccount"},
                    new String[]{lockMac, fingerAccount});
        }
        request(false, ServerUrlConfig.getInstance().lockFingerListUrl, data, clazz, listener);
    }

    /**
     * Both accounts must be 11 characters. An empty finger name is only logged.
     */
    @Override
    public void updateFingerInfo(String lockMac, String mobile, String fingerAccount, String fingerName,
                                 String fingerId, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(fingerAccount) || fingerAccount.length() != 11) {
            listener.failure("当前用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(fingerName)) {
            LogUtil.e(tag, "fingerName is empty");
        }
        // 验证指纹ID是否合法
        if (TextUtils.isEmpty(fingerId)
                || fingerId.split("-").length != 3
                || fingerId.split("-")[0].split(" ").length != 4
                || fingerId.split("-")[1].split(" ").length != 4
                || fingerId.split("-")[2].split(" ").length != 4) {
            listener.failure("指纹ID校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().saveFingerInfoUrl,
                buildStringData(new String[]{"account", "lockMac", "fingerLockId", "fingerAccount", "fingerName"},
                        new String[]{mobile, lockMac, fingerId, fingerAccount, fingerName}), clazz, listener);
    }

    /**
     * Shares updateFingerUrl with allocateFinger, but sends fingerName instead of fingerAccount
     * and places no rule on fingerType.
     */
    @Override
    public void updateFingerName(String fingerId, String fingerType, String fingerNewName,
                                 OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(fingerId)) {
            listener.failure("指纹ID校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(fingerNewName)) {
            LogUtil.e(tag, "fingerNewName is empty");
        }
        request(false, ServerUrlConfig.getInstance().updateFingerUrl,
                buildStringData(new String[]{"userFingerId", "fingerType", "fingerName"},
                        new String[]{fingerId, fingerType, fingerNewName}), null, listener);
    }

    /**
     * Required fields are checked in order: mobile, MAC, lock name, channel password, firmware
     * type and version. An empty nickname is only logged, and timemillis is not checked.
     */
    @Override
    public void syncLockInfo(String mobile, String name, String lockMac, String lockName,
                             String channelPwd, String fireware, String version, String latitude,
                             String longitude, String timemillis, Class clazz,
                             OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            LogUtil.e(tag, "昵称不能为空");
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(lockName)) {
            listener.failure("设备名称校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(channelPwd)) {
            listener.failure("信道密码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(fireware)) {
            listener.failure("设备固件类型校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(version)) {
            listener.failure("设备固件版本校验失败", 6);
            return;
        }
        // A missing latitude or longitude is sent as an empty string rather than null.
        if (TextUtils.isEmpty(latitude)) {
            latitude = "";
        }
        if (TextUtils.isEmpty(longitude)) {
            longitude = "";
        }
        // The firmware type travels under metertype and the nickname under accountName.
        request(false, ServerUrlConfig.getInstance().offlineLockSyncUrl,
                buildStringData(new String[]{"account", "accountName", "lockmac",
                                "lockname", "channelpwd", "metertype", "softwareVersion",
                                "lockLatitude", "lockLongitude", "time"},
                        new String[]{mobile, name, lockMac, lockName, channelPwd, fireware,
                                version, latitude, longitude, timemillis}),
                clazz, listener);
    }

    /**
     * Posts to resetPasswordUrl, so a successful reply also goes through getToken and replaces the
     * stored token. The password rule matches register.
     */
    @Override
    public void updateUserPasswordDirectly(String mobile, String password,
                                           Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码不合法", 6);
            return;
        }
        if (TextUtils.isEmpty(password) || !RegexUtil.regexChars(password, 8, 20)) {
            listener.failure("登录密码不合法", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().resetPasswordUrl, buildStringData(new String[]{"account",
                        "password", "appVersion", "oemId"},
                new String[]{mobile, password, ServerUnit.appVersion, XiaodiSdkLibInit.oemId}),
                clazz, listener);
    }

    /**
     * Sends only the MAC, and clazz shapes the returned temporary users.
     */
    @Override
    public void queryTimesetTempUser(String lockMac, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().queryTimesetTempUserUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * The shared-to mobile goes under authUser and the MAC under lockseq.
     */
    @Override
    public void shareTempPwd(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("被分享的手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().shareTempPwdUrl,
                buildStringData(new String[]{"lockseq", "authUser"},
                        new String[]{lockMac, mobile}), null, listener);
    }

    /**
     * The MAC, adminMobile and MD5 are each checked (both strings must be 11 characters), and
     * userType must be "1" or "2". mobilePrefix and timeSetStr are sent unchecked as userName and
     * timeRange.
     */
    @Override
    public void shareTempKey(String lockMac, String adminMobile, String MD5, String mobilePrefix, String userType,
                             String timeSetStr, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(adminMobile) || adminMobile.length() != 11) {
            listener.failure("被添加者账号校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(MD5) || MD5.length() != 11) {
            listener.failure("管理员账号校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(userType) || (!"1".equalsIgnoreCase(userType)
                && !"2".equalsIgnoreCase(userType))) {
            listener.failure("临时用户类型校验失败,可接收的类型： 1 一次性用户 2 时效用户", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().distributeAuthToMateUrl,
                buildStringData(new String[]{"lockMac", "account", "item1", "userName",
                                "userType", "timeRange"},
                        new String[]{lockMac, adminMobile, MD5, mobilePrefix, userType, timeSetStr}),
                null, listener);
    }

    /**
     * Sends account and lockMac as two fields. disableUserTempKey posts to the same URL with both
     * joined into one content field.
     */
    @Override
    public void disableTempUser(String mobile, String lockMac, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("账号校验失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().disableTempUserUrl,
                buildStringData(new String[]{"account", "lockMac"},
                        new String[]{mobile, lockMac}), null, listener);
    }

    /**
     * No checks of any kind. Values are matched to keys purely by position in the two arrays, so
     * the array order decides which parameter lands under which key.
     */
    @Override
    public void insertPasswdAlarmAccountRelationItem(String manageAccount, String lockMac,
                                                     String currentAccount, String pwdAccount, String pwdNickName,
                                                     OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().insertPwdAlarmRelationUrl,
                buildStringData(new String[]{"lockMac", "account", "accountName", "alarmAccount", "alarmName"},
                        new String[]{manageAccount, lockMac, currentAccount, pwdAccount, pwdNickName}),
                null, listener);
    }

    /**
     * Shares delPwdAlarmRelationUrl with delPwdAlarmRelationByRelationID. The two differ only in
     * the form keys sent. No checks are made.
     */
    @Override
    public void delPwdAlarmRelationByLockMacAndAlarmAccount(String lockMac,
                                                            String currentAccountMobile,
                                                            OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().delPwdAlarmRelationUrl,
                buildStringData(new String[]{"lockMac", "alarmAccount"},
                        new String[]{lockMac, currentAccountMobile}), null, listener);
    }

    /**
     * No checks. The MAC goes under lockMac and clazz shapes the list items.
     */
    @Override
    public void getPwdAlarmList(String lockMac, Class clazz, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().pwdAlarmListUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * The alarm-password switch must be "0" or "1" and is sent as pwdAlarmState.
     */
    @Override
    public void updateLockAlarmPasswordState(String lockMac, String state,
                                             OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(state) || (!"0".equalsIgnoreCase(state)
                && !"1".equalsIgnoreCase(state))) {
            listener.failure("报警密码状态校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockAlarmPasswordStateUrl,
                buildStringData(new String[]{"lockMac", "pwdAlarmState"},
                        new String[]{lockMac, state}), null, listener);
    }

    /**
     * Any non-empty new alarm password is accepted and sent as alarmPwd.
     */
    @Override
    public void updateLockAlarmPassword(String lockMac, String newPwd, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            listener.failure("新报警密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLockAlarmPasswordUrl,
                buildStringData(new String[]{"lockMac", "alarmPwd"},
                        new String[]{lockMac, newPwd}), null, listener);
    }

    /**
     * Removes by relation ID alone, sent under relationId, with no checks.
     */
    @Override
    public void delPwdAlarmRelationByRelationID(String pwdAlarmRelationID,
                                                OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().delPwdAlarmRelationUrl,
                buildStringData(new String[]{"relationId"},
                        new String[]{pwdAlarmRelationID}), null, listener);
    }

    /**
     * No checks. Sends only the MAC.
     */
    @Override
    public void lockAlarmBaseInfo(String lockMac, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().lockAlarmBaseInfoUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), null, listener);
    }

    /**
     * No checks. Eight values are paired by position with the eight keys, so the order of the
     * arrays decides where each parameter lands.
     */
    @Override
    public void insertFingerAlarmAccountRelationItem(String manageAccount, String lockMac, String currentAccount,
                                                     String internalFingerID, String fingerNickName,
                                                     String pwdAccount, String pwdNickName, String fingerType,
                                                     OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().insertFingerAlarmRelationUrl,
                buildStringData(new String[]{"lockMac", "account", "accountName", "lockFingerId",
                                "fingerName", "alarmAccount", "alarmName", "fingerType"},
                        new String[]{manageAccount, lockMac, currentAccount, internalFingerID, fingerNickName,
                                pwdAccount, pwdNickName, fingerType}), null, listener);
    }

    /**
     * No checks. The MAC goes under lockMac and clazz shapes the items.
     */
    @Override
    public void getFingerAlarmUserList(String lockMac, Class clazz, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().fingerAlarmUserListUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * Checks the MAC, then sender and receiver as 11-character accounts, before asking whether the
     * relation exists.
     */
    @Override
    public void existLoveRelation(String lockMac, String initiator,
                                  String accepter, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(initiator) || initiator.length() != 11) {
            listener.failure("发送者账号校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(accepter) || accepter.length() != 11) {
            listener.failure("接收者账号校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().existLoveRelationUrl,
                buildStringData(new String[]{"lockMac", "senderAccount", "receiverAccount"},
                        new String[]{lockMac, initiator, accepter}), null, listener);
    }

    /**
     * The three accounts are enforced. The nickname and time-set fields are only logged when empty
     * and still sent.
     */
    @Override
    public void insertLoveRelation(String lockMac, String account, String mobilePre, String sendAccount,
                                   String sendName, String receiverAccount, String receiverName,
                                   String timeSet, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(account) || account.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobilePre)) {
            LogUtil.e(tag, "mobileNickname is empty");
        }
        if (TextUtils.isEmpty(sendAccount) || sendAccount.length() != 11) {
            listener.failure("发起亲情的用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(sendName)) {
            LogUtil.e(tag, "loveMobileNickname is empty");
        }
        if (TextUtils.isEmpty(receiverAccount) || receiverAccount.length() != 11) {
            listener.failure("接收亲情的用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(receiverName)) {
            LogUtil.e(tag, "ploveMobileNickname is empty");
        }
        if (TextUtils.isEmpty(timeSet)) {
            LogUtil.e(tag, "timeset is empty");
        }
        request(false, ServerUrlConfig.getInstance().insertLoveAccountRelationUrl,
                buildStringData(new String[]{"lockMac", "account", "accountName",
                                "senderAccount", "senderName", "receiverAccount",
                                "receiverName", "loveTimeset"},
                        new String[]{lockMac, account, mobilePre, sendAccount, sendName,
                                receiverAccount, receiverName, timeSet}), null, listener);
    }

    /**
     * Mirrors addLockSmartkey's checks and keys, posted to delLockSmartkeyUrl and without a result
     * class.
     */
    @Override
    public void delLockSmartkey(String lockMac, String smartkeyName, String smartkeyPassword, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mad地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(smartkeyName)) {
            listener.failure("智能钥匙名称校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(smartkeyPassword)) {
            listener.failure("智能钥匙秘钥校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().delLockSmartkeyUrl,
                buildStringData(new String[]{"keyCode", "keyPass", "lockMac"},
                        new String[]{smartkeyName, smartkeyPassword, lockMac}), null, listener);
    }

    /**
     * No checks. Thirteen values are matched to thirteen keys by position; for example
     * randomChannel goes under lockType and seKey under lockSeid.
     */
    @Override
    public void registerDevice(String lockSeq, String randomChannel, String seId,
                               String deviceName, String fireware, String channelPwd,
                               String adminMobile, String adminName, String lon, String lat,
                               String handPwd, String seKey, String timesetStr, Class clazz, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().registerLockInfoUrl,
                buildStringData(new String[]{"lockmac", "lockType", "sequnces", "lockname",
                                "metertype", "channelpwd", "account", "accountName",
                                "lockLongitude", "lockLatitude", "managepwd", "lockSeid", "lockTime"},
                        new String[]{lockSeq, randomChannel, seId, deviceName, fireware, channelPwd,
                                adminMobile, adminName, lon, lat, handPwd, seKey, timesetStr}),
                clazz, listener);
    }

    /**
     * No checks. Sends only the MAC under lockmac.
     */
    @Override
    public void queryDeviceSekey(String lockMac, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().queryDeviceSekeyUrl,
                buildStringData(new String[]{"lockmac"}, new String[]{lockMac}), null, listener);
    }

    /**
     * An invalid MAC here is reported with code 5 rather than the usual 6.
     */
    @Override
    public void getUserFingerList(String lockMac, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 5);
            return;
        }
        request(false, ServerUrlConfig.getInstance().userFingerListUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), null, listener);
    }

    /**
     * No checks. syncFingers is passed through as one opaque string.
     */
    @Override
    public void syncLockFingers(String lockMac, String manageAccount, String syncFingers, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().syncLockFingersUrl,
                buildStringData(new String[]{"lockMac", "account", "syncFingers"},
                        new String[]{lockMac, manageAccount, syncFingers}), null, listener);
    }

    /**
     * No checks. Shares delFingerAlarmRelationUrl with delFingerAlarmRelationByRelationId, which
     * sends only relationId.
     */
    @Override
    public void delFingerAlarmRelationByLockMacAndLockFingerIdAndAlarmAccount(String lockMac, String lockFingerId,
                                                                              String alarmAccount, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().delFingerAlarmRelationUrl,
                buildStringData(new String[]{"lockMac", "lockFingerId", "alarmAccount"},
                        new String[]{lockMac, lockFingerId, alarmAccount}), null, listener);
    }

    /**
     * No checks. Sends only the relation ID.
     */
    @Override
    public void delFingerAlarmRelationByRelationId(String relationId, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().delFingerAlarmRelationUrl,
                buildStringData(new String[]{"relationId"}, new String[]{relationId}), null, listener);
    }

    /**
     * The bitmap is Base64-encoded by Base64Util before sending. The file name is the current time
     * in milliseconds plus ".jpg", so each upload gets a fresh name of the form <millis>.jpg.
     */
    @Override
    public void updateUserPhoto(String mobile, Bitmap photo, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码不合法", 6);
            return;
        }
        if (photo == null) {
            listener.failure("图像数据校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().uploadUserPhotoUrl,
                buildStringData(new String[]{"account", "fileName", "imageData"},
                        new String[]{mobile, System.currentTimeMillis() + ".jpg",
                                Base64Util.bitmapToBase64(photo)}), clazz, listener);
    }

    /**
     * The caller supplies the already-encoded data and the name. Only the listener is checked, and
     * the same upload URL as updateUserPhoto is used.
     */
    @Override
    public void uploadUserPhoto(String mobile, String photoName, String photoData,
                                Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().uploadUserPhotoUrl,
                buildStringData(new String[]{"account", "imageData", "fileName"},
                        new String[]{mobile, photoData, photoName}), clazz, listener);
    }

    /**
     * No checks. Same shape as getPwdAlarmList, posted to pwdAlarmUserListUrl.
     */
    @Override
    public void getPwdAlarmUserList(String lockMac, Class clazz, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().pwdAlarmUserListUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * Only the account is sent, after the 11-character check.
     */
    @Override
    public void getUserDevice(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("账号验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().userDeviceUrl,
                buildStringData(new String[]{"account"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * state must be 0 or 1 and is turned into text. Any other value goes to the failure callback
     * in the else branch.
     */
    @Override
    public void updateUserDeviceState(String mobile, int state, String userLockSeq,
                                      String currentMobile, String currentPwd, Class clazz,
                                      OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("账号验证失败", 6);
            return;
        }
        if (state == 0 || state == 1) {
            // Values are paired by position with the capitalised keys, so currentMobile travels
            // under Lockmac and currentPwd under type.
            request(false, ServerUrlConfig.getInstance().updateUserDeviceStateUrl,
                    buildStringData(new String[]{"account", "State", "Lockseq", "Lockmac", "type"},
                            new String[]{mobile, "" + state, userLockSeq,
                                    currentMobile, currentPwd}), clazz, listener);
        } else {
            listener.failure("提供的设备状态不正确", 6);
        }
    }

    /**
     * The lock number only has to be non-empty; it is not checked as a MAC. It is sent under
     * macStr.
     */
    @Override
    public void remoteOpenDooorWithHainan(String lockNum, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(lockNum)) {
            listener.failure("设备UUID校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().remoteOpenDoorUrl,
                buildStringData(new String[]{"macStr"}, new String[]{lockNum}), null, listener);
    }

    /**
     * Only the mobile is checked. The lock MAC is sent unvalidated.
     */
    @Override
    public void checkTmpLock(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().checkTmpLockUrl,
                buildStringData(new String[]{"account", "lockMac"},
                        new String[]{mobile, lockMac}), null, listener);
    }

    /**
     * Same checks and keys as checkTmpLock, posted to openTmpLockUrl.
     */
    @Override
    public void openTmpLock(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().openTmpLockUrl,
                buildStringData(new String[]{"account", "lockMac"},
                        new String[]{mobile, lockMac}), null, listener);
    }

    /**
     * Both values go in one field. Example: mobile "m" and MAC "x" send content=m|x.
     */
    @Override
    public void checkUserTempKeyState(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("当前用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().userTempKeyStateUrl,
                buildStringData(new String[]{"content"},
                        new String[]{mobile + "|" + lockMac}), null, listener);
    }

    /**
     * Same joined content field as checkUserTempKeyState, posted to disableTempUserUrl.
     */
    @Override
    public void disableUserTempKey(String lockMac, String mobile, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("当前用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().disableTempUserUrl,
                buildStringData(new String[]{"content"},
                        new String[]{mobile + "|" + lockMac}), null, listener);
    }

    /**
     * The gesture only has to be non-empty and is sent under openpwd.
     */
    @Override
    public void checkGesturePwd(String mobile, String lockMac, String gesture,
                                OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(gesture)) {
            listener.failure("手势密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().checkHandOpenPwdUrl,
                buildStringData(new String[]{"account", "lockmac", "openpwd"},
                        new String[]{mobile, lockMac, gesture}), null, listener);
    }

    /**
     * Same checks and keys as checkGesturePwd, posted to upUserHandOpenPwdUrl.
     */
    @Override
    public void updateGesturePwd(String mobile, String lockMac, String password,
                                 OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码验证失败", 6);
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            listener.failure("手势密码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().upUserHandOpenPwdUrl,
                buildStringData(new String[]{"account", "lockmac", "openpwd"},
                        new String[]{mobile, lockMac, password}), null, listener);
    }

    /**
     * Checks run in order: MAC, key name, key secret, and a state that must be "0" or "1".
     */
    @Override
    public void updateSmartkeyState(String lockMac, String keyCode, String keyPass,
                                    String state, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mad地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(keyCode)) {
            listener.failure("智能钥匙名称校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(keyPass)) {
            listener.failure("智能钥匙秘钥校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(state) ||
                (!"0".equalsIgnoreCase(state) && !"1".equalsIgnoreCase(state))) {
            listener.failure("智能钥匙启用禁用状态校验失败 智能钥匙启用禁用状态 0 禁用 1 启用", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateSmartkeyStateUrl,
                buildStringData(new String[]{"keyCode", "keyPass", "lockMac", "state"},
                        new String[]{keyCode, keyPass, lockMac, state}), null, listener);
    }

    /**
     * The mobile is sent under keyCode to querySmartkeyRelationUrl. The body is the same as
     * querySmartkeyRelation's.
     */
    @Override
    public void queryDeviceOwnSmartkey(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            listener.failure("智能钥匙名称校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().querySmartkeyRelationUrl,
                buildStringData(new String[]{"keyCode"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * Same checks, key and URL as queryDeviceOwnSmartkey.
     */
    @Override
    public void querySmartkeyRelation(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile)) {
            listener.failure("智能钥匙名称校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().querySmartkeyRelationUrl,
                buildStringData(new String[]{"keyCode"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * Sends only the MAC, and clazz shapes the returned keys.
     */
    @Override
    public void queryLockSmartkey(String lockMac, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mad地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().queryLockSmartkeyUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * The old name identifies the key and is sent as keyCode, while the new name goes as keyName.
     * An empty new name is only logged.
     */
    @Override
    public void updateSmartKeyName(String lockMac, String keyPassword, String newKeyName,
                                   String oldKeyName, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mad地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(oldKeyName)) {
            listener.failure("智能钥匙名称校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(newKeyName)) {
            LogUtil.e(tag, "smartkeyDiyName is empty");
        }
        if (TextUtils.isEmpty(keyPassword)) {
            listener.failure("智能钥匙秘钥校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateSmartKeyNameUrl,
                buildStringData(new String[]{"lockMac", "keyPass",
                                "keyName", "keyCode"},
                        new String[]{lockMac, keyPassword, newKeyName, oldKeyName}), null, listener);
    }

    /**
     * No checks. The two values are paired by position with keyPass and keyCode.
     */
    @Override
    public void resetSmartkey(String lockMac, String netSign, OnServerUnitListener listener) {
        request(false, ServerUrlConfig.getInstance().resetSmartkeyUrl,
                buildStringData(new String[]{"keyPass", "keyCode"},
                        new String[]{lockMac, netSign}), null, listener);
    }

    /**
     * The relation ID must be non-empty. The time set is sent without a check.
     */
    @Override
    public void updateLoveTimeSet(String relationId, String loveTimeSet,
                                  OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(relationId)) {
            listener.failure("亲情关联id校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateLoveTimeSetUrl,
                buildStringData(new String[]{"relationId", "loveTimeset"},
                        new String[]{relationId, loveTimeSet}), null, listener);
    }

    /**
     * Only the relation ID is sent, after checking that it is non-empty.
     */
    @Override
    public void deleteLoveRelation(String relationId, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(relationId)) {
            listener.failure("亲情关联ID校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().delLoveAccountRelationUrl,
                buildStringData(new String[]{"relationId"}, new String[]{relationId}), null, listener);
    }

    /**
     * Sends only the MAC. clazz shapes the relation items.
     */
    @Override
    public void loadLoveRelationListOnDevice(String lockMac, Class clazz,
                                             OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().loveAccountRelationUrl,
                buildStringData(new String[]{"lockMac"}, new String[]{lockMac}), clazz, listener);
    }

    /**
     * Both accounts must be 11 characters. An empty nickname is only logged, and the post goes to
     * lockAccountListUrl.
     */
    @Override
    public void updateUserInfo(String lockMac, String manageAccount, String currentAccount,
                               String currentNickName, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(manageAccount) || manageAccount.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(currentAccount) || currentAccount.length() != 11) {
            listener.failure("当前用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(currentNickName)) {
            LogUtil.e(tag, "currentMobileNickname is empty");
        }
        request(false, ServerUrlConfig.getInstance().lockAccountListUrl,
                buildStringData(new String[]{"lockseq", "account", "nickname", "manageaccount"},
                        new String[]{lockMac, currentAccount, currentNickName, manageAccount}), clazz, listener);
    }

    /**
     * All three arguments are enforced before the time set is sent as timeset.
     */
    @Override
    public void updateUserOpenTimeSet(String lockMac, String mobile,
                                      String timeSetStr, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(timeSetStr)) {
            listener.failure("用户时效校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateUserTimeSetUrl,
                buildStringData(new String[]{"account", "lockseq", "timeset"},
                        new String[]{mobile, lockMac, timeSetStr}), null, listener);
    }

    /**
     * The boolean travels as "1" or "0" under item1. Both check failures use code 5.
     */
    @Override
    public void updateUserAdvancedSetting(String lockMac, String mobile,
                                          boolean enable, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(lockMac)) {
            listener.failure("mac地址校验失败", 5);
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户账号校验失败", 5);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateUserAdvancedSettingUrl,
                buildStringData(new String[]{"lockseq", "account", "item1"},
                        new String[]{lockMac, mobile, enable ? "1" : "0"}), null, listener);
    }

    /**
     * Only devMac is enforced, and only through BLEUtil.checkAddress. Every other empty field is
     * just logged and still sent under its dev_ key.
     */
    @Override
    public void addDoorGuardDevice(String devType, String devUserType, String devName,
                                   String devAddress, String devMac, String devLongitude,
                                   String devLatitude, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(devType)) {
            LogUtil.e(tag, "devType is empty");
        }
        if (TextUtils.isEmpty(devUserType)) {
            LogUtil.e(tag, "devUserType is empty");
        }
        if (TextUtils.isEmpty(devName)) {
            LogUtil.e(tag, "devName is empty");
        }
        if (TextUtils.isEmpty(devAddress)) {
            LogUtil.e(tag, "devAddress is empty");
        }
        if (!BLEUtil.checkAddress(devMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(devLongitude)) {
            LogUtil.e(tag, "devLongitude is empty");
        }
        if (TextUtils.isEmpty(devLatitude)) {
            LogUtil.e(tag, "devLatitude is empty");
        }
        request(false, ServerUrlConfig.getInstance().doorGuardDeviceUrl,
                buildStringData(new String[]{"dev_type", "dev_usetype", "dev_name", "dev_address",
                                "dev_mac", "dev_longitude", "dev_latitude"},
                        new String[]{devType, devUserType, devName, devAddress, devMac, devLongitude, devLatitude}),
                clazz, listener);
    }

    /**
     * The caller's map is posted as is to the same URL as addDoorGuardDevice. Its keys and values
     * are not checked.
     */
    @Override
    public void addGreenCityDevice(Map<String, String> params, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().doorGuardDeviceUrl, params, null, listener);
    }

    /**
     * The caller's map is posted as is to addCommunityDeviceUrl, the URL
     * addGreenTownDoorGuardDevice uses.
     */
    @Override
    public void addGreenCityTownDevice(Map<String, String> params, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().addCommunityDeviceUrl, params, null, listener);
    }

    /**
     * The request carries a fixed text value under CommunityList. No argument from the caller is
     * sent.
     */
    @Override
    public void loadGreenTownCommunityList(Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }

        String checkCode = "获取小区列表";
        request(false, ServerUrlConfig.getInstance().communityListUrl,
                buildStringData(new String[]{"CommunityList"}, new String[]{checkCode}),
                clazz, listener);
    }

    /**
     * Same request as loadGreenTownCommunityList, but with no null-listener guard.
     */
    @Override
    public void getGCCommunityList(Class clazz, OnServerUnitListener listener) {
        String checkCode = "获取小区列表";
        request(false, ServerUrlConfig.getInstance().communityListUrl,
                buildStringData(new String[]{"CommunityList"}, new String[]{checkCode}),
                clazz, listener);
    }

    /**
     * The key is sent as account without any check.
     */
    @Override
    public void loadActivityAdvertise(String key, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().popupAdsUrl,
                buildStringData(new String[]{"account"}, new String[]{key}), clazz, listener);
    }

    /**
     * The mobile is sent as account without any check.
     */
    @Override
    public void loadAdvertiseList(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        request(false, ServerUrlConfig.getInstance().lockAdsUrl,
                buildStringData(new String[]{"account"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * terminalType is matched case-insensitively, so "Android" passes and is sent as typed.
     * pushType is not checked, and a null one becomes the text "null" when the string is joined.
     */
    @Override
    public void updateUserPushInfo(String mobile, String terminalType, String pushType,
                                   String channelid, String phoneKey, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(terminalType)
                || (!"android".equalsIgnoreCase(terminalType)
                && !"ios".equalsIgnoreCase(terminalType))) {
            listener.failure("客户端类型校验失败, 客户端类型 android ios", 6);
            return;
        }
        if (TextUtils.isEmpty(channelid)) {
            listener.failure("通道ID校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(phoneKey)) {
            listener.failure("手机序列号校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().updateUserPushInfoUrl,
                buildStringData(new String[]{"content"},
                        new String[]{mobile + "|" + terminalType + "|" + pushType
                                + "|" + channelid + "|" + phoneKey}), null, listener);
    }

    /**
     * The mobile is sent under userCode.
     */
    @Override
    public void loadUserPropertyOwingFeeInfo(String mobile, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().userBriefFeeUrl,
                buildStringData(new String[]{"userCode"}, new String[]{mobile}), clazz, listener);
    }

    /**
     * Builds the Alipay order request through the plain post to alipayParamStringUrl. clazz shapes
     * the reply.
     */
    @Override
    public void createAliPayOrder(String mobile, String propertyCode, Class clazz,
                                  OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            listener.failure("用户手机号码校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(propertyCode)) {
            listener.failure("物业公司编号校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().alipayParamStringUrl,
                buildStringData(new String[]{"userCode", "recCode"},
                        new String[]{mobile, propertyCode}), clazz, listener);
    }

    /**
     * Unlike createAliPayOrder, both codes only need to be non-empty, the post is encrypted and it
     * goes to alipayParamUrl.
     */
    @Override
    public void propertyFeeAlipay(String userCode, String recCode, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(userCode)) {
            listener.failure("用户账号不能为空", 6);
            return;
        }
        if (TextUtils.isEmpty(recCode)) {
            listener.failure("物业编号不能为空", 6);
            return;
        }
        request(true, ServerUrlConfig.getInstance().alipayParamUrl,
                buildStringData(new String[]{"userCode", "recCode"},
                        new String[]{userCode, recCode}), null, listener);

    }

    /**
     * This appVersion parameter hides the static field, so the value sent is the caller's.
     */
    @Override
    public void checkDexVersion(String appVersion, String dexVersion, Class clazz,
                                OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(appVersion)) {
            listener.failure("app版本信息校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(dexVersion)) {
            listener.failure("pudding版本信息校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().androidPuddingUrl,
                buildStringData(new String[]{"appVersion", "puddingVersion"},
                        new String[]{appVersion, dexVersion}), clazz, listener);
    }

    /**
     * Also uses the caller's appVersion rather than the static field.
     */
    @Override
    public void loadAppVersion(String appVersion, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(appVersion)) {
            listener.failure("app版本信息校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().appVersionUrl,
                buildStringData(new String[]{"appVersion"}, new String[]{appVersion}), clazz, listener);
    }

    @Override
    public void loadImage(String url, final OnServerUnitListener listener) {
        requestImage(url, listener);
    }

    /**
     * Same checks as addDoorGuardDevice, but posted to addCommunityDeviceUrl with gd-prefixed
     * keys.
     */
    @Override
    public void addGreenTownDoorGuardDevice(String devType, String devUserType, String devName,
                                            String devAddress, String devMac, String devLongitude,
                                            String devLatitude, Class clazz, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (TextUtils.isEmpty(devType)) {
            LogUtil.e(tag, "devType is empty");
        }
        if (TextUtils.isEmpty(devUserType)) {
            LogUtil.e(tag, "devUserType is empty");
        }
        if (TextUtils.isEmpty(devName)) {
            LogUtil.e(tag, "devName is empty");
        }
        if (TextUtils.isEmpty(devAddress)) {
            LogUtil.e(tag, "devAddress is empty");
        }
        if (!BLEUtil.checkAddress(devMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        if (TextUtils.isEmpty(devLongitude)) {
            LogUtil.e(tag, "devLongitude is empty");
        }
        if (TextUtils.isEmpty(devLatitude)) {
            LogUtil.e(tag, "devLatitude is empty");
        }
        request(false, ServerUrlConfig.getInstance().addCommunityDeviceUrl,
                buildStringData(new String[]{"gdDevicetype", "gdDeviceusetype", "gdDevicename",
                                "gdDeviceaddress", "gdlockmac", "gdlongitude", "gdlatitude"},
                        new String[]{devType, devUserType, devName, devAddress, devMac, devLongitude, devLatitude}),
                clazz, listener);
    }

    /**
     * Only the MAC is sent, under dev_mac, to deleteCommunityDeviceUrl.
     */
    @Override
    public void deleteGreenTownDoorGuardDevice(String devMac, OnServerUnitListener listener) {
        if (listener == null) {
            LogUtil.e(tag, "onServerUnitListener == null");
            return;
        }
        if (!BLEUtil.checkAddress(devMac)) {
            listener.failure("设备mac地址校验失败", 6);
            return;
        }
        request(false, ServerUrlConfig.getInstance().deleteCommunityDeviceUrl,
                buildStringData(new String[]{"dev_mac"}, new String[]{devMac}), null, listener);
    }

    /**
     * Same path as loadImage, through requestImage.
     */
    @Override
    public void loadImageFromNetwork(String imgUrl, OnServerUnitListener listener) {
        requestImage(imgUrl, listener);
    }

    /**
     * Does the same as the private request method for any caller-chosen URL and data, with no
     * listener check. If url equals the login, register or reset-password URL, getToken still
     * saves the token from the reply.
     */
    @Override
    public void doAjax(boolean state, String url, Map<String, String> data, Class clazz,
                       OnServerUnitListener listener) {
        if (state) {
            NoHttpUtil.getInstance(XiaodiSdkLibInit.application).asyncPostStringEncryptRequest(
                    url, buildHeader(), data, buildCommonResponseListener(url, clazz, listener));
        } else {
            NoHttpUtil.getInstance(XiaodiSdkLibInit.application).asyncPostStringNoEncryptRequest(
                    url, buildHeader(), data, buildCommonResponseListener(url, clazz, listener));
        }
    }

    /**
     * Goes through requestFile, so its checks report through onFailure with code 6.
     */
    @Override
    public void download(String url, String path, String name, NoHttpUtil.DownloadResponseListener listener) {
        requestFile(url, path, name, listener);
    }

    /**
     * failure gets code 6 or 5 from the local checks, or whatever NoHttpUtil reports. For success,
     * the item type follows the clazz passed with the request; getToken treats the first item as
     * JSON text when no class was given.
     */
    public interface OnServerUnitListener {
        void failure(String errorDesc, int errorCode);

        void success(List items, String desc);
    }
}
