/*
 * LitePal-stored record of a user's activity sign-in for one calendar day, with status flags kept
 * as the string "1". findSignInfo looks up the row for a uid and today's date. toSign either marks
 * that row as signed or saves the given record as today's signed row.
 */
package com.solnovio.plank.bean;

import com.dorvilin.base.utils.DateUtils;
import com.dorvilin.base.utils.StringUtils;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

public class ActivitySignInfo extends LitePalSupport {
    private String activityId;
    private String isShow;
    private String signinStatus;
    private String url;

    /**
     * Stored as a yyyy-MM-dd string and matched by equality against today's date, so a record from
     * a previous day is never found.
     */
    private String signDate; //暂须 时间格式 没有boolean 型
    private String uid;

    public ActivitySignInfo() {
    }

    public static ActivitySignInfo findSignInfo(String uid) {
        if (StringUtils.isNotEmpty(uid)) {
          // Only rows whose uid and signDate both match are considered; findFirst returns null
          // when no row matches.
          return LitePal.where("uid = ? and signDate = ?", uid, getToday()).findFirst(ActivitySignInfo.class);
        }
        // A null or empty uid skips the query and yields null.
        return null;
    }

    private static String getToday() {
        return DateUtils.getNowTime("yyyy-MM-dd");
    }

    public static void toSign(String uid, ActivitySignInfo info) {
        ActivitySignInfo signInfo = ActivitySignInfo.findSignInfo(uid);
        if (signInfo != null) {
            if (!signInfo.isSign()) {
                signInfo.signinStatus = "1";
                signInfo.signDate = getToday();
                // The existing row is updated in place by its LitePal id; a row that is already
                // signed is left untouched.
                signInfo.update(signInfo.getBaseObjId());
            }
        } else {
            // With no row for today, the supplied info becomes the new row; a null info means
            // nothing is stored.
            if (info != null) {
                info.signinStatus = "1";
                info.uid = uid;
                info.signDate = getToday();
                info.save();
            }
        }
    }

    public String getActivityId() {
        return activityId;
    }

    public String getActivityUrl() {
        return url;
    }

    public boolean isShowActivity() {
        return "1".equals(isShow);
    }

    public boolean isSign() {
        return "1".equals(signinStatus);
    }

    public String getIsShow() {
        return isShow;
    }

    public String getSigninStatus() {
        return signinStatus;
    }
}
