/*
 * Tracks the one payment channel in use as a local name string and translates between it and
 * external names such as "app_wx", kept in zzTransferMap. The set methods and setPayChannel write
 * currentChannel directly, setZzPayChannel writes it through the map, and the is methods compare
 * it with the local constants. getCurrentChannel(true) runs the map backwards to give the external
 * name, which ZzTongBaoPayRequest uses for its deduction entry.
 */
package com.solnovio.pay.manager;

import com.dorvilin.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class PayChannel {
    private final String CHANNEL_UPMP = "upmp";
    private final String CHANNEL_WALLET = "supervip";
    private final String CHANNEL_WECHAT = "wx";
    private final String CHANNEL_ALIPAY = "alipay";
    private final String CHANNEL_TB_PLUS = "jycoinplus";
    private final String CHANNEL_UPMP_DIRECT = "qpay";
    private final String CHANNEL_TB_PAY_WAY = "jycoin";
    /**
     * 小程序支付
     */
    private final String CHANNEL_WX_MINIPROGRAM = "wxminiprogram";
    /**
     * 福宝支付
     */
    private final String CHANNEL_FU_BAO="fubao";
    /**
     * 外部支付方式名称到本地支付渠道的映射
     */
    private HashMap<String,String> zzTransferMap=new HashMap<>();
    /**
     * 当前使用的支付方式
     */
    private String currentChannel;
    /**
     * All eight values are distinct, so the reverse lookup finds at most one key per local name.
     * The direct UnionPay name "qpay" has no entry.
     */
    public PayChannel(){
        //支付方式名称映射
        zzTransferMap.put("app_wx","wx");
        zzTransferMap.put("app_ali","alipay");
        zzTransferMap.put("app_upay","upmp");
        zzTransferMap.put("app_zz","supervip");
        zzTransferMap.put("app_tbj","jycoinplus");
        zzTransferMap.put("app_tb","jycoin");
        zzTransferMap.put("wx_jsapi",CHANNEL_WX_MINIPROGRAM);
        zzTransferMap.put("app_fb",CHANNEL_FU_BAO);
    }
    /**
     * Returns the local name, or null before any channel is set.
     */
    public String getCurrentChannel(){return currentChannel;}

    /**
     * 是否为支付宝支付渠道
     * @return 是否为支付宝支付渠道
     */
    public boolean isAliPay(){
        return CHANNEL_ALIPAY.equals(currentChannel);
    }
    /**
     * 是否为福宝支付渠道
     * @return 是否为福宝支付渠道
     */
    public boolean isFuBao(){
        return CHANNEL_FU_BAO.equals(currentChannel);
    }
    /**
     * 是否为通宝支付渠道
     * @return 是否为通宝支付渠道
     */
    public boolean isTongBao(){
        return CHANNEL_TB_PAY_WAY.equals(currentChannel);
    }
    /**
     * 是否为通宝+支付渠道
     * @return 是否为通宝+支付渠道
     */
    public boolean isTongBaoPlus(){
        return CHANNEL_TB_PLUS.equals(currentChannel);
    }
    /**
     * 是否为银联直连支付渠道
     * @return 是否为银联直连支付渠道
     */
    public boolean isUnionDirect(){
        return CHANNEL_UPMP_DIRECT.equals(currentChannel);
    }
    /**
     * 是否为银联跳转支付渠道
     * @return 是否为银联跳转支付渠道
     */
    public boolean isUnionPay(){
        return CHANNEL_UPMP.equals(currentChannel);
    }
    /**
     * 是否为余额支付渠道
     * @return 是否为余额支付渠道
     */
    public boolean isWallet(){
        return CHANNEL_WALLET.equals(currentChannel);
    }
    /**
     * 是否为微信支付渠道
     * @return 是否为微信支付渠道
     */
    public boolean isWeChat(){
        return CHANNEL_WECHAT.equals(currentChannel);
    }
    /**
     * 是否为微信小程序支付渠道
     * @return 是否为微信小程序支付渠道
     */
    public boolean isWxMiniProgram(){
        return CHANNEL_WX_MINIPROGRAM.equals(currentChannel);
    }

    /**
     * 设置支付宝支付渠道
     */
    public void setAliPayChannel(){
        currentChannel=CHANNEL_ALIPAY;
    }

    /**
     * 设置福宝支付渠道
     */
    public void setFuBaoChannel(){
        currentChannel=CHANNEL_FU_BAO;
    }

    /**
     * 设置支付渠道
     */
    public void setPayChannel(String payChannel){
        // Stores the value as given, with no name mapping, so it must already be a local name for
        // the is checks to match.
        currentChannel=payChannel;
    }

    /**
     * 设置通宝支付渠道
     */
    public void setTongBaoChannel(){
        currentChannel=CHANNEL_TB_PAY_WAY;
    }
    /**
     * 设置通宝+支付渠道
     */
    public void setTongBaoPlusChannel(){
        currentChannel=CHANNEL_TB_PLUS;
    }
    /**
     * 设置银联直连支付渠道
     */
    public void setUnionDirectChannel(){
        currentChannel=CHANNEL_UPMP_DIRECT;
    }
    /**
     * 设置银联跳转支付渠道
     */
    public void setUnionPayChannel(){
        currentChannel=CHANNEL_UPMP;
    }

    /**
     * 设置通余额支付渠道
     */
    public void setWalletChannel(){
        currentChannel=CHANNEL_WALLET;
    }

    /**
     * 设置微信支付渠道
     */
    public void setWeChatChannel(){
        currentChannel=CHANNEL_WECHAT;
    }

    /**
     * 设置微信小程序支付渠道
     */
    public void setWxMiniProgramChannel(){
        currentChannel=CHANNEL_WX_MINIPROGRAM;
    }
    /**
     * Maps an external name to its local one. Null or empty input leaves the current channel
     * unchanged, while an unknown name sets it to null because HashMap.get returns null for a
     * missing key.
     */
    public void setZzPayChannel(String currentChannel){
        if (StringUtils.isNotEmpty(currentChannel)) {
            this.currentChannel = zzTransferMap.get(currentChannel);
        }
    }

    /**
     * With false, or when no map value matches, this returns the local name unchanged, so "qpay"
     * comes back as "qpay". With true, a call after setWeChatChannel gives "app_wx".
     */
    public String getCurrentChannel(boolean isNeedZzChannel){
        String currentPayChannel=currentChannel;
        if (isNeedZzChannel){
            // HashMap iteration order is unspecified, but the values are distinct, so the first
            // match is the only match.
            for (Map.Entry<String, String> entry : zzTransferMap.entrySet()) {
                //通过value找key
                if (StringUtils.isEqualsIgnoreCase(entry.getValue(),currentChannel)){
                    currentPayChannel=entry.getKey();
                    break;
                }
            }
        }
        return currentPayChannel;
    }
}
