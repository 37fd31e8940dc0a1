package com.solnovio.plank.router.service;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;

/**
 * Fluent builder: setters return IPrivilegeBuilder so calls chain. The jump methods and clickJump
 * return nothing and end the chain.
 */
public interface IPrivilegeBuilder extends IEasyProvider {

    /**
     * Sets the rights, package and version ids in one call. fromOther takes only a urId.
     */
    IPrivilegeBuilder fromMyRights(String rightsId, String packageId, String packageVersionId);

    IPrivilegeBuilder fromOther(String urId);

    String getPackageId();

    String getPackageVersionId();

    String getUrId();

    boolean isFromMine();

    IPrivilegeBuilder combo(String comboId);

    /**
     * comboAlreadyBuy also sets the combo id. alreadyBuyCombo takes no argument.
     */
    IPrivilegeBuilder comboAlreadyBuy(String comboId);

    boolean isBuyCombo();

    IPrivilegeBuilder alreadyBuyCombo();


    /**
     * 设置特权Id
     *
     * @param rightsId 特权Id
     */
    IPrivilegeBuilder setRightsId(String rightsId);

    boolean isBuyPrivilege();

    /**
     * @param packageId 套餐Id
     */
    IPrivilegeBuilder setPackageId(String packageId);

    /**
     * @param packageVersionId 版本Id
     */
    IPrivilegeBuilder setPackageVersionId(String packageVersionId);

    /**
     * @param urId 用户套餐Id
     */
    IPrivilegeBuilder setUrId(String urId);

    /**
     * @param protocolUrl 协议地址
     */
    IPrivilegeBuilder setProtocolUrl(String protocolUrl);

    IPrivilegeBuilder setRightsVersionId(String rightsVersionId);

    String getRightsId();

    String getRightsVersionId();

    String getProtocolUrl();

    /**
     * 设置包标识 这个包标识在下单购买中使用 改标识跟微信小程序中包标识相统一
     * {@link SoonLifeConstant#ActId#FREE_BATHROOM_PACK}
     * {@link SoonLifeConstant#ActId#DISCOUNT_PART}
     * {@link SoonLifeConstant#ActId#PEOPLE_PROMOTE}
     * {@link SoonLifeConstant#ActId#NORMAL}
     * {@link SoonLifeConstant#ActId#NORMAL_DEF}
     * <p>
     * MARKET_BUY ：免费下单，开单情况有免单情况或折扣情况
     * NORMAL ：普通下单 ，开单情况有免广告、折扣情况或红包情况
     *
     * @param packageFlag ActId 相关包标识
     */
    IPrivilegeBuilder setPackageFlag(String packageFlag);

    /**
     * 设置使用中的包标签
     * {@link SoonLifeConstant#ActId#FREE_BATHROOM_PACK}
     * {@link SoonLifeConstant#ActId#DISCOUNT_PART}
     * {@link SoonLifeConstant#ActId#PEOPLE_PROMOTE}
     * {@link SoonLifeConstant#ActId#NORMAL}
     * {@link SoonLifeConstant#ActId#NORMAL_DEF}
     */
    IPrivilegeBuilder setUsablePackTag(String tag);

    /**
     * 设置裂变套餐标签
     * {@link SoonLifeConstant#ActId#FREE_BATHROOM_PACK}
     * {@link SoonLifeConstant#ActId#DISCOUNT_PART}
     * {@link SoonLifeConstant#ActId#PEOPLE_PROMOTE}
     * {@link SoonLifeConstant#ActId#NORMAL}
     * {@link SoonLifeConstant#ActId#NORMAL_DEF}
     */
    IPrivilegeBuilder setFissionPackTag(String tag);

    /**
     * 设置当前是否处于取消编辑的状态，调用此方法实质上向KEY_PRIVILEGE_CANCLE_RETRY放入false
     */
    void cancelRetry();

    /**
     * 设置启用当前特权编辑的状态，调用此方法向KEY_PRIVILEGE_CANCLE_RETRY放入true
     */
    IPrivilegeBuilder setDelayRetry();

    /**
     * 设置是否需要赠送百分比。0.2、0.3、0.4
     */
    IPrivilegeBuilder setResNum(int resNum);

    /**
     * @param onlineId_OnlineDrId 广告id
     */
    IPrivilegeBuilder setOnlineDrId(String onlineId_OnlineDrId);

    /**
     * @param dealRewardActiveUrl 本次赠送url
     */
    IPrivilegeBuilder setDealRewardActiveUrl(String dealRewardActiveUrl);

    /**
     * @param resultListener 特权直接跳转使用默认的跳转至户主，请求码为 ACTIVITY_REQUEST_NORMAL
     *                       地址是否为request包
     */
    IPrivilegeBuilder setResultListener(OnActivityResultListener resultListener);

    /**
     * The tag is a plain String, so any value is accepted.
     */
    IPrivilegeBuilder setActTypeTag(String type);

    /**
     * Both jumpPrivilege and jumpCombo come in a no-argument form and a form taking the host
     * ActivityFrame.
     */
    void jumpPrivilege();

    void jumpPrivilege(ActivityFrame activity);

    void jumpCombo();

    void jumpCombo(ActivityFrame activity);

    void clickJump(ActivityFrame activity);
}
