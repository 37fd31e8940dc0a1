/*
 * Builds the parameter maps for publishing a community event and sends event requests through
 * NetRequestHelper. activeTypeInfor posts an empty map to the event-type endpoint. The two
 * rleaseFabu overloads copy the same fields from a ReleaseRequestDate, leave out optional values
 * that are empty or out of range, default scopeType to "1" and add a fresh random uuid. One
 * overload returns the map for the caller to send. The other posts it straight to the publish
 * endpoint and sends rotationImg only when a picture path is set.
 */
package com.solnovio.service.activity.community;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.frame.log.Dyy;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.oldBean.ReleaseRequestDate;

import java.io.File;
import java.util.HashMap;
import java.util.UUID;

public class EventDataHelper {
    private final Context context;

    public EventDataHelper(Context context) {
        this.context = context;
    }

    /**
     * 活动类型列表
     *
     * @param netRequestHelper
     */
    public void activeTypeInfor(NetRequestHelper netRequestHelper) {
        HashMap<String, Object> paras = new HashMap<>();
        // The request carries no parameters, and the same constant is passed as both the first and
        // the third argument of postRequest.
        netRequestHelper.postRequest(Constant.Event.ACTION_TYPE, paras, Constant.Event.ACTION_TYPE);
    }


    /**
     * 组装发布活动的参数
     * @param releaseRequestDate
     */
    public HashMap<String, Object> rleaseFabu(ReleaseRequestDate releaseRequestDate) {
        HashMap<String, Object> paras = new HashMap<>();

        paras.put("actionType", releaseRequestDate.actionType );   //如果是公益活动为2,其它为1
        paras.put("activetyAdress",releaseRequestDate.activetyAdress); //活动地址
        // A zero or negative activityId leaves the key out, so the request carries no activity ID.
        if (releaseRequestDate.activityId > 0)
            paras.put("activityId", releaseRequestDate.activityId);  //活动ID
        paras.put("activityType",releaseRequestDate.activityType);    //活动类型（0 : 线下 ; 1 : 线上）
        // TextUtils.isEmpty is true for both null and "", so either value drops the optional key
        // rather than sending an empty string.
        if (!TextUtils.isEmpty(releaseRequestDate.beforestart ))
            paras.put("beforestart", releaseRequestDate.beforestart );    //活动开始前提醒 (小时数)
        if (!TextUtils.isEmpty(releaseRequestDate.chargeMoney))
            paras.put("chargeMoney", releaseRequestDate.chargeMoney); //活动收费（元）
        if (!TextUtils.isEmpty(releaseRequestDate.chargeType))
            paras.put("chargeType", releaseRequestDate.chargeType);   //活动收费分类
        paras.put("contact", releaseRequestDate.contact);
        paras.put("detailId", releaseRequestDate.detailId );     //活动内容ID
        paras.put("endTime", releaseRequestDate.endTime );      //活动结束时间
        if (!TextUtils.isEmpty(releaseRequestDate.isAllowrefund ))
            paras.put("isAllowrefund", releaseRequestDate.isAllowrefund );         // 是否允许退款( 1：允许; 0：不允许)
        if (!TextUtils.isEmpty(releaseRequestDate.isCharge ))
            paras.put("isCharge", releaseRequestDate.isCharge );              // 是否收费(1:收费,2:免费)
        if (!TextUtils.isEmpty(releaseRequestDate.isLimit ))
            paras.put("isLimit", releaseRequestDate.isLimit );             //是否限额(1：不限额，2只限最多，3限最少，4(最多与最少都存在))
        paras.put("isSignUpActive", releaseRequestDate.isSignUpActive );       //报名否	String	是否开启报名(true：开启报名 ; false：不开启)
        paras.put("latitude",  releaseRequestDate.latitude);
        paras.put("longitude",  releaseRequestDate.longitude);
        // Only values strictly between 1 and 1000 are sent: 500 is included, while 1, 0 or 1000
        // leave maxLimit out.
        if (releaseRequestDate.maxLimit >1 && releaseRequestDate.maxLimit < 1000){
            paras.put("maxLimit", releaseRequestDate.maxLimit);
        }
        if (releaseRequestDate.minLimit >1 && releaseRequestDate.minLimit<1000){
            // The unary plus on an int leaves the value unchanged, so the bound check and the sent
            // value work exactly as for maxLimit.
            paras.put("minLimit", +releaseRequestDate.minLimit );
        }
        paras.put("orgId", releaseRequestDate.orgId );
        // refundEdnTime is sent only when positive, so 0 means no refund deadline is sent.
        if (releaseRequestDate.refundEdnTime>0)
            paras.put("refundEdnTime", releaseRequestDate.refundEdnTime );  // 退款截止日( 活动开始前退款截止多少小时)
        // A null or empty scopeType still sends the key, set to "1".
        if (!TextUtils.isEmpty(releaseRequestDate.scopeType ))
            paras.put("scopeType", releaseRequestDate.scopeType );     //范围类型(1只限成员 2不限)
        else
            paras.put("scopeType", "1" );   //发布UGC和UGO，默认只限成员
        paras.put("setAddress",releaseRequestDate.setAddress);     // 活动地址（主页地址显示）
        if (!TextUtils.isEmpty(releaseRequestDate.setlat))
            paras.put("setlat", releaseRequestDate.setlat );     //活动地址经纬度
        if (!TextUtils.isEmpty(releaseRequestDate.setlon ))
            paras.put("setlon", releaseRequestDate.setlon );         //活动地址经纬度
        paras.put("signupEndtime", releaseRequestDate.signupEndtime );   //报名截止时间
        paras.put("startTime", releaseRequestDate.startTime );       //活动开始时间
        paras.put("title", releaseRequestDate.title );                  // 活动标题
        paras.put("signupConf", releaseRequestDate.signupConf );
        // This overload always adds the picture, so picPath must not be null: new File(null)
        // throws NullPointerException. An empty path yields a File with an empty path.
        paras.put("rotationImg", new File(releaseRequestDate.picPath));   //轮播图
        // A new random UUID is generated on each call, so two maps built from the same data differ
        // in this key.
        paras.put("uuid", UUID.randomUUID().toString());
        // The whole map, including contact, coordinates and the image path, is written to the
        // error log on each call.
        Log.e("act", "parameters--" + paras.toString());
        return paras;
    }

