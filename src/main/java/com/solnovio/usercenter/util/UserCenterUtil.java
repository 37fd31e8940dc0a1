/*
 * Static helpers for the user-center screens, grouped into four jobs: building URLs and prefixed
 * IDs, turning plain strings into styled Android spans, showing badges on views, and installing a
 * bundled APK. The class keeps no mutable state of its own. Badges are cached on each target view
 * as a tag under the single R.id.soon_qbadgeview key, so the count and text variants of showBadge
 * reuse and reconfigure the same badge object. Organisation data goes to the SoonCityBean obtained
 * from getCityInfo, and the open-door APK is copied into the app's external cache before the
 * installer is launched.
 */
package com.solnovio.usercenter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.span.SpanSetting;
import com.frame.log.Dyy;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.topic.Topic;
import com.galdavo.jianxiexpression.topic.TopicText;
import com.solnovio.plank.bean.SoonCityBean;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.usercenter.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class UserCenterUtil {

    public final static String mEventType = "我";
    /**
     * Each prefix below is its app id plus an underscore; disposeID uses the prefixes to tag bare
     * ids.
     */
    public final static String WUYE_APPID = "wy";
    public final static String WUYE_PROFIX = "wy" + "_";
    public final static String YIJIA_APPID = "imo2o";
    public final static String YIJIA_PROFIX = "imo2o" + "_";

    /**
     * description H5 URL拼接 TOKEN
     */
    public static String appendAssesToken(String url) {

        if (!url.contains("http") && !url.contains("https")) {
            return url;
        }

        if (url.contains("javascript:")) {
            return url;
        }

        String token = BaseRequest.token();

        if (TextUtils.isEmpty(token)) {
            return url;
        }

        if (url.contains("?")) {
            return url + "&access_token=" + token;
        } else {
            return url + "?access_token=" + token;
        }

    }

    /**
     * Any appId other than YIJIA_APPID falls to the WUYE prefix, so appId must be non-null and an
     * unknown app is treated as WUYE. Example: ("imo2o", "123") gives "imo2o_123", ("x", "123")
     * gives "wy_123", and an id that already holds the prefix, or an empty id, is returned as is.
     */
    public static String disposeID(String appId, String id) {

        if (appId.equals(YIJIA_APPID)) {
            if (TextUtils.isEmpty(id) || id.contains(YIJIA_PROFIX)) {
                return id;
            } else {
                return YIJIA_PROFIX + id;
            }
        } else {
            if (TextUtils.isEmpty(id) || id.contains(WUYE_PROFIX)) {
                return id;
            } else {
                return WUYE_PROFIX + id;
            }
        }

    }


    /**
     * Goes through showBadge, so a view that has no badge yet gets one created and tagged before
     * it is hidden.
     */
    public static void hideBadge(View view) {
        showBadge(view, 0);
    }

    /**
     * Appended to the DCIM path by getPhotoCacheDir.
     */
    private static final String PHOTO_DIR = "/jy/photo/";

    public static String getExternalStorageDCIM() {
        File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = file.getPath();
        // Only on devices where DeviceUtil.isZte() is true and the DCIM folder is missing, every
        // "/sdcard" in the path is rewritten; for example "/sdcard/DCIM" becomes
        // "/sdcard-ext/DCIM".
        if (DeviceUtil.isZte() && !file.exists()) {
            path = path.replace("/sdcard", "/sdcard-ext");
        }
        return path;
    }

    /**
     * @return 保存图片的路径
     */
    public static String getPhotoCacheDir() {
        return getExternalStorageDCIM() + PHOTO_DIR;
    }

    /**
     * The split is taken on the final string, so the currency sign counts as part of the integer
     * part. Example: ("12.50", true) gives "¥12.50", arrMoney[0] is "¥12" (length 3), so
     * characters 0 to 3 stay at full size and the dot plus "50" are scaled to 0.9. Text without a
     * dot gets no spans.
     */
    public static SpannableString setPriceSize(String text, boolean symbol) {
        String str = text;
        if (symbol) {
            str = "¥" + str;
        }
        SpannableString ss = new SpannableString(str);
        if (str.contains(".")) {
            RelativeSizeSpan beforePointSpan = new RelativeSizeSpan(1.0f);
            RelativeSizeSpan afterPointSpan = new RelativeSizeSpan(0.9f);
            String[] arrMoney = str.split("\\.");
            ss.setSpan(beforePointSpan, 0, arrMoney[0].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(afterPointSpan, arrMoney[0].length(), str.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return ss;
    }

    /**
     * 支持显示特殊字样
     */
    public static List<SpanSetting> protocal(String result) {
        // Returns two runs at font size 10: a fixed grey prompt, then the contact number in the
        // second colour. An empty result falls back to a fixed number.
        List<SpanSetting> spanSettings = new ArrayList<>();
        SpanSetting spanSetting = new SpanSetting();
        spanSetting.setFontSize(10);
        spanSetting.setColor(UIUtils.getColor(R.color.c_9B9A98));
        spanSetting.setCharSequence("认证中有任何问题，请拨打");

        SpanSetting spanSetting1 = new SpanSetting();
        spanSetting1.setFontSize(10);
        spanSetting1.setColor(UIUtils.getColor(R.color.c_F39910));
        if (StringUtils.isEmpty(result)) {
            spanSetting1.setCharSequence("400-0000-000");
        } else {
            spanSetting1.setCharSequence(result);
        }

        spanSettings.add(spanSetting);
        spanSettings.add(spanSetting1);
        return spanSettings;

    }

    /**
     * Each field is written only when it carries a value: -1 means no orgId, and null or empty
     * strings are skipped. Each write calls save() on its own, so one call can save up to three
     * times.
     */
    public static void saveOrgInfo(final int orgId, final String orgAddress, final String orgName) {

        SoonCityBean soonCityBean = SoonCityBean.getCityInfo();
        if (orgId != -1) {
            soonCityBean.setOrgId(orgId).save();
        }

        if (!TextUtils.isEmpty(orgName)) {
            soonCityBean.setOrgName(orgName).save();
        }

        if (!TextUtils.isEmpty(orgAddress)) {
            soonCityBean.setOrgAddress(orgAddress).save();
        }


    }

    /**
     * 显示不带数字的小红点
     */
    public static Badge showBadge(View view) {
        return showBadge(view, -1);
    }

    /**
     * A count of 0 hides the badge, any negative count draws the numberless form with its own
     * padding and offsets, and a positive count shows the number with smaller offsets. The style
     * is set only when the badge is first created, so later calls just reuse the cached badge and
     * change its state.
     */
    public static Badge showBadge(View view, int count) {

        int key = R.id.soon_qbadgeview;

        // 将 Badge 存放到 View 的tag中,再次调用该方法时,将不再创建
        if (view == null) {
            return null;
        }

        Badge badgeView;

        if (view.getTag(key) != null && view.getTag(key) instanceof Badge) {
            badgeView = (Badge) view.getTag(key);
        } else {
            badgeView = new QBadgeView(view.getContext());
            badgeView.bindTarget(view);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setBadgeTextSize(8, true);
            badgeView.setShowShadow(false);
            view.setTag(key, badgeView);
        }
        if (count == 0) {
            badgeView.hide(false);
        } else if (count <= -1) {
            badgeView.setBadgePadding(3, true);
            badgeView.setGravityOffset(23, 10, true);
            badgeView.setBadgeNumber(-1);
        } else {
            badgeView.setBadgeNumber(count);
            badgeView.setGravityOffset(12, 2, true);
        }
        return badgeView;
    }

    /**
     * 根据string串解析成有颜色的spannablestring
     */
    public static SpannableString topicContent(Activity context, String result) {

        return topicContent(context, result, true);
    }

    /**
     * @param isJump  是否能点击
     */
    public static SpannableString topicContent(Activity context, String result, boolean isJump) {
        SpannableString content = new SpannableString(Html.fromHtml(EmojiTagParser.parse(result)));

        content = new SpannableString(TopicText.highlight(content.toString(), getTopicSpanCallBack(context, isJump)));
        return content;
    }

    /**
     * Divides by 1024 step by step and stops at the first unit below 1, rounding half-up to two
     * decimals. Example: 1536 gives kiloByte 1.5, so the result is "1.50KB". 500 stays below one
     * kilobyte and returns "500.0Byte(s)", because the double is concatenated directly.
     */
    public static String getFormatSize(double size) {
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "Byte(s)";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            BigDecimal result = new BigDecimal(Double.toString(kiloByte));
            return result.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "TB";
    }

    public static TopicText.TopicClickListener<Topic> getTopicSpanCallBack(final Activity context, final boolean isJump) {
        return new TopicText.TopicClickListener<Topic>() {
            @Override
            public void onClickTopic(Topic topic) {
                // A click opens the topic detail page only when jumping is enabled and the id is
                // positive. Nothing happens if the transfer service can't be resolved.
                if (isJump && topic.getTopicId() > 0) {
                    //话题详情页
                    ITransferService transferService = RouterService.getTransferService();
                    if (transferService != null) {
                        transferService.jumpTopicDetailById(topic.getTopicId());
                    }
                }
            }
        };
    }

    /**
     * The drawable is always sized to a 12 mm square, so it must be non-null whenever view is
     * non-null. The type picks the side: 0 left, 1 right, 2 top, 3 bottom. Any other value sets
     * the bounds but attaches nothing.
     */
    public static void setHeaderTextDrawable(TextView view, Drawable drawable, int type) {
        if (view != null) {
            drawable.setBounds(0, 0, Dimens.setMm(12).toIntPx(), Dimens.setMm(12).toIntPx());
            switch (type) {
                case 0:
                    view.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 1:
                    view.setCompoundDrawables(null, null, drawable, null);
                    break;
                case 2:
                    view.setCompoundDrawables(null, drawable, null, null);
                    break;
                case 3:
                    view.setCompoundDrawables(null, null, null, drawable);
                    break;
            }
        }
    }

    /**
     * Shares its tag key with the count variant. The offsets are set only when this method creates
     * the badge, so a badge first built by the count variant keeps the offsets from its last count
     * call.
     */
    public static Badge showBadge(View view, String text) {

        int key = R.id.soon_qbadgeview;

        // 将 Badge 存放到 View 的tag中,再次调用该方法时,将不再创建
        if (view == null) {
            return null;
        }

        Badge badgeView;

        if (view.getTag(key) != null && view.getTag(key) instanceof Badge) {
            badgeView = (Badge) view.getTag(key);
        } else {
            badgeView = new QBadgeView(view.getContext());
            badgeView.bindTarget(view);
            badgeView.setBadgeGravity(Gravity.END | Gravity.TOP);
            badgeView.setBadgeTextSize(8, true);
            badgeView.setShowShadow(false);
            badgeView.setGravityOffset(12, 2, true);
            view.setTag(key, badgeView);
        }

        badgeView.setBadgeText(text);

        return badgeView;
    }

    public static boolean isHaveOpenDoorService() {
        IUserInfoService userInfoService = RouterLogin.getUserInfoService();
        if (userInfoService != null) {
            // True only when the logged-in user's opendoorservice flag equals 1. False when no
            // user-info service is registered.
            return userInfoService.getUser().opendoorservice == 1;
        }
        return false;
    }

    public static void installOpenDoorApk(final Context context) {

        Dyy.log.getLogger().e("dyy====开门");

        // The copy and launch run on a new thread so the asset I/O stays off the caller's thread.
        // If the cache subfolder can't be created, the method ends silently.
        new Thread(new Runnable() {

            @Override
            public void run() {
                File exter = context.getExternalCacheDir();
                File dir = new File(exter.toString() + "/com.galronex.yijia");
                Dyy.log.getLogger().e("dyy====开门=" + exter + "，，" + dir.exists());
                if (!dir.exists()) {
                    if (!dir.mkdirs()) {
                        return;
                    }
                }

                File apkFile = new File(dir.toString(), "/" + Config.OPENDOOR_APK_NAME);
                // The asset is copied only once and an existing file is reused. On any copy error
                // the partial file is deleted, so the next call copies it again instead of
                // launching a broken APK.
                if (!apkFile.exists()) {
                    InputStream ins = null;
                    FileOutputStream fos = null;
                    try {
                        ins = context.getAssets().open(Config.OPENDOOR_APK_NAME);
                        fos = new FileOutputStream(apkFile);
                        byte[] b = new byte[1024];
                        for (; ; ) {
                            int i = ins.read(b);
                            if (i == -1) {
                                break;
                            }
                            fos.write(b, 0, i);
                            fos.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        apkFile.delete();
                    } finally {
                        if (ins != null) {
                            try {
                                ins.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (apkFile.exists()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    if (Build.VERSION.SDK_INT >= 24) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
                        intent.setDataAndType(uriForFile, "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                        context.startActivity(intent);
                    }
                }
            }
        }
        ).start();

    }

    /**
     * 手机号验证
     *
     * @return 验证通过返回true
     */
    public static boolean isAvalidPhoneNum(String str) {
        // Matches exactly 11 digits after trimming: a leading 1, one digit from the listed set,
        // then nine more digits. A null input throws.
        Pattern p = Pattern.compile("^1[23456879][0-9]\\d{8}$");
        Matcher m = p.matcher(str.trim());
        return m.matches();
    }

    public static String trim(String str) {
        if (str == null) {
            return "";
        } else {
            return str.trim();
        }
    }

    /**
     * 为指定区间的文字设置颜色，可选点击后跳转到拨号界面
     */
    public static SpannableStringBuilder setSpecifiedText(String text, int color, int startIndex, int endIndex, boolean isPhoneNumberCall, String phoneNumber, ActivityFrame context) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);

        // Spans are applied only when endIndex fits within the text. Otherwise the text comes back
        // uncoloured and not clickable, and startIndex is not range-checked.
        if (text.length() >= endIndex) {

            if (isPhoneNumberCall) {

                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        XXPermissions request = XXPermissions.with(context);
                        request.permission("android.permission.CALL_PHONE");
                        request.request(new OnPermission() {
                            @Override
                            public void hasPermission(List<String> permissions, boolean isAll) {

                                // The dialer opens when every requested permission is granted and
                                // also in noPermission. A partial grant, where isAll is false,
                                // opens nothing.
                                if (isAll) {

                                    Intent intent = new Intent(
                                            Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

                                    context.startActivity(intent);

                                }

                            }

                            @Override
                            public void noPermission(List<String> permissions, boolean isNever) {

                                Intent intent = new Intent(
                                        Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));

                                context.startActivity(intent);
                            }
                        });

                    }
                };

                spannableStringBuilder.setSpan(clickableSpan, startIndex, endIndex,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            spannableStringBuilder.setSpan(foregroundColorSpan, startIndex, endIndex,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannableStringBuilder;
    }

    /**
     * 设置TextView的右侧图片(drawbleright)
     */
    public static void setTextViewDrawbleRight(TextView textView, Drawable drawable) {
        // A null drawable skips the sizing. Because setCompoundDrawables replaces all four sides,
        // a call also clears any left, top or bottom drawable.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        textView.setCompoundDrawables(null, null, drawable, null);
    }

}
