/*
 * Names the keys used inside preference files, as string constants on an interface with no
 * methods, so every field is implicitly public static final. Which file a key lives in is decided
 * by the caller, and the same key in two files gives two separate entries. The string value is
 * what gets persisted, not the constant name. Changing a value therefore leaves earlier data
 * stranded under the old key, while renaming a constant does not touch stored data.
 */
package com.solnovio.plank.sharedprefer;

/**
 * app缓存文件-Key
 */
public interface SpKey {

    /**
     * The values mix styles, with upper case in "CLIENT_ID" and camel case in "userId". Some also
     * differ from their constant names, as ORGADDRESS does with "address". Match stored data by
     * value.
     */
    String CLIENT_ID                    = "CLIENT_ID";           //邻里终端号
    String ACCESS_TOKEN                 = "access_token";        //邻里token
    String USERID                       = "userId";              //邻里userId
    String ORGID                        = "orgId";               //邻里orgId
    String CUSTOM_ID                    = "CUSTOM_ID";           //易联通userId
    String ACCEPTEXPRESSTERMS           = "acceptExpressTerms";  //邻里服务协议
    String ISSETPWD                     = "issetpwd";            //是否设置支付密码
    String ISJLHMEMBER                  = "isJlhMember";         //是否邻里之家成员
    String JLHORGNAME                   = "jlhOrgName";          //邻里之家-区域公司名称
    String BGIMAGE                      = "bgimage";             //邻里之家-区域公司背景
    /**
     * USERNAME and MOBILEPHONE are different strings, so they are two separate entries even though
     * the trailing comments describe both the same way.
     */
    String USERNAME                     = "username";            //手机号
    String MOBILEPHONE                  = "mobilephone";         //手机号
    String REALNAME                     = "realname";            //真实姓名
    String REALNAMECERTSTATUS           = "realnameCertStatus";  //真实姓名认证状态
    String STARPHONE                    = "starphone";
    String PHONECERTSTATUS              = "phoneCertStatus";     //手机认证状态
    String CURRENTVERIFYORG             = "CURRENTVERIFYORG";    //邻里之家-已认证
    String ALLVERIFYORG                 = "ALLVERIFYORG";        //邻里之家-未认证
    String SHAREDESC                    = "shareDesc";           //邻里之家-分享说明
    String JLHORGID                     = "jlhOrgId";            //邻里之家-区域id
    String ORGNAME                      = "orgName";             //邻里之家-物业公司名称
    String ORGADDRESS                   = "address";             //小区地址
    String REPAIRPHONE                  = "repairPhone";         //邻里之家-维修电话
    String ORGCERTSTATUS                = "orgCertStatus";       //小区认证状态
    String HOUSECERTSTATUS              = "houseCertStatus";     //(邻里)房产认证状态
    String ISSETNICKNAME                = "issetnickname";       //是否设置昵称
    String NICKNAME                     = "nickname";            //昵称
    String FIRST_OPENNICKHEAD           = "first_opennickhead";  //第一次开通无感支付（默认头像）
    String HOUSEID                      = "houseId";             //邻里之家-房产ID
    String SHOWNAME                     = "showName";            //邻里之家-显示名称
    String BUILDING                     = "building";
    String RECOMMANDCODE                = "recommandCode";       //推荐码
    /**
     * SpHelper writes and reads this same string as a literal in the SOON_O2O_CONFIG file.
     * Changing one without the other would make writes and reads land on different keys.
     */
    String RECOMMEND_KEY                = "RECOMMEND_KEY";       //搜索推荐词
    String USER_IS_SERVICE              = "USER_IS_SERVICE";     //是否是客服
    String SEX                          = "sex";                 //性别
    String PICURL                       = "picUrl";              //头像
    String SMALLPICURL                  = "smallPicUrl";         //小头像
    String QQ                           = "qq";
    String WEIBO                        = "weibo";
    String WEIXIN                       = "weixin";
    String IS_OPEN_TONGBAO              = "IS_OPEN_TONGBAO";     //是否开启通宝
    String USER_IS_SERVICE_SHOW         = "USER_IS_SERVICE_SHOW";
    String INVITEURL                    = "inviteUrl";           //邻里之家H5:个人中心邀请有礼
    String ISBINDWX                     = "isbindwx";            //是否已绑定微信
    String ISEXPRESSMANAGER             = "isExpressManager";
    String SERVER_PHONENUM              = "SERVER_PHONENUM";     //客服电话
    String SHOPPING_CAR_QUANTITY        = "SHOPPING_CAR_QUANTITY";//购物车件数
    String JLH_TITLE_COMMUNITY          = "jlh_title_community";  //社区名称
    String JLH_TITLE_ACTIVITY           = "jlh_title_activity";  //中间栏目名称

