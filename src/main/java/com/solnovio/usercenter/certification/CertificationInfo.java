/*
 * Cached bean for the user's real-name certification. It holds name and ID number, masks them for
 * display, and splits the not-certified hint into styled spans. A shared-preferences flag records
 * whether the hint still needs showing. The flag and the cached bean are keyed by version, the
 * base key and user id. Saving info and closing the tip both write the flag, and removeTip clears
 * both the flag and the cached bean.
 */
package com.solnovio.usercenter.certification;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.span.SpanSetting;
import com.solnovio.plank.bean.BaseBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.usercenter.R;

import java.util.ArrayList;

public class CertificationInfo extends BaseBean {

    private boolean auth_switch; // 是否需要认证
    private String auth_tip_description; // 没有认证的提示

    public String name; // 姓名
    public String num; // 身份证

    /**
     * Only the first character is replaced by "*", so a three-character name keeps its last two.
     * An empty name yields "*", and name must not be null.
     */
    public String geStartName() {
        StringBuilder builder = new StringBuilder();
        builder.append("*");
        char[] chars = name.toCharArray();
        if (chars.length != 0) {
            for (int i = 1; i < chars.length; i++) {
                builder.append(chars[i]);
            }
        }
        return builder.toString();
    }

    @Override
    public String getKey() {
        return BaseRequest.version() + super.getKey() + BaseRequest.userId();
    }

    /**
     * Returns an empty list when the description is empty or lacks the phrase. Otherwise the
     * phrase is shown in yellow between the text before and after its first occurrence, and only
     * the first two split pieces are used.
     */
    public ArrayList<SpanSetting> getNotAuthTipDescription() {
        ArrayList<SpanSetting> list = new ArrayList<>();
        if (!TextUtils.isEmpty(auth_tip_description)) {
            if (auth_tip_description.contains("实名认证")) {
                String[] strings = auth_tip_description.split("实名认证");
                if (strings.length > 1) {
                    list.add(new SpanSetting().setCharSequence(strings[0]));
                    list.add(new SpanSetting().setCharSequence("实名认证").setColor(UIUtils.getColor(R.color.combo_yellow_label)));
                    list.add(new SpanSetting().setCharSequence(strings[1]));
                }else {
                    // split drops trailing empty pieces. A description ending with the phrase
                    // therefore gives one piece, and one equal to the phrase gives none, which
                    // this check turns into "".
                    list.add(new SpanSetting().setCharSequence(strings.length > 0 ? strings[0] : ""));
                    list.add(new SpanSetting().setCharSequence("实名认证").setColor(UIUtils.getColor(R.color.combo_yellow_label)));
                }

            }
        }
        return list;
    }

    /**
     * Keeps the first and last character around sixteen asterisks, so an 18-character number keeps
     * its length. Empty input gives "".
     */
    public String getStartNum() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(num)) {
            builder.append(num.charAt(0));
            builder.append("****************");
            builder.append(num.charAt(num.length() - 1));
        }
        return builder.toString();
    }

    public boolean isNotEmpty() {
        return StringUtils.isNotEmpty(name) && StringUtils.isNotEmpty(num);
    }

    public boolean isOpenAuth() {
        return auth_switch;
    }

    /**
     * True only when this instance lacks a name or number, the auth switch is on, and no tip flag
     * has been written under the shared key.
     */
    public boolean needTip() {
        return !isNotEmpty() && isOpenAuth() && !SpHelper.getSoonConfig().hasKey(new CertificationInfo().getKey());
    }

    public String notAuthTipDescription() {
        return auth_tip_description;
    }

    public static void closeTip() {
        SpHelper.getSoonConfig().write(new CertificationInfo().getKey(), "1");
    }

    public static void removeTip() {
        SpHelper.getSoonConfig().remove(new CertificationInfo().getKey());
        CertificationInfo infoCache = get(CertificationInfo.class);
        if (infoCache != null) {
            infoCache.delete();
        }
    }

    public static void saveCertificationInfo(String name, String num) {
        CertificationInfo info = new CertificationInfo();
        info.name = name;
        info.num = num;
        info.save();
        SpHelper.getSoonConfig().write(new CertificationInfo().getKey(), "1");
    }
}
