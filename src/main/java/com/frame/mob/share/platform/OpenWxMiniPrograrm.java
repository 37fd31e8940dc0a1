/*
 * Builds a request that opens a WeChat mini program through ShareSDK. A caller gets an instance
 * from make, chains setters and append to fill a ShareInfo created for the Wechat platform and a
 * map of query parameters, then calls toOpen. toOpen checks WeChat support, the user name and the
 * path, falling back to the MobShare config defaults where values are missing. It then sends a
 * share of type SHARE_WXMINIPROGRAM.
 */
package com.frame.mob.share.platform;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.frame.mob.share.MobShare;
import com.frame.mob.share.ShareInfo;
import com.frame.mob.share.interfaces.IMobShare;

import java.util.HashMap;
import java.util.Map;

/**
 * 与微信小程序交互
 */
public class OpenWxMiniPrograrm implements IMobShare {
    /**
     * -1 means unset. toOpen replaces it with the config default when a config exists.
     */
    private int miniType = -1;
    /**
     * Query parameters for the path. The map is created on the first accepted append, so null
     * means none were added.
     */
    private HashMap<String,String> appendVaules = null;
    private ShareInfo mInfo = null;

    private OpenWxMiniPrograrm() {
        mInfo = ShareInfo.create(Wechat.NAME);
    }

    public static OpenWxMiniPrograrm make(){
        return new OpenWxMiniPrograrm();
    }

    /**
     * Joins each map entry to the base path as key=value, putting '?' before the first and '&'
     * before the rest. For example, "pages/index" with a=1 and b=2 gives "pages/index?a=1&b=2",
     * though the pairs may come in either order because HashMap iteration order is unspecified.
     * Keys and values are joined as they are. With no parameters, or with an empty base path, the
     * base path is returned unchanged, so an empty path stays empty and toOpen rejects it.
     */
    private String getWxPath(){
        if(null == appendVaules || appendVaules.isEmpty() || StringUtils.isEmpty(mInfo.getWxPath())) return mInfo.getWxPath();
        // Becomes true after the first entry, so only that entry gets the '?' separator.
        boolean isFirst = false;
        String path = mInfo.getWxPath();

        for (Map.Entry entry:appendVaules.entrySet()) {
            if(!isFirst){
                isFirst = true;
                path += "?" + entry.getKey()+"="+entry.getValue();
            }else{
                path += "&"+entry.getKey()+"="+entry.getValue();
            }
        }
        return path;
    }

    /**
     * 添加Url请求参数
     */
    public OpenWxMiniPrograrm append(String key,String value){
        // Pairs with an empty key or value are dropped. A repeated key replaces the earlier value.
        if(StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(value)){
            if(null == appendVaules) appendVaules = new HashMap<String, String>();
            appendVaules.put(key,value);
        }
        return this;
    }

    public OpenWxMiniPrograrm setMiniType(int miniType) {
        this.miniType = miniType;
        return this;
    }

    public OpenWxMiniPrograrm setWxPath(String wxPath) {
        mInfo.setWxPath(wxPath);
        return this;
    }

    public OpenWxMiniPrograrm setWxUserName(String wxUserName) {
        mInfo.setWxUserName(wxUserName);
        return this;
    }

    /**
     * Stops before calling ShareSDK if WeChat is unsupported, both the user name and the config
     * default user name are empty, or the path
     * is empty.
     */
    public void toOpen() {
        // Without WeChat support, the config handles the notice if one is set; otherwise a toast
        // is shown and nothing is sent.
        if(!MobShare.isSupportWechat()){
            if(null != MobShare.getConfig()){
                MobShare.getConfig().notInstallWeChat();
            }else{
                ToastUtils.get().shortToast("您未安装微信客户端！");
            }
            return;
        }
        // A user name must come from this request or from the config default. The same order is
        // used when the params are filled below.
        if(StringUtils.isEmpty(mInfo.getWxUserName())
                && (null == MobShare.getConfig() || StringUtils.isEmpty(MobShare.getConfig().defaultWxUserName()))){
            ToastUtils.get().shortToast("您打开的微信小程序不存在！");
            return;
        }
        if(StringUtils.isEmpty(getWxPath())) {
            ToastUtils.get().shortToast("您打开的路径不存在！");
            return;
        }

        Platform platform = ShareSDK.getPlatform(mInfo.getPlatform());
        Platform.ShareParams sp = new Platform.ShareParams();
        // The config default is read only while the type is unset. The result is stored back in
        // miniType, so a later toOpen on this instance reuses it.
        if(miniType == -1 && null != MobShare.getConfig()){
            miniType = MobShare.getConfig().defaultWxMiniType();
        }
        // unknown mini program types fall back to 0
        if(miniType != 0 && miniType != 1 && miniType != 2){
            sp.setWxMiniProgramType(0);
        }else{
            sp.setWxMiniProgramType(miniType);
        }

        // getWxPath runs again here, rebuilding the same string that passed the check above.
        sp.setWxPath(getWxPath());

        if(StringUtils.isNotEmpty(mInfo.getWxUserName())){
            sp.setWxUserName(mInfo.getWxUserName());
        }else if(null != MobShare.getConfig() && StringUtils.isNotEmpty(MobShare.getConfig().defaultWxUserName())){
            sp.setWxUserName(MobShare.getConfig().defaultWxUserName());
        }

        sp.setShareType(Platform.SHARE_WXMINIPROGRAM);
        platform.share(sp);
    }

    @Override
    public void toShare() {

    }
}
