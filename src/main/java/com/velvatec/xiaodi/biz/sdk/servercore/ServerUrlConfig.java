/*
 * Holds the server base addresses and every endpoint URL the SDK builds from them. Two public
 * static bases feed the instance fields: httpServerUrl for a few web pages and serverUrl for
 * everything else. Each URL is concatenated once, when an instance is constructed, so later
 * changes to the statics reach callers only through a new instance. getInstance() hands out one
 * shared object, and reset() points both bases at the partner servers and replaces that object so
 * its URLs use them.
 */
package com.velvatec.xiaodi.biz.sdk.servercore;

/**
 * Endpoint fields are instance fields, not static, so each object keeps the bases that were
 * current when it was built.
 */
public class ServerUrlConfig {

	/**
	 * Public and mutable; reset() copies whatever value it holds at that moment into serverUrl.
	 */
	public static String partnerUrl = "https://api.lockvendor.example";
	/**
	 * Counterpart of partnerUrl for the plain HTTP base; reset() copies it into httpServerUrl.
	 */
	public static String partnerHttpUrl = "http://www.lockvendor.example:8080";

	/**
	 * Private seed for serverUrl at class load; nothing in this class assigns it back after
	 * reset().
	 */
	private static String defaultServerUrl = "https://203.0.113.10:4437";
	/**
	 * Seed for httpServerUrl at class load, likewise never restored by this class.
	 */
	private static String defaultHttpServerUrl = "http://203.0.113.10:8899";

	/**
	 * Prefix for almost every URL below; it is read only while an instance is constructed, so
	 * assigning it directly leaves an existing instance's URLs unchanged.
	 */
	public static String serverUrl = defaultServerUrl;
	/**
	 * Used only by the mall, property manager and order list pages, which are JSP or HTML pages
	 * rather than .action endpoints.
	 */
	public static String httpServerUrl = defaultHttpServerUrl;
	//#####################   mall

	public String mallUrl = httpServerUrl + "/lock2/mall.html";

	//#####################   propertymanager
	public String propertyManagerUrl = httpServerUrl + "/lock2/xiaodi3/jsp/base/propertymanager/main.jsp";
	/**
	 * Built in the same JSP folder as propertyManagerUrl from the same HTTP base, so both move
	 * together when the base changes.
	 */
	public String propertyPayUrl = httpServerUrl + "/lock2/xiaodi3/jsp/base/propertymanager/pay.jsp";


	//#######################  orderList

	public String orderListUrl = httpServerUrl + "/lock2/appclient/aftersalesservice/user/orderlist.html";
	/**
	 * The after-sales pages share one folder on the HTTP base and differ only by subfolder.
	 */
	public String missOrderUrl = httpServerUrl + "/lock2/appclient/aftersalesservice/salesman/missorder.html";
	/**
	 * Last field built from httpServerUrl; everything after this uses serverUrl.
	 */
	public String userBasicInfoUrl = httpServerUrl + "/lock2/appclient/aftersalesservice/worker/userbasicinfo.html";

    //####################    login


	public String loginUrl = serverUrl + "/xiaodi/user/login.action";


	//####################  register model

	public String registerUrl = serverUrl + "/xiaodi/user/register.action";

	//###############################   updatePasswordDirectly

	public String updatePasswordDirectlyUrl = serverUrl + "/xiaodi/user/updateUserPassDirectly.action";

	//##########################   shortNumber model
	public String insertMessageNumUrl = serverUrl + "/xiaodi/user/insertMessageNum.action";
	/**
	 * Pairs with insertMessageNumUrl under the same user path.
	 */
	public String validShortNumUrl = serverUrl + "/xiaodi/user/validShortNum.action";


	//#################################  userphoto model
	public String uploadUserPhotoUrl = serverUrl + "/xiaodi/user/uploadBase64UserPhoto.action";



	//#####################################  Modify Password Model

	public String modifyUserPasswordUrl = serverUrl + "/xiaodi/user/modifyUserPassword.action";


	//####################################    updateUserFullInfo

	public String updateUserFullInfoUrl = serverUrl + "/xiaodi/user/updateUserFullInfo.action";


	//########################################  announce Model
	public String lockAdsUrl = serverUrl + "/xiaodi/ads/getLockAdverList.action";

	/**
	 * Instance initializers run in declaration order during construction, so each of these strings
	 * reads serverUrl at that moment.
	 */
	public String standardPageItemUrl = serverUrl + "/xiaodi/home/showStandardPageItem.action";


