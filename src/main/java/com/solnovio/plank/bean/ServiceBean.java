/*
 * Models one service entry that Gson fills from JSON, LitePal stores with serviceId as a unique
 * column, and Java serialization can carry, together with nested share content and analytics
 * context. The event fields are kept out of the table. They are set through the chained
 * setEventName, setCurrentPageName and setEventLable before buriedPoint builds and sends one
 * analytics event from them. The getters turn raw fields into usable values: empty or fallback
 * defaults, a numeric target id with spaces stripped, a wallet tap name chosen by serviceId, and
 * flags derived from string codes.
 */
package com.solnovio.plank.bean;

import android.text.TextUtils;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.frame.analysis.Analy;
import com.frame.analysis.interfaces.IAnalysisEvent;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Field;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;

public class ServiceBean extends LitePalSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    public long id;
    public String targetId;
    public String serviceImage3;
    public int mini_program_type;
    public String name;
    public String redremark;
    public String serviceImage2;
    public int orgId;
    public int activityId;
    public String serviceImage1;
    public int hiddenbar;
    public String serviceTag;
    public int item_type;
    public int orderId;
    public String isAvailable;
    public boolean doAnim;
    public String serviceType;
    public String serviceName;
    public String h5Title;
    public String recommendId;
    /**
     * Gson accepts either reimageUrl or picture for this field and writes it back as reimageUrl.
     * h5Url below does the same with targrtUrl.
     */
    @SerializedName(value = "reimageUrl", alternate = "picture")
    public String reimageUrl;
    public String userName;
    public String streamname;
    @SerializedName(value = "h5Url", alternate = "targrtUrl")
    public String h5Url;
    public String storeName;
    public String viewPurview;
    public String reason;
    public int isvip;
    public String path;
    public int subtype;
    public String serviceH5Url;
    public String changePic;
    public String state;
    public String serviceDescription;
    /**
     * Ignored by LitePal, so not stored. These three fields only feed buriedPoint.
     */
    @Column(ignore = true)
    public String eventName;//埋点名称
    @Column(ignore = true)
    public String currentPageName;//当前所在的页面
    @Column(ignore = true)
    public String eventLable;//埋点标签


    //享开销 分享内容
    public ShareInfo shareParam;

    @Column(defaultValue = "unknown", unique = true)
    public int serviceId;

    /**
     * Inner, non-static class, so each ShareInfo instance is tied to an enclosing ServiceBean.
     */
    public class ShareInfo extends LitePalSupport implements Serializable {
        @Column(defaultValue = "unknown", unique = true)
        public int shareId;
        public String shareTitle;
        public String shareContent;
        public String shareUrl;
        public String sharePicture;

        @Override
        public String toString() {
            // Reflects over the public fields, inherited ones included, and appends each as
            // name:value followed by a newline and --->. A field that cannot be read prints a
            // stack trace and is skipped, so building the string continues past it.
            Field[] fields = ShareInfo.class.getFields();
            StringBuffer sb = new StringBuffer();
            sb.append("[NAME]:" + ShareInfo.class.getName() + "\n");
            for (int i = 0; i < fields.length; i++) {
                try {
                    sb.append(fields[i].getName() + ":" + fields[i].get(this) + "\n--->");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
        }
    }

    public ServiceBean() {
        hiddenbar = 0;
    }

    public String getRedremark() {
        return Optional.of(redremark).orElse("0");
    }


    /**
     * Sends nothing unless both eventName and currentPageName are non-empty, so callers set them
     * through the chained setters first. serviceId and serviceType become strings by
     * concatenation, so a null serviceType is sent as the text null. over() then finishes the
     * event.
     */
    public void buriedPoint() {
        if (StringUtils.isEmpty(eventName)) {
            return;
        }
        if (StringUtils.isEmpty(currentPageName)) {
            return;
        }
        IAnalysisEvent event = Analy.get().createEvent(eventName, currentPageName);
        if (StringUtils.isNotEmpty(eventLable)) {
            event.setLable(eventLable);
        }
        event.put("service_id", serviceId + "")
                .put("service_name", serviceName)
                .put("service_type", serviceType + "")
                .put("h5_url", serviceH5Url)
                .put("miniprogram_user_name", userName)
                .put("miniprogram_user_name", userName)
                .put("miniprogram_path", path);
        event.over();
    }

    /**
     * getId and setId read and write serviceId, not the separate long id field.
     */
    public int getId() {
        return serviceId;
    }

    public void setId(int id) {
        this.serviceId = id;
    }

    public String getServiceType() {
        return TextUtils.isEmpty(serviceType) ? "" : serviceType;
    }

    public String getStoreName() {
        // Falls back from storeName to serviceName and then to the literal 商品 through nested
        // Optional calls.
        return Optional.of(storeName).orElse(Optional.of(serviceName).orElse("商品"));
    }

    public int getTargetId() {
        // Strips spaces and writes the result back into targetId before parsing, so a raw " 12 3"
        // becomes "123" and yields 123.
        if (targetId != null) {
            targetId = targetId.replace(" ", "");
        }
        return NumberUtils.toInt(targetId);
    }

    public String getViewPurview() {
        if (viewPurview == null) {
            return "";
        }
        return viewPurview;
    }

    public String getWalletTap() {
        String walletTap = "";
        // Example: serviceId 74 yields PhonePayTap. Any id not listed, such as 73 or 78, yields an
        // empty string.
        switch (serviceId) {
            case 71:
                walletTap = "PropertyPayTap";
                break;
            case 72:
                walletTap = "BalancePayTap";
                break;
            case 74:
                walletTap = "PhonePayTap";
                break;
            case 75:
                walletTap = "LivingPayTap";
                break;
            case 76:
                walletTap = "TicketTap";
                break;
            case 77:
                walletTap = "HgFundTap";
                break;
            case 79:
                walletTap = "TbActivateTap";
                break;
            case 80:
                walletTap = "CheckPeccancy";
                break;
        }
        return walletTap;
    }

    public boolean isAll() {
        return "all".equals(serviceType);
    }

    public boolean isAvailable() {
        // The stored code "0" means available. "1", any other text, or null gives false.
        return "0".equals(isAvailable);
    }

    public ServiceBean setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
        return this;
    }

    public ServiceBean setEventLable(String eventLable) {
        this.eventLable = eventLable;
        return this;
    }

    public ServiceBean setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    /**
     * Copies every field, including the event context. shareParam is copied by reference, so both
     * beans point at the same ShareInfo.
     */
    public ServiceBean(ServiceBean other) {
        this.id = other.id;
        this.targetId = other.targetId;
        this.serviceImage3 = other.serviceImage3;
        this.mini_program_type = other.mini_program_type;
        this.name = other.name;
        this.redremark = other.redremark;
        this.serviceImage2 = other.serviceImage2;
        this.orgId = other.orgId;
        this.activityId = other.activityId;
        this.serviceImage1 = other.serviceImage1;
        this.hiddenbar = other.hiddenbar;
        this.serviceTag = other.serviceTag;
        this.item_type = other.item_type;
        this.orderId = other.orderId;
        this.isAvailable = other.isAvailable;
        this.doAnim = other.doAnim;
        this.serviceType = other.serviceType;
        this.serviceName = other.serviceName;
        this.h5Title = other.h5Title;
        this.recommendId = other.recommendId;
        this.reimageUrl = other.reimageUrl;
        this.userName = other.userName;
        this.streamname = other.streamname;
        this.h5Url = other.h5Url;
        this.storeName = other.storeName;
        this.viewPurview = other.viewPurview;
        this.reason = other.reason;
        this.shareParam = other.shareParam;
        this.isvip = other.isvip;
        this.path = other.path;
        this.subtype = other.subtype;
        this.serviceH5Url = other.serviceH5Url;
        this.changePic = other.changePic;
        this.state = other.state;
        this.serviceDescription = other.serviceDescription;
        this.eventName = other.eventName;
        this.currentPageName = other.currentPageName;
        this.eventLable = other.eventLable;
        this.serviceId = other.serviceId;
    }

}
