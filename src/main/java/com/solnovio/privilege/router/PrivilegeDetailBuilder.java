/*
 * Collects the identifiers of a rights entry through chained setters, then routes the user either
 * to the rights detail page or to the combo purchase page, handing itself over as a Parcelable
 * under the key "Item". clickJump decides whether to open the detail page at once or to ask the
 * server first through getRightsOp, and the response code then selects obtainPrivilege, an H5
 * resource page or the detail page. After setDelayRetry, the jump or the combo lookup is posted to
 * BaseApp.handler() with a 3000 ms delay, and the posted Runnables are kept in fields so
 * cancelRetry can remove them. prepare resets every instance field so one instance can be reused,
 * and writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.solnovio.privilege.router;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.bean.ReceiveRightBean;
import com.solnovio.plank.bean.ReceiveRightsBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.privilege.bean.BuyComboAllBean;
import com.solnovio.privilege.http.ApiCup;
import com.solnovio.privilege.http.GetPrivilegeRequest;

import java.util.ArrayList;

@Route(path = "/privilege/privilege_builder")
public class PrivilegeDetailBuilder implements IPrivilegeBuilder, Parcelable {
    /**
     * Created by jumpCombo and posted again by its own goon() after an error or an empty result.
     * Setting it to null, as cancelRetry and prepare do, makes goon() stop posting it.
     */
    private Runnable comboRetryTask;
    /**
     * Posted only once, by clickJump, and only while a delay is set. Kept here so cancelRetry can
     * remove it before it runs.
     */
    private Runnable privilegeRetryTask;
    //延迟刷新用户数据
    private int delayRetryTime = -1;

    /**
     * Must parse to an int greater than 0 for isBuyPrivilege to pass.
     */
    private String urId;//权益所有持有人ID
    private String packageVersionId;
    private String rightsVersionId;
    private String rightsId;
    private String packageId;
    private boolean hasBuyCombo;//用户是否已购买本权益套餐包
    private boolean isFromMine;

    /**
     * Only the value 1 makes the click path query getRightsOp first. Any other value, including 0
     * after prepare, opens the detail page directly.
     */
    private int resNum;//资源点个数,一个资源点就直接跳中间页
    private String packageFlag;//1:邻居带看套餐包,2:业主必买套餐包
    private String dealRewardActiveUrl;

    /**
     * Handed to the activity-based navigation calls. It is not written to the Parcel, so the copy
     * the target page receives has no listener.
     */
    private OnActivityResultListener mOnActivityResultListener;
    private String onlineDrId;//带看奖励活动节点业务ID
    private String usablePackTag;//是否可用字段，Y：可用，N:不可用
    private String fissionPackTag;//是否适用于裂变拉新场景，Y：适用，N:不适用
    private String actTypeTage;//权益用途类型，A:领取裂变礼品;
    private String protocolUrl;

    public PrivilegeDetailBuilder() {
    }

    /**
     * Queries getRightsOp only when isBuyPrivilege passes and resNum is 1, and shows the
     * activity's loading view around the request. In every other case it opens the detail page
     * straight away. On error or cancel it only dismisses the loading view, so the user stays on
     * the current page.
     */
    private void handleClickJumpPrivilege(ActivityFrame activity) {
        if (isBuyPrivilege()) {
            if (resNum == 1) {
                //如果一个资源点，就直接跳中间页
                GetPrivilegeRequest request = new GetPrivilegeRequest(urId, packageVersionId, rightsVersionId);
                // The request is tied to the activity's lifecycle.
                ApiCup.get().getRightsOp(activity.getLifecycle(), request, new SimpleLoadListener() {
                    @Override
                    public void onCancel() {
                        super.onCancel();
                        activity.dismissLoading();
                    }

                    @Override
                    public void onError(int error, String e) {
                        super.onError(error, e);
                        activity.dismissLoading();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        activity.showLoading();
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        activity.dismissLoading();
                        handleClickJumpPrivilegeSuccess(activity, result);
                    }
                });
            }
            else {
                jumpPrivilege(activity);
            }
        }
        else {
            jumpPrivilege(activity);
        }
    }

    /**
     * Runs from the delayed privilegeRetryTask and makes the same choice as
     * handleClickJumpPrivilege, but shows no loading view. On an error, an unknown code or a parse
     * exception it falls back to the detail page instead of leaving the user stranded.
     */
    private void handleClickJumpPrivilegeNeedRetry(ActivityFrame activity) {
        if (isBuyPrivilege()) {
            if (resNum == 1) {
                //如果一个资源点，就直接跳中间页
                GetPrivilegeRequest request = new GetPrivilegeRequest(urId, packageVersionId, rightsVersionId);
                ApiCup.get().getRightsOp(activity.getLifecycle(), request, new SimpleLoadListener() {
                    @Override
                    public void onError(int error, String e) {
                        super.onError(error, e);
                        retry();
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String result) {
                        super.onSuccess(response, result);
                        try {
                            // The response can arrive after the delay and the request, by which
                            // point the activity may have finished. In that case the result is
                            // dropped.
                            if (!ToolUtils.isNotFinish(activity)) {
                                return;
                            }
                            int code = GsonUtils.optInt(result, "code");
                            String data = GsonUtils.optString(result, "data");
                            // Code 100 carries a single ReceiveRightBean. Code 606 carries a list,
                            // and only its first element's urrId is used to open the H5 resources
                            // page.
                            if (code == 100) {
                                ReceiveRightBean bean = GsonUtils.toBean(data, ReceiveRightBean.class);
                                RouterPrivilege.getPrivilegeService().obtainPrivilege(activity, bean);
                            }
                            else if (code == 606) {
                                ArrayList<ReceiveRightsBean> list = (ArrayList<ReceiveRightsBean>) GsonUtils.toList(data, ReceiveRightsBean.class);
                                if (list != null && !list.isEmpty()) {
                                    RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(list.get(0).getUrrId());
                                }
                                else {
                                    jumpPrivilege(activity);
                                }
                            }
                            else {
                                retry();
                            }
                        }
                        catch (Exception e) {
                            retry();
                        }
                    }

                    // Does not send the request again. It opens the detail page, and only while
                    // the activity is still alive.
                    private void retry() {
                        if (ToolUtils.isNotFinish(activity)) {
                            jumpPrivilege(activity);
                        }
                    }
                });
            }
            else {
                jumpPrivilege(activity);
            }
        }
        else {
            jumpPrivilege(activity);
        }
    }

    /**
     * Handles a getRightsOp result using the same code mapping as the retry path: 100 goes to
     * obtainPrivilege, and 606 with a non-empty list goes to the first entry's resource page. An
     * empty 606 list, any other code, or any exception while parsing falls back to jumpPrivilege,
     * which itself checks that the activity is alive.
     */
    private void handleClickJumpPrivilegeSuccess(ActivityFrame activity, String result) {
        try {
            int code = GsonUtils.optInt(result, "code");
            String data = GsonUtils.optString(result, "data");
            if (code == 100) {
                ReceiveRightBean bean = GsonUtils.toBean(data, ReceiveRightBean.class);
                RouterPrivilege.getPrivilegeService().obtainPrivilege(activity, bean);
            }
            else if (code == 606) {
                ArrayList<ReceiveRightsBean> list = (ArrayList<ReceiveRightsBean>) GsonUtils.toList(data, ReceiveRightsBean.class);
                if (list != null && !list.isEmpty()) {
                    RouterPrivilege.getPrivilegeService().jumpH5ResourcesPage(list.get(0).getUrrId());
                }
                else {
                    jumpPrivilege(activity);
                }
            }
            else {
                jumpPrivilege(activity);
            }
        }
        catch (Exception e) {
            jumpPrivilege(activity);
        }
    }

    /**
     * The flag it sets is read by isBuyCombo. Together with a positive delayRetryTime, it makes
     * jumpCombo poll instead of navigating at once.
     */
    @Override
    public IPrivilegeBuilder alreadyBuyCombo() {
        this.hasBuyCombo = true;
        return this;
    }

    @Override
    public void cancelRetry() {
        if (delayRetryTime > 0) {
            if (comboRetryTask != null) {
                BaseApp.handler().removeCallbacks(comboRetryTask);
                comboRetryTask = null;
            }
            if (privilegeRetryTask != null) {
                BaseApp.handler().removeCallbacks(privilegeRetryTask);
                privilegeRetryTask = null;
            }
            delayRetryTime = -1;
        }
    }

    @Override
    public void clickJump(final ActivityFrame activity) {
        if (!ToolUtils.isNotFinish(activity)) {
            return;
        }
        IUserInfoService service = RouterLogin.getUserInfoService();
        if (service == null) {
            return;
        }

        if (service.isLogin()) {
            // This delayed Runnable is kept in a field, so cancelRetry can remove it.
            if (delayRetryTime > 0) {
                privilegeRetryTask = new Runnable() {
                    @Override
                    public void run() {
                        handleClickJumpPrivilegeNeedRetry(activity);
                    }
                };
                BaseApp.handler().postDelayed(privilegeRetryTask, delayRetryTime);
            }
            else {
                handleClickJumpPrivilege(activity);
            }
        }
        else {
            jumpPrivilege(activity);
        }
    }

    @Override
    public IPrivilegeBuilder combo(String packageId) {
        setPackageId(packageId);
        return this;
    }

    @Override
    public IPrivilegeBuilder comboAlreadyBuy(String packageVersionId) {
        setPackageVersionId(packageVersionId);
        alreadyBuyCombo();
        return this;
    }

    @Override
    public IPrivilegeBuilder fromMyRights(String userId, String packageVersionId, String rightsVersionId) {
        isFromMine = true;
        setUrId(userId).setPackageVersionId(packageVersionId).setRightsVersionId(rightsVersionId);
        return this;
    }

    @Override
    public IPrivilegeBuilder fromOther(String rightsId) {
        isFromMine = false;
        setRightsId(rightsId);
        return this;
    }

    public String getActTypeTage() {
        return actTypeTage;
    }

    public String getDealRewardActiveUrl() {
        return dealRewardActiveUrl;
    }

    public String getFissionPackTag() {
        return fissionPackTag;
    }

    public String getOnlineDrId() {
        return onlineDrId;
    }

    public String getPackageFlag() {
        return packageFlag;
    }

    @Override
    public String getPackageId() {
        return packageId;
    }

    @Override
    public String getPackageVersionId() {
        return packageVersionId;
    }

    @Override
    public String getProtocolUrl() {
        return protocolUrl;
    }

    @Override
    public String getRightsId() {
        return rightsId;
    }

    @Override
    public String getRightsVersionId() {
        return rightsVersionId;
    }

    @Override
    public String getUrId() {
        return urId;
    }

    public String getUsablePackTag() {
        return usablePackTag;
    }

    @Override
    public boolean isBuyCombo() {
        return hasBuyCombo;
    }

    @Override
    public boolean isBuyPrivilege() {
        return StringUtils.isNotEmpty(urId) && NumberUtils.toInt(urId, -1) > 0 &&
                StringUtils.isNotEmpty(packageVersionId) && NumberUtils.toInt(packageVersionId, -1) > 0 &&
                StringUtils.isNotEmpty(rightsVersionId) && NumberUtils.toInt(rightsVersionId, -1) > 0;
    }

    @Override
    public boolean isFromMine() {
        return isFromMine;
    }

    /**
     * These three checks compare packageFlag, ignoring case, with "2", "3" and "1" respectively.
     */
    public boolean isHomeOwnerPackage() {
        return StringUtils.isEqualsIgnoreCase(packageFlag, "2");
    }

    public boolean isNeighborPackage() {
        return StringUtils.isEqualsIgnoreCase(packageFlag, "3");
    }

    public boolean isNeighborPackageLabel() {
        return StringUtils.isEqualsIgnoreCase(packageFlag, "1");
    }

    @Override
    public void jumpCombo(final ActivityFrame activity) {
        if (ToolUtils.isNotFinish(activity)) {
            if (isBuyCombo() && delayRetryTime > 0) {
                comboRetryTask = new Runnable() {
                    // Posts the same task again only while a delay is set, the task is still
                    // referenced and the activity is alive. Any one of these failing stops the
                    // polling.
                    public void goon() {
                        if (delayRetryTime > 0 && comboRetryTask != null) {
                            if (ToolUtils.isNotFinish(activity)) {
                                BaseApp.handler().postDelayed(comboRetryTask, delayRetryTime);
                            }
                        }
                    }

                    @Override
                    public void run() {
                        ApiCup.get().getUserPackageInfo(activity.getLifecycle(), packageVersionId, new OnLoadListener<BuyComboAllBean>() {
                            @Override
                            public void onError(int code, String msg) {
                                super.onError(code, msg);
                                goon();
                            }

                            @Override
                            public void onSuccess(BuyComboAllBean object) {
                                // Compares the raw "data" text of the response, not the parsed
                                // bean. An empty object "{}" is treated as not ready and leads to
                                // another poll.
                                if (!StringUtils.isEquals("{}", GsonUtils.optString(getResult(), "data"))) {
                                    if (ToolUtils.isNotFinish(activity)) {
                                        RouterPrivilege.purchaseCombo()
                                                .withParcelable("Item", PrivilegeDetailBuilder.this)
                                                .navigation(activity, mOnActivityResultListener);
                                    }
                                }
                                else {
                                    goon();
                                }
                            }
                        });
                    }
                };
                BaseApp.handler().postDelayed(comboRetryTask, delayRetryTime);
            }
            else {
                RouterPrivilege.purchaseCombo()
                        .withParcelable("Item", this)
                        .navigation(activity, mOnActivityResultListener);
            }
        }
    }

    @Override
    public void jumpPrivilege(ActivityFrame activity) {
        if (ToolUtils.isNotFinish(activity)) {
            RouterPrivilege.privilegeDetail()
                    .withParcelable("Item", this)
                    .navigation(activity, mOnActivityResultListener);
        }
    }

    @Override
    public void prepare() {
        comboRetryTask = null;
        privilegeRetryTask = null;
        delayRetryTime = -1;

        urId = null;
        packageVersionId = null;
        rightsVersionId = null;
        rightsId = null;
        packageId = null;
        hasBuyCombo = false;
        isFromMine = false;

        resNum = 0;
        mOnActivityResultListener = null;
        packageFlag = null;
        dealRewardActiveUrl = null;

        onlineDrId = null;
        usablePackTag = null;
        fissionPackTag = null;
        actTypeTage = null;
        protocolUrl = null;
    }

    @Override
    public IPrivilegeBuilder setActTypeTag(String actTypeTage) {
        this.actTypeTage = actTypeTage;
        return this;
    }

    @Override
    public IPrivilegeBuilder setDealRewardActiveUrl(String dealRewardActiveUrl) {
        this.dealRewardActiveUrl = dealRewardActiveUrl;
        return this;
    }

    @Override
    public IPrivilegeBuilder setDelayRetry() {
        delayRetryTime = 3000;
        return this;
    }

    @Override
    public IPrivilegeBuilder setFissionPackTag(String fissionPackTag) {
        this.fissionPackTag = fissionPackTag;
        return this;
    }

    @Override
    public IPrivilegeBuilder setOnlineDrId(String onlineDrId) {
        this.onlineDrId = onlineDrId;
        return this;
    }

    @Override
    public IPrivilegeBuilder setPackageFlag(String packageFlag) {
        this.packageFlag = packageFlag;
        return this;
    }

    @Override
    public IPrivilegeBuilder setPackageId(String packageId) {
        this.packageId = packageId;
        return this;
    }

    @Override
    public IPrivilegeBuilder setPackageVersionId(String packageVersionId) {
        this.packageVersionId = packageVersionId;
        return this;
    }

    @Override
    public IPrivilegeBuilder setProtocolUrl(String protocolUrl) {
        this.protocolUrl = protocolUrl;
        return this;
    }

    @Override
    public IPrivilegeBuilder setResNum(int num) {
        this.resNum = num;
        return this;
    }

    @Override
    public IPrivilegeBuilder setResultListener(OnActivityResultListener listener) {
        this.mOnActivityResultListener = listener;
        return this;
    }

    @Override
    public IPrivilegeBuilder setRightsId(String rightsId) {
        this.rightsId = rightsId;
        return this;
    }

    @Override
    public IPrivilegeBuilder setRightsVersionId(String rightsVersionId) {
        this.rightsVersionId = rightsVersionId;
        return this;
    }

    @Override
    public IPrivilegeBuilder setUrId(String urId) {
        this.urId = urId;
        return this;
    }

    @Override
    public IPrivilegeBuilder setUsablePackTag(String usablePackTag) {
        this.usablePackTag = usablePackTag;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.urId);
        dest.writeString(this.packageVersionId);
        dest.writeString(this.rightsVersionId);
        dest.writeString(this.rightsId);
        dest.writeString(this.packageId);
        dest.writeByte(this.hasBuyCombo ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFromMine ? (byte) 1 : (byte) 0);
        dest.writeInt(this.resNum);
        dest.writeString(this.packageFlag);
        dest.writeString(this.dealRewardActiveUrl);
        dest.writeString(this.onlineDrId);
        dest.writeString(this.usablePackTag);
        dest.writeString(this.fissionPackTag);
        dest.writeString(this.actTypeTage);
        dest.writeString(this.protocolUrl);
    }

    protected PrivilegeDetailBuilder(Parcel in) {
        // Reads in the same order as writeToParcel. Field initializers still run, so
        // delayRetryTime starts at -1 and the copy never polls.
        this.urId = in.readString();
        this.packageVersionId = in.readString();
        this.rightsVersionId = in.readString();
        this.rightsId = in.readString();
        this.packageId = in.readString();
        this.hasBuyCombo = in.readByte() != 0;
        this.isFromMine = in.readByte() != 0;
        this.resNum = in.readInt();
        this.packageFlag = in.readString();
        this.dealRewardActiveUrl = in.readString();
        this.onlineDrId = in.readString();
        this.usablePackTag = in.readString();
        this.fissionPackTag = in.readString();
        this.actTypeTage = in.readString();
        this.protocolUrl = in.readString();
    }

    /**
     * Required by Parcelable so the router can rebuild the builder on the receiving page.
     */
    public static final Creator<PrivilegeDetailBuilder> CREATOR = new Creator<PrivilegeDetailBuilder>() {
        @Override
        public PrivilegeDetailBuilder createFromParcel(Parcel source) {
            return new PrivilegeDetailBuilder(source);
        }

        @Override
        public PrivilegeDetailBuilder[] newArray(int size) {
            return new PrivilegeDetailBuilder[size];
        }
    };

    @Override
    public void jumpPrivilege() {
        RouterPrivilege.privilegeDetail()
                .withParcelable("Item", this)
                .navigation();
    }

    @Override
    public void jumpCombo() {
        if (isBuyCombo() && delayRetryTime > 0) {
            comboRetryTask = new Runnable() {
                public void goon() {
                    if (delayRetryTime > 0 && comboRetryTask != null) {
                        BaseApp.handler().postDelayed(comboRetryTask, delayRetryTime);
                    }
                }

                @Override
                public void run() {
                    // A null lifecycle means the request is not bound to any activity.
                    ApiCup.get().getUserPackageInfo(null, packageVersionId, new OnLoadListener<BuyComboAllBean>() {
                        @Override
                        public void onError(int code, String msg) {
                            super.onError(code, msg);
                            goon();
                        }

                        @Override
                        public void onSuccess(BuyComboAllBean object) {
                            if (!StringUtils.isEquals("{}", GsonUtils.optString(getResult(), "data"))) {
                                RouterPrivilege.purchaseCombo()
                                        .withParcelable("Item", PrivilegeDetailBuilder.this)
                                        .navigation();
                            }
                            else {
                                goon();
                            }
                        }
                    });
                }
            };
            BaseApp.handler().postDelayed(comboRetryTask, delayRetryTime);
        }
        else {
            RouterPrivilege.purchaseCombo()
                    .withParcelable("Item", this)
                    .navigation();
        }
    }
}
