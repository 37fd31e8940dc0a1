/*
 * Static helpers for gating user actions and for small UI tasks. getLoginEventForOld runs the
 * login, owner-verification and nickname checks that the ENTROUNCE value asks for, in that order,
 * and stops at the first one that fails; the login and verification checks also show a prompt
 * dialog. A true result tells the caller to stop. The badge helpers keep one QBadgeView per view
 * in a view tag, so repeated calls update the same badge. The remaining helpers read the app's
 * channel value, test whether the user is a member of the current org, and mask the middle of a
 * phone number.
 */
package com.solnovio.service.router;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dorvilin.base.utils.AndroidInfoUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.constant.SpConstant;
import com.solnovio.common.worn.DoubleBtnDialogFragment;
import com.solnovio.service.oldView.UserIdentifyTipsDialog;

import q.rorbin.badgeview.QBadgeView;

public class InnerRouterUtil {

    /**
     * Each check runs only for the ENTROUNCE values that include it. For example, with
     * LOGIN_VERIFY_SIGN and a user who is logged in but unverified, disposeLogin returns false,
     * disposeVerify shows its dialog and returns true, and the nickname check is never reached.
     */
    public static boolean getLoginEventForOld(Activity activity, ENTROUNCE entrounce) {
        boolean isDisposed = false;
        if (entrounce == ENTROUNCE.LOGIN_SIGN || entrounce == ENTROUNCE.LOGIN_VERIFY_SIGN
                || entrounce == ENTROUNCE.LOGIN_NICKHEAD_SIGN
                || entrounce == ENTROUNCE.LOGIN_VERIFY_NICKHEAD_SIGN) {
            isDisposed = disposeLogin(activity);
            if (isDisposed == true) {
                return isDisposed;
            }
        }
        if (!isDisposed) {
            //是否是要求认证
            if (entrounce == ENTROUNCE.VERIFY_SIGN || entrounce == ENTROUNCE.LOGIN_VERIFY_SIGN
                    || entrounce == ENTROUNCE.LOGIN_VERIFY_NICKHEAD_SIGN) {
                isDisposed = disposeVerify(activity);
                if (isDisposed == true) {
                    return isDisposed;
                }
            }
        }
        if (!isDisposed) {
            //是否是要求昵称头像
            if (entrounce == ENTROUNCE.NICKHEAD_SIGN || entrounce == ENTROUNCE.LOGIN_NICKHEAD_SIGN
                    || entrounce == ENTROUNCE.LOGIN_VERIFY_NICKHEAD_SIGN) {
                // When the FIRST_OPENNICKHEAD flag is set, the nickname check is skipped.
                // Otherwise disposeNickHead decides, returning true only when issetnickname is 0.
                // No dialog is shown in this branch.
                boolean havaShowTipsFirst = SpHelper.getConfig().readBoolean(SpConstant.FIRST_OPENNICKHEAD);
                if (havaShowTipsFirst) {
                    isDisposed = false;
                } else {
                    isDisposed = disposeNickHead(activity);
                }

            }
        }
        return isDisposed;
    }

    private static boolean disposeLogin(final Activity activity) {
        boolean isDisposed = false;
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        // An org status below 2 is treated as not logged in. The dialog's left button opens the
        // login route and the right button's callback does nothing. True is returned as soon as
        // the dialog is shown, whichever button the user later presses.
        if (userInfoService.getCurrentOrgStatus() < 2) {
            isDisposed = true;
            UserIdentifyTipsDialog.showDialog(activity, "您尚未登录，是否去登录？",
                    new DoubleBtnDialogFragment.OnCommonDialogListener() {
                        @Override
                        public void pressLeftCallBack(View v) {
                            RouterLogin.login().navigation();
                        }

                        @Override
                        public void pressRightCallBack(View v) {

                        }
                    });
        }
        return isDisposed;
    }

    private static boolean disposeVerify(final Activity activity) {
        boolean isDisposed = false;
        UserBean currentUser = RouterLogin.getUserInfoService().getUser();
        // A current verified org of 0 means the user has no owner verification. The left button
        // opens building selection, preset with the current city's org id and name under the
        // AREAID and AREANAME extras.
        if (currentUser.getCurrentVerifyOrg() == 0) {
            isDisposed = true;
            UserIdentifyTipsDialog.showDialog(activity, "您尚未业主认证，是否去认证？",
                    new DoubleBtnDialogFragment.OnCommonDialogListener() {
                        @Override
                        public void pressLeftCallBack(View v) {
                            RouterUserCenter.mineChooseBuilding()
                                    .withInt("AREAID",
                                            SoonCityBean.getCityInfo().getOrgId())
                                    .withString("AREANAME",
                                            SoonCityBean.getCityInfo().getOrgName())
                                    .navigation();
                        }

                        @Override
                        public void pressRightCallBack(View v) {

                        }
                    });
        }
        return isDisposed;
    }

