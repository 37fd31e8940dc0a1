package com.solnovio.pay.oldcashier;

import java.io.Serializable;

/**
 * 充值账户信息
 */
public class OldAccountBean implements Serializable {
    /**
     * flag : false（标识用户是否失败转转通宝账户，后续平台进行验证，未失败登录，则此列表不显示透支协议列表，
     * 如：当批量代发、充值中的选项为透支协议时，用户未登录，不显示）
     * errorTimes : 0（密码失败次数提示的第一个值）
     * totalErrorTimes : 3（密码失败次数的提示最大的次数）
     */

    public boolean flag;
    public int errorTimes;
    public int totalErrorTimes;
}
