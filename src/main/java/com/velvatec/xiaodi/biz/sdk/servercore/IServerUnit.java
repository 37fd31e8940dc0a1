/*
 * Declares the lock server's calls: login and registration, device and user lists, lock, finger,
 * smartkey, alarm and love-relation settings, help and feedback, photos, payments, app versions
 * and raw requests. Every method returns void, so a result can reach the caller only through the
 * listener passed as the last argument. That listener is a ServerUnit.OnServerUnitListener in
 * every method except download. Nearly all parameters are plain Strings, so the compiler cannot
 * catch arguments given in the wrong order, and the order of lockMac and mobile changes from call
 * to call.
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
 * The lock server's calls, as ServerUnit.getInstance() hands them out.
 */
public interface IServerUnit {
    /**
     * Takes the log as a File, while uploadOperatorLog below takes nothing but the listener.
     */
    void uploadLog(File file, ServerUnit.OnServerUnitListener listener);

    void uploadOperatorLog(ServerUnit.OnServerUnitListener listener);

    /**
     * The only declared call with neither arguments nor a listener, so the caller gets no report
     * back from it.
     */
    void enableOnlineServer();

    /**
     * Has the same parameter list as logoutAccount, so calling the wrong one of the two compiles
     * without any warning.
     */
    void logout(String account, ServerUnit.OnServerUnitListener listener);

    void logoutAccount(String account, ServerUnit.OnServerUnitListener listener);

    /**
     * Keyed by lockMac rather than an account, unlike the two logout calls above.
     */
    void logoutDevice(String lockMac, ServerUnit.OnServerUnitListener listener);

    /**
     * login and register share one signature of mobile, password, Class and listener. Both
     * credentials are Strings, so a swapped mobile and password still compiles.
     */
    void login(String mobile, String password, Class clazz, ServerUnit.OnServerUnitListener listener);

