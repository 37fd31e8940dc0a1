/*
 * Red-point key strings that are stored as redKey on RedPointInfo and matched against
 * RedKeyWatcher keys. Type restricts String parameters to these values, and because its retention
 * is SOURCE the check happens at lint time only, with no effect at runtime.
 */
package com.solnovio.common.redpoint;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RedPointKey {

    /**
     * 我的页面红点消息
     */
    public static final String Message = "MESSAGE";

    /**
     * 我的页面开门红点消息
     */
    public static final String OpenDoor = "OPEN_DOOR";

    /**
     * 我的页面——钱包
     */
    public static final String Wallet = "WALLET";

    /**
     * 我的页面——公社合伙人
     */
    public static final String Partner = "PARTNER";

    /**
     * 首页——服务（快捷服务）
     */
    public static final String HomeService = "HomeService";

    /**
     * 首页——全部服务
     */
    public static final String AllService = "AllService";
    /**
     * 技术服务
     */
    public static final String YXService = "YXService";
    /**
     * 我的页面——公社
     */
    public static final String MineInGongShe = "MineInGongShe";

    /**
     * 升级新版本红点
     */
    public static final String CheckNewVersion = "CheckNewVersion";

    @StringDef({
            Message,
            OpenDoor,
            Wallet,
            Partner,
            HomeService,
            YXService,
            MineInGongShe,
            AllService
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {

    }
}