    String GETUI_CID                    = "getui_cid";          //个推ID缓存
    String HUAWEI_TOKEN                 = "huawei_token";          //华为ID缓存
    String OPENDOOR_SECRET_KEY          = "opendoor_secret_key";          //门禁第二套
    String OPENDOOR_SERVICE             = "opendoor_service";          //门禁第二套
    @Deprecated
    String YY_OPEN_FLAG                 = "yy_open_flag";
    //***************************************************************************************************//
    String UPDATE_USER_INFO_522_525     = "update_user_info522_525";

    String IS_NEED_AUTHENTICATION       = "IS_NEED_AUTHENTICATION";

    String KEYBOARD_HIGHT               = "KEYBOARD_HIGHT";

    String WELCOME_AD_INFO = "WELCOME_AD_INFO";

    String APP_COMMDITY_GOODS_CART_SUBMMIT = "app_commdity_goods_cart_submmit";

    String QUANYI_LINGYONG_TIP        = "QUANYI_LINGYONG_TIP";

    //********************硬件配置key**********************//
    //震动与声音设置开关
    String ALINYUN_VIBRATOR_SWITCH = "aliyun_vibrator_switch";
    String ALINYUN_VOICE_SWITCH = "aliyun_voice_switch";
    /**
     * A prefix: callers append BaseRequest.userId() at each use, so each signed-in user has a key
     * of their own. It is unrelated to the file name SpHelper.FileName.GOODS_FREE_STATUS_KEY.
     */
    String GOODS_FREE_STATUS_KEY = "goods_free_status_key_";
    /**
     * Equals the string in SpHelper.FileName.KEFU_TOKEN, but there it names a file and here it
     * names a key inside a file, so the two do not collide.
     */
    String KEFU_TOKEN = "KEFU_TOKEN";

    //腾讯TIM日志开关
    String TENCENT_TIM_LOG_DEBUG = "TENCENT_TIM_LOG_DEBUG";

    //是否已查看已读同意协议
    String HAS_READ_AGREEMENT_PROTOCOL = "HAS_READ_AGREEMENT_PROTOCOL";

    String BUGLY_APPLY_PATH_CANCEL       = "BUGLY_APPLY_PATH_CANCEL";

    String REFRESH_ACCESS_TOKEN_URL     = "refresh_access_token_url";

    /**
     * The three WELCOME_HAVE_SHOW_* keys differ only in the permission word, so each one is stored
     * and checked on its own.
     */
    String WELCOME_HAVE_SHOW_NOTIFICATION_PERMISSION = "WELCOME_HAVE_SHOW_NOTIFICATION_PERMISSION";

    String WELCOME_HAVE_SHOW_LOCATION_PERMISSION = "WELCOME_HAVE_SHOW_LOCATION_PERMISSION";

    String WELCOME_HAVE_SHOW_RECORD_PERMISSION = "WELCOME_HAVE_SHOW_RECORD_PERMISSION";

    String XIAOMI_REGID = "xiaomi_regid";

    String UPDATE_INSTALL_APP = "UPDATE_INSTALL_APP";

    String TINKER_DEV_PHONE = "TINKER_DEV_PHONE";
}