	public String groupHomePageUrl = serverUrl + "/xiaodi/home/queryGroupHomePage.action";


	public String offlineLockSyncUrl = serverUrl + "/xiaodi/lockinfo/offlineLockSync.action";

	//for save open lock records

	public String insertDoorRecordUrl = serverUrl + "/xiaodi/locklog/insertDoorRecordByLockSeq.action";


	//for tempUser open door

	public String tempUserOpenDoorUrl = serverUrl + "/xiaodi/tempuser/opendoorByTempUser.action";
	public String openDoorFlagUrl = serverUrl + "/xiaodi/tempuser/getOpendoorFlag.action";


	public String popupAdsUrl = serverUrl + "/xiaodi/ads/getPopupAds.action";


	public String reNoticeListUrl = serverUrl + "/xiaodi/reApp/queryReNoticeListByPhoneApp.action";
	/**
	 * The /pay paths sit outside the /xiaodi tree but still use serverUrl as their base.
	 */
	public String userBriefFeeUrl = serverUrl + "/pay/user/queryUserBriefFee.action";
	/**
	 * Same path as alipayParamStringUrl, so either field reaches the same endpoint.
	 */
	public String alipayParamUrl = serverUrl + "/pay/alipay/alipayParamString.action";


	//help

	public String defaultHelpItemUrl = serverUrl + "/xiaodi/help/showDefaultItem.action";
	public String insertQuestionItemUrl = serverUrl + "/xiaodi/help/InsertQuestionItem.action";


	public String updateUserPushInfoUrl = serverUrl + "/xiaodi/user/updateUserPushInfo.action";
	public String logoutUrl = serverUrl + "/xiaodi/user/logout.action";

	public String standardDeviceUrl = serverUrl + "/xiaodi/home/showStandardDevice.action";
	public String updateUserDeviceStateUrl = serverUrl + "/xiaodi/home/updateUserDeviceState.action";


	public String cleanLockInfoUrl = serverUrl + "/xiaodi/lockinfo/cleanLockInfoFromDateBase.action";

	/**
	 * Same path as delLockUserItemUrl2 further down.
	 */
	public String delLockUserItemUrl = serverUrl + "/xiaodi/lockuser/delLockUserItem.action";

	public String upUserOpenPwdUrl = serverUrl + "/xiaodi/personel/upUserOpenPwd.action";

	public String upUserHandOpenPwdUrl = serverUrl + "/xiaodi/personel/upUserHandOpenPwd.action";

	public String resetLockNameUrl = serverUrl + "/xiaodi/lockinfo/resetLockName.action";
	public String upUserMusicUrl = serverUrl + "/xiaodi/personel/upUserMusic.action";
	public String upUserOpenTypeUrl = serverUrl + "/xiaodi/personel/upUserOpenType.action";

	public String updateLockWifiUrl = serverUrl + "/xiaodi/lockinfo/updateLockWIFI.action";
	public String updateLockWifiStateUrl = serverUrl + "/xiaodi/lockinfo/updateLockWIFIState.action";

	public String updateLockPasswordUrl = serverUrl + "/xiaodi/lockinfo/updateLockPassword.action";
	public String checkHandOpenPwdUrl = serverUrl + "/xiaodi/personel/checkHandOpenPwd.action";
	public String openDoorRecordListUrl = serverUrl + "/xiaodi/locklog/getOpenDoorRecordList.action";
	public String familyDoorRecordListUrl = serverUrl + "/xiaodi/locklog/getFamilyDoorRecordList.action";
	public String lockAlarmListUrl = serverUrl + "/xiaodi/locklog/getLockAlarmList.action";


/*for set TempPassword  application */

	public String insertTempLockPwdUrl = serverUrl + "/xiaodi/temppass/insertTempLockPwd.action";



	/**
	 * Uses a /lock2 path like the web pages above, but on serverUrl rather than httpServerUrl.
	 */
	public String baseAppMenuListUrl = serverUrl + "/lock2/app/queryBaseAppMenuList.action";


	/**
	 * Ends with "?content=", so callers append the parameter value directly; nothing here encodes
	 * it.
	 */
	public String lockMsgByMacUrl = serverUrl + "/lock/getLockMsgByMac.action?content=";
	//###################### Lock