    void register(String mobile, String password, Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadMainDeviceList(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * loadDeviceList is keyed by a String named key, unlike loadMainDeviceList above, which takes
     * mobile.
     */
    void loadDeviceList(String key, Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadMenuList(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * Sender comes before receiver. All three are Strings, so only the caller keeps their order
     * right.
     */
    void listLoveUserChoose(String lockMac, String senderAccount, String receiverAccount, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes lockMac first, whereas deleteLockUserItem further down takes mobile first for a
     * similar lock-and-user pair.
     */
    void deleteUser(String lockMac, String lockUserAccount, ServerUnit.OnServerUnitListener listener);

    void updatePhoneOpenPwd(String mobile, String lockMac, String password, ServerUnit.OnServerUnitListener listener);

    void updatePhoneOpenType(String mobile, String lockMac, String openType, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes lockMac before mobile, the reverse of updatePhoneOpenPwd and updatePhoneOpenType just
     * above. Because every parameter is a String, a swap here still compiles.
     */
    void updatePhoneOpenMusic(String lockMac, String mobile, String music, ServerUnit.OnServerUnitListener listener);

    void checkSeniorPermission(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    void checkDeviceState(String lockMac, ServerUnit.OnServerUnitListener listener);

    void updateDeviceName(String lockMac, String deviceName, ServerUnit.OnServerUnitListener listener);

    void updateLockPwd(String lockMac, String password, ServerUnit.OnServerUnitListener listener);

    void updateDeviceFirewareVersion(String lockMac, String version, ServerUnit.OnServerUnitListener listener);

    void loadNewestFirewareVersionInfo(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateDeviceWifiState(String lockMac, String wifiState, ServerUnit.OnServerUnitListener listener);

    void updateDeviceButtonsOpenPasswordState(String lockMac, String passwordState, ServerUnit.OnServerUnitListener listener);

    void updateDeviceOpenLogUploadState(String lockMac, String uploadState, ServerUnit.OnServerUnitListener listener);

    /**
     * SSID and password are two adjacent Strings after lockMac, so swapping them compiles.
     */
    void updateDeviceWifiConfig(String lockMac, String ssid, String password, ServerUnit.OnServerUnitListener listener);

    void commitFeedbackQuestion(String mobile, String nickName, String question, String description, ServerUnit.OnServerUnitListener listener);

    void loadDeviceDetailInfo(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void registerUserInfo(String mobile, String nickName, String place, String number, ServerUnit.OnServerUnitListener listener);

    void updateUserBasicInfo(String mobile, String paramName, String paramValue, ServerUnit.OnServerUnitListener listener);

    void uploadHelpInfo(String mobile, String nickName, String title, String content, ServerUnit.OnServerUnitListener listener);

    /**
     * Pages are chosen by int pageNo and pageSize here, while the three history calls below name
     * them page and rows.
     */
    void getHelpFeedbackQuestion(String mobile, int pageNo, int pageSize, Class clazz, ServerUnit.OnServerUnitListener listener);

    void searchHelpInfo(String mobile, String question, Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadDefaultHelpInfo(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    void uploadPhoneInfo(String mobile, String phoneSerialNum, String phoneName, String phoneType, String systemVersion, String appSoftVersion, ServerUnit.OnServerUnitListener listener);

    /**
     * The time goes in as a String named timemillis, not a long, so the caller turns the number
     * into text first. syncLockInfo takes it the same way.
     */
    void uploadBugRecord(String mobile, String phoneName, String phoneType, String soft, String content, String timemillis, ServerUnit.OnServerUnitListener listener);

    void getCode(String mobile, String msgCodeType, ServerUnit.OnServerUnitListener listener);

    void checkCode(String mobile, String MD5Code, String msgCodeType, ServerUnit.OnServerUnitListener listener);

    void updateLoginPassword(String mobile, String oldPassword, String newPassword, ServerUnit.OnServerUnitListener listener);

    void cleanLockSmartkey(String lockMac, ServerUnit.OnServerUnitListener listener);

    void uploadDeviceOpenRecord(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    /**
     * codeList is one String, not a List, so any set of codes travels as a single String built by
     * the caller.
     */
    void uploadTempSecretPwd(String mobile, String lockSeq, String codeList, ServerUnit.OnServerUnitListener listener);

    /**
     * getOpenDoorHistory, getAlarmHistory and getLoveHistory share one shape: lockMac, int page,
     * int rows, then Class and listener.
     */
    void getOpenDoorHistory(String lockMac, int page, int rows, Class clazz, ServerUnit.OnServerUnitListener listener);

    void getAlarmHistory(String lockMac, int page, int rows, Class clazz, ServerUnit.OnServerUnitListener listener);

    void getLoveHistory(String lockMac, int page, int rows, Class clazz, ServerUnit.OnServerUnitListener listener);

    void getNewNotices(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    void addLockSmartkey(String lockMac, String smartkeyName, String smartkeyPassword, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes mobile before lockMac, opposite to deleteUser above.
     */
    void deleteLockUserItem(String mobile, String lockMac, ServerUnit.OnServerUnitListener listener);

    void loadUserListOnDevice(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * nickName comes first here, then mobile, then lockMac. Three Strings in a row allow a silent
     * swap.
     */
    void updateUserLockNickName(String nickName, String mobile, String lockMac, ServerUnit.OnServerUnitListener listener);

    void updateUserOpenType(String lockMac, String mobile, String openType, ServerUnit.OnServerUnitListener listener);

    /**
     * The finger is named by fingerId and fingerType with no lockMac, as in deleteFinger and
     * updateFingerName.
     */
    void allocateFinger(String fingerId, String fingerType, String mobile, ServerUnit.OnServerUnitListener listener);

    void deleteFinger(String fingerId, String fingerType, ServerUnit.OnServerUnitListener listener);

    void loadFingerDetail(String lockMac, String fingerId, String fingerType, Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadFingerList(String lockMac, String fingerAccount, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateFingerInfo(String lockMac, String mobile, String fingerAccount, String fingerName, String fingerId, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateFingerName(String fingerId, String fingerType, String fingerNewName, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes latitude before longitude, while registerDevice and both door-guard calls take
     * longitude first. All of them are Strings, so a mix-up compiles.
     */
    void syncLockInfo(String mobile, String name, String lockMac, String lockName, String channelPwd, String fireware, String version, String latitude, String longitude, String timemillis, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * Unlike updateLoginPassword, this takes no old password, only mobile and the new one, plus a
     * Class.
     */
    void updateUserPasswordDirectly(String mobile, String password, Class clazz, ServerUnit.OnServerUnitListener listener);

    void queryTimesetTempUser(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void shareTempPwd(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    void shareTempKey(String lockMac, String adminMobile, String MD5, String mobilePrefix, String userType, String timeSetStr, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes mobile then lockMac, the reverse of disableUserTempKey and checkUserTempKeyState
     * further down.
     */
    void disableTempUser(String mobile, String lockMac, ServerUnit.OnServerUnitListener listener);

    void insertPasswdAlarmAccountRelationItem(String manageAccount, String lockMac, String currentAccount, String pwdAccount, String pwdNickName, ServerUnit.OnServerUnitListener listener);

    /**
     * A relation can be removed either by lockMac plus account here, or by its own id in
     * delPwdAlarmRelationByRelationID.
     */
    void delPwdAlarmRelationByLockMacAndAlarmAccount(String lockMac, String currentAccountMobile, ServerUnit.OnServerUnitListener listener);

    void getPwdAlarmList(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateLockAlarmPasswordState(String lockMac, String state, ServerUnit.OnServerUnitListener listener);

    void updateLockAlarmPassword(String lockMac, String newPwd, ServerUnit.OnServerUnitListener listener);

    void delPwdAlarmRelationByRelationID(String pwdAlarmRelationID, ServerUnit.OnServerUnitListener listener);

    void lockAlarmBaseInfo(String lockMac, ServerUnit.OnServerUnitListener listener);

    /**
     * Eight Strings in a row, so only the declared order guards them: manage account, lockMac,
     * current account, finger id and name, password account and name, then fingerType.
     */
    void insertFingerAlarmAccountRelationItem(String manageAccount, String lockMac, String currentAccount, String internalFingerID, String fingerNickName, String pwdAccount, String pwdNickName, String fingerType, ServerUnit.OnServerUnitListener listener);

    void getFingerAlarmUserList(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void existLoveRelation(String lockMac, String initiator, String accepter, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes eight Strings: lockMac, account, mobilePre, sender account and name, receiver account
     * and name, then timeSet.
     */
    void insertLoveRelation(String lockMac, String account, String mobilePre, String sendAccount, String sendName, String receiverAccount, String receiverName, String timeSet, ServerUnit.OnServerUnitListener listener);

    void delLockSmartkey(String lockMac, String smartkeyName, String smartkeyPassword, ServerUnit.OnServerUnitListener listener);

    /**
     * Thirteen Strings come before the Class argument, with lon before lat, the reverse of
     * syncLockInfo.
     */
    void registerDevice(String lockSeq, String randomChannel, String seId, String deviceName, String fireware, String channelPwd, String adminMobile, String adminName, String lon, String lat, String handPwd, String seKey, String timesetStr, Class clazz, ServerUnit.OnServerUnitListener listener);

    void queryDeviceSekey(String lockMac, ServerUnit.OnServerUnitListener listener);

    void getUserFingerList(String lockMac, ServerUnit.OnServerUnitListener listener);

    void syncLockFingers(String lockMac, String manageAccount, String syncFingers, ServerUnit.OnServerUnitListener listener);

    /**
     * The finger-alarm counterpart of the two pwd-alarm deletions. Here the relation is found by
     * lockMac, finger id and account; the next call uses relationId instead.
     */
    void delFingerAlarmRelationByLockMacAndLockFingerIdAndAlarmAccount(String lockMac, String lockFingerId, String alarmAccount, ServerUnit.OnServerUnitListener listener);

    void delFingerAlarmRelationByRelationId(String relationId, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes the photo as a Bitmap, whereas uploadUserPhoto takes a name and the data already as
     * Strings.
     */
    void updateUserPhoto(String mobile, Bitmap photo, Class clazz, ServerUnit.OnServerUnitListener listener);

    void uploadUserPhoto(String mobile, String photoName, String photoData, Class clazz, ServerUnit.OnServerUnitListener listener);

    void getPwdAlarmUserList(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void getUserDevice(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * state is an int here, a String in updateLockAlarmPasswordState and updateSmartkeyState, and
     * a boolean in doAjax, so each call needs its own type.
     */
    void updateUserDeviceState(String mobile, int state, String userLockSeq, String currentMobile, String currentPwd, Class clazz, ServerUnit.OnServerUnitListener listener);

    void remoteOpenDooorWithHainan(String lockNum, ServerUnit.OnServerUnitListener listener);

    void checkTmpLock(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    void openTmpLock(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    void checkUserTempKeyState(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    void disableUserTempKey(String lockMac, String mobile, ServerUnit.OnServerUnitListener listener);

    void checkGesturePwd(String mobile, String lockMac, String gesture, ServerUnit.OnServerUnitListener listener);

    void updateGesturePwd(String mobile, String lockMac, String password, ServerUnit.OnServerUnitListener listener);

    /**
     * keyCode and keyPass sit between lockMac and state, and all four are Strings.
     */
    void updateSmartkeyState(String lockMac, String keyCode, String keyPass, String state, ServerUnit.OnServerUnitListener listener);

    void queryDeviceOwnSmartkey(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    void querySmartkeyRelation(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    void queryLockSmartkey(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateSmartKeyName(String lockMac, String keyPassword, String newKeyName, String oldKeyName, ServerUnit.OnServerUnitListener listener);

    void resetSmartkey(String lockMac, String netSign, ServerUnit.OnServerUnitListener listener);

    void updateLoveTimeSet(String relationId, String loveTimeSet, ServerUnit.OnServerUnitListener listener);

    void deleteLoveRelation(String relationId, ServerUnit.OnServerUnitListener listener);

    void loadLoveRelationListOnDevice(String lockMac, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateUserInfo(String lockMac, String manageAccount, String currentAccount, String currentNickName, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateUserOpenTimeSet(String lockMac, String mobile, String timeSetStr, ServerUnit.OnServerUnitListener listener);

    /**
     * The setting is a boolean, unlike String-typed switches such as updateLockAlarmPasswordState.
     */
    void updateUserAdvancedSetting(String lockMac, String mobile, boolean enable, ServerUnit.OnServerUnitListener listener);

    void addDoorGuardDevice(String devType, String devUserType, String devName, String devAddress, String devMac, String devLongitude, String devLatitude, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * Fields travel in a String-to-String map, so the signature fixes no key names.
     * addGreenCityTownDevice takes the same map type.
     */
    void addGreenCityDevice(Map<String, String> params, ServerUnit.OnServerUnitListener listener);

    void addGreenCityTownDevice(Map<String, String> params, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes only a Class and a listener, with no account or lock, like getGCCommunityList below.
     */
    void loadGreenTownCommunityList(Class clazz, ServerUnit.OnServerUnitListener listener);

    void getGCCommunityList(Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadActivityAdvertise(String key, Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadAdvertiseList(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    void updateUserPushInfo(String mobile, String terminalType, String pushType, String channelid, String phoneKey, ServerUnit.OnServerUnitListener listener);

    void loadUserPropertyOwingFeeInfo(String mobile, Class clazz, ServerUnit.OnServerUnitListener listener);

    void createAliPayOrder(String mobile, String propertyCode, Class clazz, ServerUnit.OnServerUnitListener listener);

    void propertyFeeAlipay(String userCode, String recCode, ServerUnit.OnServerUnitListener listener);

    void checkDexVersion(String appVersion, String dexVersion, Class clazz, ServerUnit.OnServerUnitListener listener);

    void loadAppVersion(String appVersion, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * loadImage and loadImageFromNetwork below both take a single URL String and a listener.
     */
    void loadImage(String url, ServerUnit.OnServerUnitListener listener);

    void addGreenTownDoorGuardDevice(String devType, String devUserType, String devName, String devAddress, String devMac, String devLongitude, String devLatitude, Class clazz, ServerUnit.OnServerUnitListener listener);

    void deleteGreenTownDoorGuardDevice(String devMac, ServerUnit.OnServerUnitListener listener);

    void loadImageFromNetwork(String imgUrl, ServerUnit.OnServerUnitListener listener);

    /**
     * Takes a whole URL and a String-to-String map instead of named parameters, so nothing at
     * compile time checks which keys are sent.
     */
    void doAjax(boolean state, String url, Map<String, String> data, Class clazz, ServerUnit.OnServerUnitListener listener);

    /**
     * The only call whose listener is NoHttpUtil.DownloadResponseListener instead of
     * ServerUnit.OnServerUnitListener. path and name are passed as separate Strings.
     */
    void download(String url, String path, String name, NoHttpUtil.DownloadResponseListener listener);
}