    /**
     * Returns true only when the user has not set a nickname (issetnickname 0) and the
     * FIRST_OPENNICKHEAD flag is false. The context argument takes no part in the check.
     */
    public static boolean disposeNickHead(Context context) {
        boolean isDisposed = false;
        UserBean currentUser = RouterLogin.getUserInfoService().getUser();
        int issetnickname = currentUser.issetnickname;
        boolean havaShowTipsFirst = SpHelper.getConfig().readBoolean(SpConstant.FIRST_OPENNICKHEAD);
        if (issetnickname == 0 && !havaShowTipsFirst) {
            isDisposed = true;
        }
        return isDisposed;
    }

    /**
     * Entry kinds that name which checks getLoginEventForOld applies. The combined values run
     * their checks in the order login, verify, nickname.
     */
    public enum ENTROUNCE {
        LOGIN_SIGN(1),
        VERIFY_SIGN(2),
        NICKHEAD_SIGN(3),
        LOGIN_VERIFY_SIGN(4),
        LOGIN_NICKHEAD_SIGN(5),
        LOGIN_VERIFY_NICKHEAD_SIGN(6);
        final int nativeInt;

        ENTROUNCE(int ni) {
            nativeInt = ni;
        }
    }

    ;

    // 获取渠道号
    public static String getChannel() {
        // Reads the channel entry from the app's meta-data, passing commonsoon as the fallback
        // value.
        String market = AndroidInfoUtils.metaData("UMENG_CHANNEL","commonsoon");
        return market;
    }

    // 是否数军邻会
    public static boolean isJunLinHui() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        // True only for a logged-in member whose joined org id, jlhOrgId, equals the current
        // orgId. A member viewing any other org gets false.
        if (userInfoService.isLogin()) {
            UserBean userBean = userInfoService.getUser();
            if (userBean.isJlhMember) {
                // 当前小区为加入小区
                if (userBean.jlhOrgId == userBean.orgId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 消除提示
     */

    public static void hideBadge(View view) {
        // Passing 0 routes to the hide branch of the int overload. The badge stays stored in the
        // view tag for later reuse.
        showBadge(view, 0);
    }

    public static QBadgeView showBadge(View view) {
        // Passing -1 selects the dot style in the int overload.
        return showBadge(view, -1);
    }

    public static QBadgeView showBadge(View view, String badgeText) {
        if (view == null) {
            return null;
        }
        QBadgeView badge = null;
        // Reuses the badge stored under R.id.service_QBadgeView, so a view never gets a second
        // badge; the tag is written only when a new badge is created. Unlike the int overload,
        // this one sets the gravity offset only at creation, so a text badge keeps whatever offset
        // was last set on it.
        if (view.getTag(R.id.service_QBadgeView) != null && view.getTag(R.id.service_QBadgeView) instanceof QBadgeView) {
            badge = (QBadgeView) view.getTag(R.id.service_QBadgeView);
        } else {
            badge = new QBadgeView(view.getContext());
            badge.bindTarget(view);
            badge.setBadgeGravity(8388661);
            badge.setBadgeTextSize(8.0F, true);
            badge.setShowShadow(false);
            badge.setGravityOffset(12.0F, 2.0F, true);
            view.setTag(R.id.service_QBadgeView, badge);
        }
        badge.setBadgeText(badgeText);
        return badge;
    }

    public static QBadgeView showBadge(final View view, int badgeNumber) {
        if (view == null) {
            return null;
        }
        QBadgeView badge = null;
        if (view.getTag(R.id.service_QBadgeView) != null && view.getTag(R.id.service_QBadgeView) instanceof QBadgeView) {
            badge = (QBadgeView) view.getTag(R.id.service_QBadgeView);
        } else {
            badge = new QBadgeView(view.getContext());
            badge.bindTarget(view);
            badge.setBadgeGravity(8388661);
            badge.setBadgeTextSize(8.0F, true);
            badge.setShowShadow(false);
            view.setTag(R.id.service_QBadgeView, badge);
        }

        // A value of 0 hides the badge without animation. Any value at or below -1 becomes -1,
        // which is drawn as a plain dot with padding 3 and a wider offset of 23,10. A positive
        // count resets the offset to 12,2, but the dot's padding of 3 stays on the reused badge.
        if (badgeNumber == 0) {
            badge.hide(false);
        } else if (badgeNumber <= -1) {
            badge.setBadgePadding(3.0F, true);
            badge.setGravityOffset(23.0F, 10.0F, true);
            badge.setBadgeNumber(-1);
        } else {
            badge.setBadgeNumber(badgeNumber);
            badge.setGravityOffset(12.0F, 2.0F, true);
        }
        return badge;
    }

    // 获取手机号模糊处理[中间4位]
    public static String getMobileFuzzy(String myMobilePhone) {
        // Only non-empty 11-character values are masked; for example, 13812345678 becomes
        // 138****5678. Strings of other lengths, and 11-character strings that are not all digits,
        // come back unchanged.
        if (!StringUtils.isEmpty(myMobilePhone) && myMobilePhone.length() == 11) {
            myMobilePhone = myMobilePhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return myMobilePhone;
    }
}