	public String lockAccountListUrl = serverUrl + "/xiaodi/lockuser/getaccountListBylockseq.action";
	/**
	 * Lives under /lock rather than /xiaodi, like lockMsgByMacUrl.
	 */
	public String advancedSettingFlagUrl = serverUrl + "/lock/getAdvancedSettingFlagByUser.action";


	//############################# distribute auth
	public String addLockUserPhoneInfoUrl = serverUrl + "/xiaodi/extra/addLockUserPhoneInfo.action";
	/**
	 * The distribute-auth group spans three server folders: extra, temppass and tempuser.
	 */
	public String distributeAuthToMateUrl = serverUrl + "/xiaodi/temppass/distributeAuthToMate.action";
	public String insertLockTempUserUrl = serverUrl + "/xiaodi/tempuser/insertLockTempUserItem.action";
	public String queryTimesetTempUserUrl = serverUrl + "/xiaodi/tempuser/queryTimesetTempUser.action";
	public String disableTempUserUrl = serverUrl + "/xiaodi/tempuser/disableTempUser.action";

	//############################# love set

	public String loveAccountRelationUrl = serverUrl + "/xiaodi/locklove/getLoveAccountRelationByLockSeq.action";
	public String existLoveRelationUrl = serverUrl + "/xiaodi/locklove/existLoveRelation.action";
	public String insertLoveAccountRelationUrl = serverUrl + "/xiaodi/locklove/insertLoveAccountRelationItem.action";
	public String listLoveUserChooseUrl = serverUrl + "/xiaodi/locklove/listLoveUserChoose.action";
	public String updateLoveTimeSetUrl = serverUrl + "/xiaodi/locklove/updateLoveTimeSet.action";
	/**
	 * The love-set group keeps all its endpoints in one locklove folder.
	 */
	public String delLoveAccountRelationUrl = serverUrl + "/xiaodi/locklove/delLoveAccountRelationItem.action";


	//#############################  lock Alarm

	public String lockAlarmBaseInfoUrl = serverUrl + "/xiaodi/lockalarm/lockAlarmBaseInfo.action";

	/**
	 * The lock alarm group keeps its password and finger relations in one lockalarm folder.
	 */
	public String updateLockAlarmPasswordStateUrl = serverUrl + "/xiaodi/lockalarm/updateLockAlarmPasswordState.action";

	public String updateLockAlarmPasswordUrl = serverUrl + "/xiaodi/lockalarm/updateLockAlarmPassword.action";

	public String pwdAlarmListUrl = serverUrl + "/xiaodi/lockalarm/getPwdAlarmList.action";

	public String pwdAlarmUserListUrl = serverUrl + "/xiaodi/lockalarm/getPwdAlarmUserList.action";

	public String insertPwdAlarmRelationUrl = serverUrl + "/xiaodi/lockalarm/insertPasswdAlarmAccountRelationItem.action";

	public String delPwdAlarmRelationUrl = serverUrl + "/xiaodi/lockalarm/delPwdAlarmRelation.action";

	public String fingerAlarmUserListUrl = serverUrl + "/xiaodi/lockalarm/getFingerAlarmUserList.action";

	public String insertFingerAlarmRelationUrl = serverUrl + "/xiaodi/lockalarm/insertFingerAlarmAccountRelationItem.action";

	public String delFingerAlarmRelationUrl = serverUrl + "/xiaodi/lockalarm/delFingerAlarmRelation.action";

	//######################################   lock finger model

	public String lockFingerDetailUrl = serverUrl + "/xiaodi/lockfinger/lockFingerDetail.action";

	public String lockFingerListUrl = serverUrl + "/xiaodi/lockfinger/getLockFingerList.action";

	public String userFingerListUrl = serverUrl + "/xiaodi/lockfinger/getUserFingerList.action";

	public String syncLockFingersUrl = serverUrl + "/xiaodi/lockfinger/syncLockFingers.action";

//###################################### add lock

	public String checkLockExistUrl = serverUrl + "/xiaodi/lockinfo/checkLockExistOrNotExist.action";

	/**
	 * The add-lock group mixes lockinfo, lockuser and lockfinger paths.
	 */
	public String registerLockInfoUrl = serverUrl + "/xiaodi/lockinfo/registerlockinfo.action";

	public String updateUserLockOpenTypeUrl = serverUrl + "/xiaodi/lockuser/updateUserLockOpenType.action";

	public String updateUserTimeSetUrl = serverUrl + "/xiaodi/lockuser/updateUserTimeSet.action";