    /**
     * 发布纯文字活动
     * @param netRequestHelper
     * @param releaseRequestDate
     */
    public void rleaseFabu(NetRequestHelper netRequestHelper, ReleaseRequestDate releaseRequestDate) {
        // Builds the same map as the returning overload, except that rotationImg is optional. It
        // then posts the map itself, so the caller only handles the response.
        HashMap<String, Object> paras = new HashMap<>();

        paras.put("actionType", releaseRequestDate.actionType );   //如果是公益活动为2,其它为1
        paras.put("activetyAdress",releaseRequestDate.activetyAdress); //活动地址
        if (releaseRequestDate.activityId > 0)
            paras.put("activityId", releaseRequestDate.activityId);  //活动ID
        paras.put("activityType",releaseRequestDate.activityType);    //活动类型（0 : 线下 ; 1 : 线上）
        if (!TextUtils.isEmpty(releaseRequestDate.beforestart ))
            paras.put("beforestart", releaseRequestDate.beforestart );    //活动开始前提醒 (小时数)
        if (!TextUtils.isEmpty(releaseRequestDate.chargeMoney))
            paras.put("chargeMoney", releaseRequestDate.chargeMoney); //活动收费（元）
        if (!TextUtils.isEmpty(releaseRequestDate.chargeType))
            paras.put("chargeType", releaseRequestDate.chargeType);   //活动收费分类
        paras.put("contact", releaseRequestDate.contact);
        paras.put("detailId", releaseRequestDate.detailId );     //活动内容ID
        paras.put("endTime", releaseRequestDate.endTime );      //活动结束时间
        if (!TextUtils.isEmpty(releaseRequestDate.isAllowrefund ))
            paras.put("isAllowrefund", releaseRequestDate.isAllowrefund );         // 是否允许退款( 1：允许; 0：不允许)
        if (!TextUtils.isEmpty(releaseRequestDate.isCharge ))
            paras.put("isCharge", releaseRequestDate.isCharge );              // 是否收费(1:收费,2:免费)
        if (!TextUtils.isEmpty(releaseRequestDate.isLimit ))
            paras.put("isLimit", releaseRequestDate.isLimit );             //是否限额(1：不限额，2只限最多，3限最少，4(最多与最少都存在))
        paras.put("isSignUpActive", releaseRequestDate.isSignUpActive );       //报名否	String	是否开启报名(true：开启报名 ; false：不开启)
        paras.put("latitude",  releaseRequestDate.latitude);
        paras.put("longitude",  releaseRequestDate.longitude);
        if (releaseRequestDate.maxLimit >1 && releaseRequestDate.maxLimit < 1000){
            paras.put("maxLimit", releaseRequestDate.maxLimit);
        }
        if (releaseRequestDate.minLimit >1 && releaseRequestDate.minLimit<1000){
            paras.put("minLimit", +releaseRequestDate.minLimit );
        }
        paras.put("orgId", releaseRequestDate.orgId );
        if (releaseRequestDate.refundEdnTime>0)
            paras.put("refundEdnTime", releaseRequestDate.refundEdnTime );  // 退款截止日( 活动开始前退款截止多少小时)
        if (!TextUtils.isEmpty(releaseRequestDate.scopeType ))
            paras.put("scopeType", releaseRequestDate.scopeType );     //范围类型(1只限成员 2不限)
        else
            paras.put("scopeType", "1" );   //发布UGC和UGO，默认只限成员
        paras.put("setAddress",releaseRequestDate.setAddress);     // 活动地址（主页地址显示）
        if (!TextUtils.isEmpty(releaseRequestDate.setlat))
            paras.put("setlat", releaseRequestDate.setlat );     //活动地址经纬度
        if (!TextUtils.isEmpty(releaseRequestDate.setlon ))
            paras.put("setlon", releaseRequestDate.setlon );         //活动地址经纬度
        paras.put("signupEndtime", releaseRequestDate.signupEndtime );   //报名截止时间
        paras.put("startTime", releaseRequestDate.startTime );       //活动开始时间
        paras.put("title", releaseRequestDate.title );                  // 活动标题
        paras.put("signupConf", releaseRequestDate.signupConf );
        // picPath is logged before the File is built, so a null path still appears in the log; a
        // null or empty path leaves the rotationImg key out.
        Dyy.log.getLogger().e("TTTT===111"+releaseRequestDate.picPath);
        if (!TextUtils.isEmpty(releaseRequestDate.picPath))
            paras.put("rotationImg", new File(releaseRequestDate.picPath));   //轮播图
        paras.put("uuid", UUID.randomUUID().toString());
        Log.e("act", "parameters--" + paras.toString());

        // The publish constant is passed as both the first and the third argument, as in
        // activeTypeInfor.
        netRequestHelper.postRequest(Constant.Event.ACTION_FABU, paras, Constant.Event.ACTION_FABU);
    }
}
