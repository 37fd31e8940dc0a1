/*
 * Holds the key strings for locally stored values: a first-launch flag, a custom phone entry,
 * beauty filter settings, and cached data for the square, community, neighbour, game and ad
 * screens. The cache keys are final, but the first-launch, phone and beauty keys are plain static
 * fields that any code can reassign while the app runs.
 */
package com.solnovio.service.constant;

public class SpConstant {
    /**
     * 存储第一次进入的时候将自己的昵称头像部署到自建服务器上的声明
     */
    public static String FIRST_OPENNICKHEAD = "first_opennickhead";
    /**
     * Not final, so its value can change at run time, unlike the cache keys below.
     */
    public static String CUSTOM_PUHONE = "customphone";

    /**
     * The beauty keys each hold their own name as their value, and a stored setting is only found
     * again if the same key is used to write and read it.
     */
    public static String BEAUTY_LEVAL_SELECT = "BEAUTY_LEVAL_SELECT";
    public static String BEAUTY_SENIOR_SELECT = "BEAUTY_SENIOR_SELECT";
    public static String BEAUTY_BIGEYE = "BEAUTY_BIGEYE";
    public static String BEAUTY_CHEEKPINK = "BEAUTY_CHEEKPINK";
    public static String BEAUTY_SHORTENFACE = "BEAUTY_SHORTENFACE";
    public static String BEAUTY_SLIMFACE = "BEAUTY_SLIMFACE";
    public static String BEAUTY_BUFFING = "BEAUTY_BUFFING";
    public static String BEAUTY_RUDDY = "BEAUTY_RUDDY";
    public static String BEAUTY_WHITE = "BEAUTY_WHITE";
    public static String BEAUTY_LEVEL = "BEAUTY_LEVEL";

    /**
     * -----------------广场新接口缓存
     */
    public static final String INDEX_SQUARE_DING_POST = "INDEX_SQUARE_DING_POST";
    public static final String INDEX_SQUARE_NORMAL_POST = "INDEX_SQUARE_NORMAL_POST";
    public static final String INDEX_SQUARE_HOT_TOPIC = "INDEX_SQUARE_HOT_TOPIC";

    /**
     * -----------------我的小区缓存
     * 管家 SpConstant
     */
    public static final String INDEX_LINLI_HUODONG = "INDEX_LINLI_HUODONG";
    public static final String INDEX_LINLI_HUODONG_SUGGEST = "INDEX_LINLI_HUODONG_SUGGEST";

    /**
     * -----------------邻居缓存
     * 管家 SpConstant
     */
    public static final String INDEX_NEIGHBOURS_NORMAL_POST = "INDEX_NEIGHBOURS_NORMAL_POST";


    /**
     * -----------------广场游戏缓存
     * 管家 SpConstant
     */
    public static final String INDEX_SQUARE_GAME = "INDEX_SQUARE_GAME";


    /**
     * -----------------广场广告缓存
     * 管家 SpConstant
     */
    public static final String INDEX_SQUARE_AD = "INDEX_SQUARE_AD";

}