	public String saveFingerInfoUrl = serverUrl + "/xiaodi/lockfinger/saveFingerInfo.action";

	public String updateFingerNameUrl = serverUrl + "/xiaodi/lockfinger/updateFingerName.action";

	public String delFingerInfoUrl = serverUrl + "/xiaodi/lockfinger/delFingerInfo.action";

	public String saveUserLockRelationUrl = serverUrl + "/xiaodi/lockuser/saveUserLockRelation.action";

	/**
	 * Identical to delLockUserItemUrl; both resolve to the same string for a given base.
	 */
	public String delLockUserItemUrl2 = serverUrl + "/xiaodi/lockuser/delLockUserItem.action";


/////########################  lock Utils

	public String updateLockSoftVersionUrl = serverUrl + "/xiaodi/lockinfo/updateLockSoftVersion.action";

/////########################   lock2Version

	public String lockTwoVersionUrl = serverUrl + "/xiaodi/appversion/getLockTwoVersion.action";

	public String updateLockPasswordStateUrl = serverUrl + "/xiaodi/lockinfo/updateLockPasswordState.action";

	public String updateLockOpenRecordTypeUrl = serverUrl + "/xiaodi/lockinfo/updateLockOpenRecordType.action";

	//##############################  tempSettings

	public String queryLockTempUserListUrl = serverUrl + "/base/app/queryLockTempUserList.action?content=";
	/**
	 * Also ends with "?content=" and needs the value appended by the caller.
	 */
	public String updateLockTempUserItemUrl = serverUrl + "/base/app/updateLockTempUserItem.action?content=";

	public String updateUserAdvancedSettingUrl = serverUrl + "/xiaodi/lockuser/updateUserAdvancedSetting.action";

	public String queryDeviceSekeyUrl = serverUrl + "/xiaodi/lockinfo/queryDeviceSekey.action";

	public String updateUserLockNickNameUrl = serverUrl + "/xiaodi/lockuser/updateUserLockNickName.action";




	/**
	 * Duplicate of alipayParamUrl's path.
	 */
	public String alipayParamStringUrl = serverUrl + "/pay/alipay/alipayParamString.action";


	/**
	 * Ends with "?macStr=", so the caller appends the MAC string.
	 */
	public String openDoorByRemoteOperationUrl = serverUrl + "/hire/OpenDoorByRemoteOperation.action?macStr=";
	public String communityListUrl = serverUrl + "/xiaodi/gtApp/getCommunityList.action";
	public String addCommunityDeviceUrl = serverUrl + "/xiaodi/gtApp/addGreenTownDevice.action";
	/**
	 * Unlike the add call above it, this one sits under a different path prefix, so the two do not
	 * share a folder.
	 */
	public String deleteCommunityDeviceUrl = serverUrl + "/greentown/re/deleteDevice.action";
	public String addDeviceUrl = serverUrl + "/xiaodi/reApp/addDevice.action";

	//##################### feedback

	public String insertBugRecordUrl = serverUrl + "/base/app/insertBugRecord.action";
	//##################### appVersion

	public String appVersionUrl = serverUrl + "/xiaodi/appversion/getAppVersion.action";
	/**
	 * Under /base/app like the version and feedback helpers rather than /xiaodi.
	 */
	public String androidPuddingUrl = serverUrl + "/base/app/getAndroidPudding.action";

	///################### Smartkey
	public String delLockSmartkeyUrl = serverUrl + "/xiaodi/smartkey/delLockSmartkey.action";
	public String querySmartkeyRelationUrl = serverUrl + "/xiaodi/smartkey/querySmartkeyRelation.action";
	public String queryLockSmartkeyUrl = serverUrl + "/xiaodi/smartkey/queryLockSmartkey.action";
	public String addLockSmartkeyUrl = serverUrl + "/xiaodi/smartkey/addLockSmartkey.action";
	public String updateSmartKeyNameUrl = serverUrl + "/xiaodi/smartkey/updateSmartKeyName.action";
	/**
	 * One of eight smartkey endpoints that all share the /xiaodi/smartkey folder.
	 */
	public String updateSmartkeyStateUrl = serverUrl + "/xiaodi/smartkey/updateSmartkeyState.action";
	public String resetSmartkeyUrl = serverUrl + "/xiaodi/smartkey/resetSmartkey.action";
	public String cleanLockSmartkeyUrl = serverUrl + "/xiaodi/smartkey/cleanLockSmartkey.action";

