/*
 * Hands out SPUtils handles for a fixed set of preference files and clears a chosen subset of them
 * on demand. There is one static accessor per name in the nested FileName interface, and each one
 * calls SPUtils.get with that name. Callers then read and write through the returned handle.
 * removeAllFiles empties file contents, while deleteJianYeHome removes its file outright. The
 * search recommendation word is kept as a single entry inside the SOON_O2O_CONFIG file.
 */
package com.solnovio.plank.sharedprefer;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.SPUtils;

public class SpHelper {

    /**
     * The private constructor keeps the class static-only.
     */
    private SpHelper() {}

    /**
     * Empties 14 files, three by name and the rest through their accessors. Files reached only
     * through getUrlConfig, getUser, getLiveInfo, getOpenDoor, getOpenScreen, getUserCityInfo,
     * getKefuTOken, getKeFu and getJianYeHome are not in this list, so their data survives the
     * call. A new file that must be wiped has to be added here.
     */
    public static void removeAllFiles() {
        SPUtils.get(FileName.APP_CONFIG).clear();//app配置项
        SPUtils.get(FileName.APP_UPDATE).clear();//app更新
        SPUtils.get(FileName.HOME_CACHE).clear();//首页缓存
        getDiscoverHome().clear();//发现模块
        getSoonConfig().clear();//配置信息
        getConfig().clear();
        getLoginSet().clear();
        getOffLineUser().clear();
        getUserInfo().clear();
        getConfigTag().clear();
        getSoonRedRemark().clear();
        getGoodsCarSubmit().clear();
        getGoodsFreeStatus().clear();
        getShopCarCache().clear();
    }

    /**
     * 发现模块缓存
     */
    public static SPUtils getDiscoverHome() {
        return SPUtils.get(FileName.DISCOVER_HOME);
    }

    /**
     * app配置信息
     */
    public static SPUtils getSoonConfig() {
        return SPUtils.get(FileName.SOON_O2O_CONFIG);
    }

    public static SPUtils getUrlConfig() {
        return SPUtils.get(FileName.SOON_O2O_URL_CONFIG);
    }

    /**
     * Each value is the name of a file passed to SPUtils.get, so two constants with the same
     * string would share one file. HOUSE_LIST, FUBAO_BALANCE and COUPON_COUNT have no accessor in
     * this class.
     */
    public interface FileName {
        String APP_UPDATE                      = "APP_UPDATE";//app版本更新
        String HOME_CACHE                      = "HOME_SIX_CACHE";//app 六个主要界面的首页缓存
        String DISCOVER_HOME                   = "DiscoverDataHelperNew";//app发现模块缓存
        String SOON_O2O_CONFIG                 = "SOON_O2O_CONFIG";//配置信息-默认配置
        String SOON_O2O_URL_CONFIG             = "SOON_O2O_URL_CONFIG";//配置信息URL配置-默认配置
        String Config                          = "config";
        String CONFIG_TAG                      = "config_tag";//配置信息tag
        String LOGIN_SET                       = "eim_login_set";
        String USER_INFOR_OFFLINE_SUBMMIT_FILENAME = "user_infor_offline_submmit_filename";
        String USER_INFOR_FILENAME             = "user_infor_filename";
        String SOON_RED_REMARK                 = "SOON_RED_REMARK";
        String GOODS_CAR_SUBMIT                = "goods_car_submit";
        String GOODS_FREE_STATUS_KEY           = "goods_free_status_key";
        String SHOP_CAR_CACHE                  = "shop_car_cache";
        /**
         * This is a different file from USER_INFOR_FILENAME. getUser reads this one, while
         * removeAllFiles clears only the other.
         */
        String USER_INFO = "user_info";
        String LIVE_INFO = "live_info";
        String FUBAO_BALANCE = "FUBAO_BALANCE";
        String COUPON_COUNT = "COUPON_COUNT";
        String USER_CITY_INFO = "user_city_info";
        String APP_CONFIG = "APP_CONFIG";
        String HOUSE_LIST = "HOUSE_LIST";
        String OPEN_DOOR = "OPEN_DOOR";
        String OPEN_SCREEN = "OPEN_SCREEN";
        String KEFU_TOKEN = "KEFU_TOKEN";
        String KEFU_BEAN = "KEFU_BEAN";

        //****************废弃
        @Deprecated
        String JIANYE_HOME = "JianYePlusIndexDataHelper";

    }

    public static SPUtils getConfig() {
        return SPUtils.get(FileName.Config);
    }

    public static SPUtils getLoginSet() {
        return SPUtils.get(FileName.LOGIN_SET);//登录设置
    }

    public static SPUtils getOffLineUser() {
        return SPUtils.get(FileName.USER_INFOR_OFFLINE_SUBMMIT_FILENAME);
    }

    @Deprecated
    public static SPUtils getUserInfo() {
        return SPUtils.get(FileName.USER_INFOR_FILENAME);
    }

    @Deprecated
    public static SPUtils getJianYeHome() {
        return SPUtils.get(FileName.JIANYE_HOME);
    }

    public static SPUtils getConfigTag() {
        return SPUtils.get(FileName.CONFIG_TAG);
    }

    public static SPUtils getSoonRedRemark() {
        return SPUtils.get(FileName.SOON_RED_REMARK);
    }

    public static SPUtils getGoodsCarSubmit() {
        return SPUtils.get(FileName.GOODS_CAR_SUBMIT);
    }

    public static SPUtils getGoodsFreeStatus() {
        return SPUtils.get(FileName.GOODS_FREE_STATUS_KEY);
    }

    public static SPUtils getShopCarCache() {
        return SPUtils.get(FileName.SHOP_CAR_CACHE);
    }

    /**
     * 搜索推荐词key
     * */
    public static void saveRecommendKey(String key){
        // Stored in the SOON_O2O_CONFIG file, so removeAllFiles drops it as well. The key string
        // equals SpKey.RECOMMEND_KEY.
        SpHelper.getSoonConfig().write("RECOMMEND_KEY",key);
    }

    public static String getRecommendKey(){
        // Passes the hint text as the fallback value for when nothing has been saved yet.
        return SpHelper.getSoonConfig().readString("RECOMMEND_KEY","搜索你想要的");
    }

    public static SPUtils getUser() {
        return SPUtils.get(FileName.USER_INFO);
    }

    public static SPUtils getLiveInfo() {
        return SPUtils.get(FileName.LIVE_INFO);
    }

    public static SPUtils getOpenDoor() {
        return SPUtils.get(FileName.OPEN_DOOR);
    }
    public static SPUtils getOpenScreen() {
        return SPUtils.get(FileName.OPEN_SCREEN);
    }

    public static SPUtils getUserCityInfo() {
        return SPUtils.get(FileName.USER_CITY_INFO);
    }

    public static SPUtils getKefuTOken() {
        return SPUtils.get(FileName.KEFU_TOKEN);
    }

    public static SPUtils getKeFu() {
        return SPUtils.get(FileName.KEFU_BEAN);
    }

    @Deprecated
    public static void deleteJianYeHome(){
        // Removes the file itself through SPUtils.deleteFile with the application instance, rather
        // than emptying it as clear() does.
        SPUtils.deleteFile(BaseApp.getApp(), FileName.JIANYE_HOME);
    }
}
