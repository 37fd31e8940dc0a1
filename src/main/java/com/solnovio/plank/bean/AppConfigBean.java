/*
 * Holds the app-wide remote configuration and turns its raw string and int flags into yes/no
 * answers for the rest of the app. Gson fills the public fields and the two private video-chat
 * fields from JSON keys, and SerializedName renames three of them. BaseCacheBean stores the object
 * under the key "AppUrlBean" in the "APP_CONFIG" file, which AppMallCommonBean also uses with its
 * own key. The helper methods read only these fields, except isOpenCloudChat, which also checks
 * the device's Build model and release.
 */
package com.solnovio.plank.bean;

import android.os.Build;

import com.dorvilin.base.utils.StringUtils;
import com.google.gson.annotations.SerializedName;
import com.solnovio.plank.http.url.BaseUrl;

import java.io.Serializable;

public class AppConfigBean extends BaseCacheBean implements Serializable {
    @Override
    public String setFileName() {
        return "APP_CONFIG";
    }

    @Override
    public String key() {
        return "AppUrlBean";
    }


    public String pathOpendoor;             //物联网地址
    public String androidShortcutDevice; //   golape_4_4_4,hawei_4_5_10
    public String pathExpress; //	String	快递柜url
    public String pathPrivacy, appUserDescription, appAboutDescription, returnDescription;     //隐私政策查看路径                  //app用户协议
    public ImInfo imInfo;               // im 环信导航

    public String ygVisitorDegbuUrl;    //羊角钩
    public String ygVisitorConfigUrl;   //羊角钩查询
    @SerializedName(value = "ygAppkey_new")
    public String ygAppkey;//羊角钩appkey
    public String ygUploadUrl;//羊角钩上传图片地址

    public String sxdUrl;

    public int isReceivePet;
    public String jlhTitleActivity;
    public String jlhTitleCommunity;   //橙友半径
    public boolean myliveEntranceShow;
    public String meFlowerRecord; //"1" 开气，"0" 关闭
    public String displayPartner; // 消费伙伴是否展示 0：不显示，1：显示
    public String android_approve_live_version;
    public String supportProtocols;//支持的protocol，为空则全部，用逗号分开（小写），如：weblive,type2,type3
    public String face_image;
    @SerializedName("open_door_video_chat_android_switch")
    private String openAndroidCloudChat;
    @SerializedName("open_door_video_chat_android_exclude_os")
    private String openCloudChat;// 排除的机型列表，格式 机型_系统版本，用分号分开

    public boolean enableC2BButton;     //用户中心是否显示C2B入口
    public String c2bButtonLink;    //c2b入口链接


    /**
     * Splits supportProtocols on commas without trimming, so "weblive,type2" gives two entries.
     * Null or empty text gives null, which the field comment treats as all protocols allowed.
     */
    public String[] getSupportProtocols() {
        if (StringUtils.isNotEmpty(supportProtocols))
            return supportProtocols.split(",");
        else return null;
    }


    /**
     * 获取壹淘请求的地址
     */
    public String getYiTaoUrl() {
        // Prepends BaseUrl.TEST_MALL_URL to the relative sxdUrl, and returns null when sxdUrl is
        // empty so callers can tell the link is absent.
        if (StringUtils.isNotEmpty(sxdUrl))
            return BaseUrl.TEST_MALL_URL + sxdUrl;
        else
            return null;
    }

    public boolean isOpenCloudChat() {
        if (!"1".equals(openAndroidCloudChat)) {
            return false;
        }
        if (openCloudChat == null || openCloudChat.isEmpty()) {
            return true;
        }
        String[] models = openCloudChat.split(";");
        if (models == null || models.length == 0) {
            return true;
        }
        // Builds a "MODEL_RELEASE" key and matches it against the list entries ignoring case. For
        // model "X1" on release "12" the key is "X1_12", and the list "x1_12;Y2_11" turns chat
        // off. The loop keeps scanning after a match, but the result stays false.
        String mode = String.format("%s_%s", Build.MODEL, Build.VERSION.RELEASE);
        boolean isOpenAndroid = true;
        for (String m : models) {
            if (StringUtils.isEqualsIgnoreCase(m, mode)) {
                isOpenAndroid = false;
            }
        }
        return isOpenAndroid;
    }

    public boolean isShowPartner() {
        return StringUtils.isEquals(this.displayPartner, "1");
    }

    public boolean isShowFloweRecord() {
        return StringUtils.isEquals(this.meFlowerRecord, "1");
    }

    public boolean isOpenStepService() {
        return isReceivePet == 1;
    }


    /**
     * 是否开启人脸识别
     *
     * @return false 任何操作都不显示实名认证
     */
    public boolean isOpenFaceImage() {
        // An absent or empty face_image defaults to enabled; when it is set, only "1" enables it,
        // so "0" or "2" disables.
        if (StringUtils.isNotEmpty(this.face_image)) {
            return "1".equals(this.face_image);
        }
        return true;
    }


    public static class ImInfo {
        public String imNodes;// im导航  JSONArray
        public String actionNodes;//聊天导航  JSONArray
    }

}