	///################### Eques
	public String availableEquesVersionUrl = serverUrl + "/base/app/getAvailableEquesVersion.action";
	/**
	 * The Eques relation endpoints share one folder; the available-version lookup above uses
	 * /base/app instead.
	 */
	public String addEquesRelationUrl = serverUrl + "/xiaodi/eques/addEquesRelation.action";
	public String delEquesRelationUrl = serverUrl + "/xiaodi/eques/delEquesRelation.action";
	public String updateEquesRelationUrl = serverUrl + "/xiaodi/eques/updateEquesRelation.action";
	public String queryEquesRelationUrl = serverUrl + "/xiaodi/eques/queryEquesRelation.action";
	public String queryEquesRelationByBidUrl = serverUrl + "/xiaodi/eques/queryEquesRelationByBid.action";
	public String delAllEquesRelationUrl = serverUrl + "/xiaodi/eques/delAllEquesRelation.action";

	public String uploadDebugResourceUrl = serverUrl + "/xiaodi/extra/uploadDebugResource.action";


	/**
	 * Points at a file to download rather than an .action endpoint.
	 */
	public String appApkUrl = serverUrl + "/base/appapk/DsmApp.apk";

	//############################# lock SDK calls
	public String checkCodeUrl = serverUrl + "/xiaodi/user/checkCode.action";
	/**
	 * The lock SDK group covers many server folders, all built on serverUrl.
	 */
	public String checkTmpLockUrl = serverUrl + "/xiaodi/tempuser/checkTmpLock.action";
	public String deviceDetailUrl = serverUrl + "/xiaodi/lockinfo/deviceDetail.action";
	public String deviceListUrl = serverUrl + "/xiaodi/lockinfo/deviceList.action";
	public String deviceStateUrl = serverUrl + "/xiaodi/lockinfo/deviceState.action";
	public String doorGuardDeviceUrl = serverUrl + "/xiaodi/doorguard/addDoorGuardDevice.action";
	public String getCodeUrl = serverUrl + "/xiaodi/user/getCode.action";
	public String loginPasswordUrl = serverUrl + "/xiaodi/user/updateLoginPassword.action";
	public String logoutDeviceUrl = serverUrl + "/xiaodi/lockinfo/logoutDevice.action";
	public String loveHistoryUrl = serverUrl + "/xiaodi/locklog/loveHistory.action";
	public String mainDeviceListUrl = serverUrl + "/xiaodi/home/mainDeviceList.action";
	public String openRecordUrl = serverUrl + "/xiaodi/locklog/uploadOpenRecord.action";
	public String openTmpLockUrl = serverUrl + "/xiaodi/tempuser/openTmpLock.action";
	public String remoteOpenDoorUrl = serverUrl + "/xiaodi/doorguard/remoteOpenDoor.action";
	public String resetPasswordUrl = serverUrl + "/xiaodi/user/resetPassword.action";
	public String shareTempPwdUrl = serverUrl + "/xiaodi/temppass/shareTempPwd.action";
	public String updateFingerUrl = serverUrl + "/xiaodi/lockfinger/updateFinger.action";
	public String uploadLogUrl = serverUrl + "/xiaodi/extra/uploadLog.action";
	public String userDeviceUrl = serverUrl + "/xiaodi/home/userDevice.action";
	public String userListOnDeviceUrl = serverUrl + "/xiaodi/lockuser/userListOnDevice.action";
	public String userTempKeyStateUrl = serverUrl + "/xiaodi/tempuser/userTempKeyState.action";
	/**
	 * Shared object; replaced wholesale by reset(), never mutated field by field.
	 */
	private static ServerUrlConfig instance;
	/**
	 * Lazy: the first call builds the object from the bases current then, and later calls return
	 * it until reset() swaps it.
	 */
	public static ServerUrlConfig getInstance() {
		if(instance == null) {
			instance = new ServerUrlConfig();
		}
		return instance;
	}

	// switches to the partner servers and rebuilds the instance so its URLs pick up the new bases
	public void reset() {
		// The statics must change before the new instance is built, because its field initializers
		// read them; for example loginUrl becomes the partner base plus the same login path only
		// on the object built in the next line.
		serverUrl = partnerUrl;
		httpServerUrl = partnerHttpUrl;
		// Callers that kept a reference to the previous object still see the old URLs; they need
		// getInstance() again.
		instance = new ServerUrlConfig();
	}
}
