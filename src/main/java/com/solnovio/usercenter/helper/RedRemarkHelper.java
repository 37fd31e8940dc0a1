/*
 * Chooses a badge's shape from a value and from whether a key is recorded in the SOON_RED_REMARK
 * preferences. Keys are kept separate per organization and user. saveRedRemark records a key the
 * first time it is called for it, and after that setRedRemark always gives that key shape 4.
 */
package com.solnovio.usercenter.helper;

import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.commune.view.BadgeViewPro;

public class RedRemarkHelper {
    private static SPUtils mSp = SPUtils.get("SOON_RED_REMARK");

    public interface Key {
        String YIJIA_INDEX_SERVICE = "YIJIA_INDEX_SERVICE";
        String WALLET_SERVICE = "WALLET_SERVICE";
    }

    private static String getKey(String key1, String key2) {
        // Builds keys as key1_orgId_userId_key2. For example, WALLET_SERVICE with org 7, user 42
        // and key2 x gives WALLET_SERVICE_7_42_x.
        return String.format("%s_%s_%s_%s", key1, BaseRequest.orgId(), BaseRequest.userId(), key2);
    }

    public static void saveRedRemark(String key1, String key2) {
        final String key = getKey(key1, key2);
        if (!mSp.hasKey(key)) {
            mSp.write(key, key);
        }
    }

    public static void setRedRemark(String key1, String key2, String value, BadgeViewPro badge) {
        // An empty value leaves the badge untouched. For a key that is not recorded, "0" gives
        // shape 4, "1" gives shape 0, and any other value, such as "5", gives shape 3 showing that
        // text.
        if (StringUtils.isEmpty(value)) return;

        final String key = getKey(key1, key2);
        if (mSp.hasKey(key)) {
            badge.setShapeType(4);
        } else {
            if (StringUtils.isEquals("0", value)) {
                badge.setShapeType(4);
            } else if (StringUtils.isEquals("1", value)) {
                badge.setShapeType(0);
            } else {
                badge.setShapeType(3, value);
            }
        }
    }


}
