/*
 * A static grab-bag of helpers used by feed, share and profile screens. Most of them build styled
 * text: setFilterContent sends raw post text through topicContent (emoji tags, then HTML, then
 * topic highlighting), optionally through maxEcplise for line-limited truncation, and installs a
 * movement method so the resulting spans can be tapped. Other groups size views from the screen
 * width, build GradientDrawable shapes, set dark status-bar icons through reflection, dispatch
 * navigation by a share source code, and send upload-status broadcasts. The class keeps no state,
 * so the methods can be called in any order.
 */
package com.solnovio.service.oldutils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterWeb;
import com.dorvilin.ui.factory.ViewTools;
import com.galdavo.jianxiexpression.topic.Topic;
import com.galdavo.jianxiexpression.topic.TopicText;
import com.galdavo.jianxiexpression.emojicon.EmojiLinkMovement;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.activity.community.FAQDetailes;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.UserDataHelper;
import com.solnovio.service.oldBean.BroadcastData;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.FeedBackShareBean;
import com.solnovio.service.oldBean.ReprintInfoBean;
import com.solnovio.service.oldView.OntouchDiscolorImageView;
import com.solnovio.service.router.InnerServiceRouter;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 业务处理工具
 */
public class ServiceUtils {

    /**
     * Truncation has to wait for a layout pass because getLineCount and getLayout only have
     * meaningful values once the TextView has been measured. On each pass the full content is set
     * again before lines are counted, so the measurement always starts from the untruncated text.
     */
    public static void maxEcplise(final TextView mTextView, final int maxLines,final CharSequence content){
        // The listener removes itself once it has run: after truncating the text, or on a pass
        // where the text already fits within maxLines.
        mTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mTextView.setText(content);
                if(mTextView.getLineCount() > maxLines){

                    // getLineEnd takes a 0-based line index, so maxLines - 1 is the last line
                    // allowed; for example, with maxLines 2 this is the character offset where
                    // line index 1 ends.
                    int lineEndIndex = mTextView.getLayout().getLineEnd(maxLines - 1);
                    // Three characters are dropped before that line end to make room for the
                    // three-dot suffix. The concatenation produces a plain String, so spans
                    // carried by content are not part of the truncated text.
                    String text = content.subSequence(0, lineEndIndex - 3) + "...";
                    // The listener is removed before the shorter text is set, because setText
                    // triggers another layout pass and that pass would otherwise run the
                    // truncation again.
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(),this);
                    mTextView.setText(text);
                }else{
                    removeGlobalOnLayoutListener(mTextView.getViewTreeObserver(),this);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    private static void removeGlobalOnLayoutListener(ViewTreeObserver observer, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (observer == null) {
            return;
        }
        if (Build.VERSION.SDK_INT < 16) {
            observer.removeGlobalOnLayoutListener(listener);
        } else {
            observer.removeOnGlobalLayoutListener(listener);
        }
    }

    public static void setFilterContent(TextView content,String textStr){
        setFilterContent(content, textStr, true);
    }

    /**
     * An empty or null string hides the view instead of leaving stale or blank text visible.
     * isJump decides whether a tap on a topic opens its detail page.
     */
    public static void setFilterContent(TextView content, String textStr, boolean isJump) {
        if (content == null) {
            return;
        }
        if (TextUtils.isEmpty(textStr)) {
            ViewTools.GONE(content);
        } else {
            ViewTools.VISIBLE(content);
            ViewTools.setText(content, topicContent(textStr, isJump));
            // A movement method is needed for the ClickableSpans produced by topicContent to
            // receive taps; without it the topics would render but do nothing.
            content.setMovementMethod(EmojiLinkMovement.getInstance());
        }
    }
    /**
     * Same flow as the overload above, but the text is handed to maxEcplise. The visible text is
     * therefore set later, on the next layout pass, rather than immediately.
     */
    public static void setFilterContent(TextView content,String ori_content,int maxLines,boolean isJump) {
        if (content == null) {
            return;
        }
        if (TextUtils.isEmpty(ori_content)){
            ViewTools.GONE(content);
        }else {
            ViewTools.VISIBLE(content);
            maxEcplise(content,maxLines,topicContent(ori_content, isJump));
            content.setMovementMethod(EmojiLinkMovement.getInstance());
        }
    }


    /*================topic_start==============*/
    public static SpannableString topicContent(String textStr) {
        return topicContent(textStr, true);
    }

    /**
     * 话题
     * @param isJump 点击话题文字是否需要跳转
     */
    public static SpannableString topicContent(String textStr, boolean isJump) {
        // 解析emoji
        SpannableString text;
        // Emoji tags are converted first and the result is parsed as HTML. Only the plain text of
        // that result (str) is passed to TopicText.highlight, which adds the topic spans.
        SpannableString spannableString = new SpannableString(Html.fromHtml(EmojiTagParser.parse(textStr)));
        String str = spannableString.toString();
        text = new SpannableString(TopicText.highlight(str, getTopicSpanCallBack(isJump)));
        return text;
    }

    public static TopicText.TopicClickListener<Topic> getTopicSpanCallBack(final boolean isJump) {
        TopicText.TopicClickListener<Topic> topicClickListener = new TopicText.TopicClickListener<Topic>() {
            @Override
            public void onClickTopic(Topic tag) {
                // A tap has no effect when jumping is disabled or the topic carries no positive
                // id, so topics without a backing record stay inert.
                if (isJump && tag.getTopicId()> 0) {
                    //业务回传
                    InnerServiceRouter.jumpTopicDetailById(tag.getTopicId());
                }
            }
        };
        return topicClickListener;
    }

    /*================topic_end==============*/

    /**
     * 仅对包含http且不含javascript:的url追加参数
     */
    public static String appendSomeString(String url, String key, String value) {
        //url不包含http 或者 https-->返回: 如：other://SelectCity1554770896471
        // 包含javascript:-->返回
        if ((!url.contains("http") && !url.contains("https")) || (url.contains("javascript:"))) {
            return url;
        }
        String str;
        if (url.contains("?")) {
            str = url + "&" + key + "=" + value;
        } else {
            str = url + "?" + key + "=" + value;
        }
        return str;
    }

    /**
     * showPosition picks the side: 0 is left, 1 right, 2 top, 3 bottom. Any other value leaves the
     * existing compound drawables untouched. The drawable is always sized to a 12mm square through
     * Dimens.
     */
    public static void setHeaderTextDrawable(TextView textView,Drawable drawable,int showPosition){
        if (textView!=null){
            drawable.setBounds(0, 0,Dimens.setMm(12).toIntPx(), Dimens.setMm(12).toIntPx());//必须设置大小，否则不显示
            switch (showPosition){
                case 0:
                    textView.setCompoundDrawables(drawable, null, null, null);
                    break;
                case 1:
                    textView.setCompoundDrawables(null, null, drawable, null);
                    break;
                case 2:
                    textView.setCompoundDrawables(null, drawable, null, null);
                    break;
                case 3:
                    textView.setCompoundDrawables(null, null, null, drawable);
                    break;
            }
        }
    }

    public static boolean isAvalidPhoneNum(String phone) {
        // The input is trimmed before matching, and the pattern accepts exactly 11 digits: a
        // leading 1, a second digit from 2 to 9, then nine more digits. For example, "13812345678"
        // matches, while "12" or a 12-digit string does not. A null phone throws on trim.
        String phonePattern = "^1[23456879][0-9]\\d{8}$";
        return phone.trim().matches(phonePattern);
    }

    /**
     * The method reads a static bit mask from one hidden field of WindowManager.LayoutParams, then
     * sets or clears that bit in another hidden int field of the window's current params, and
     * writes the params back. If either field is missing, any reflection exception is swallowed
     * and false is returned. true means every step succeeded.
     */
    public static boolean setMeizuStatusBarDarkIcon(Activity activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {

        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing the flag as both sets it, while
            // passing 0 with the flag as mask clears only that bit and leaves the other extra
            // flags alone. Failures are printed and the method reports false.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static SpannableStringBuilder setSpecifiedText(String content, int color, int start, int end) {
        SpannableStringBuilder style = new SpannableStringBuilder(content);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // The color is applied only when end fits inside the text; otherwise the text comes back
        // unstyled rather than throwing. For example, with content "abcdef", start 1 and end 4,
        // "bcd" is colored.
        if (content.length() >= end) {
            style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // 改变颜色
        }
        return style;
    }

    public static SpannableString changePartSmall(String price) {
        // Only the first character, the currency sign, is sized, to 16 density-independent pixels
        // (the true flag means dip units). The space and the price keep the TextView's own size;
        // for example, "9.9" becomes "¥ 9.9" with only "¥" resized.
        SpannableString span = new SpannableString("¥ " + price);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
        span.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static void setHeight(Context ctx, View view, float height_ratio, int w_padding) {//设置元素比率
        setHeight(ctx, view, height_ratio, w_padding, 1);
    }

    public static void setHeight(Context ctx, View view, float height_ratio, int w_padding, int column_quantity) {//设置元素比率
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The width is the screen width divided among the columns minus the dp padding, and the
        // height follows the ratio. For example, with a 1080px screen, 2 columns, 10dp padding at
        // density 3 (30px) and a ratio of 0.5, the width is 540 - 30 = 510 and the height is 255.
        // In this int overload the screen division truncates to a whole number first.
        layoutParams.width = ScreenUtils.getScreenSize(ctx).x / column_quantity - UIUtils.dip2px(w_padding);
        layoutParams.height = (int) (layoutParams.width * height_ratio);
        view.setLayoutParams(layoutParams);
    }

    public static void setHeight(Context ctx, View view, float height_ratio, int w_padding, float column_quantity) {//设置元素比率
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // This float overload divides in floating point and truncates only the final width, so
        // fractional column counts such as 2.5 are possible.
        layoutParams.width = (int) (ScreenUtils.getScreenSize(ctx).x / column_quantity - UIUtils.dip2px(w_padding));
        layoutParams.height = (int) (layoutParams.width * height_ratio);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Returns null when the text is empty or has no divider, so callers must handle null. For
     * example, "12.50" with divider "." puts "12" in bold at the 11mm size and ".50" in normal
     * weight at the 9mm size, splitting at the first occurrence of the divider.
     */
    public static SpannableString setTextZoom(String orignalTxt, String divisoin) {
        if (TextUtils.isEmpty(orignalTxt) || !orignalTxt.contains(divisoin)) {
            return null;
        }
        String[] div = orignalTxt.split(divisoin);
        int dividePosition = orignalTxt.indexOf(divisoin);
        SpannableString spannableString = new SpannableString(orignalTxt);
        AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(Dimens.setMm(11).toIntPx());//payPriceSize
        AbsoluteSizeSpan smallSizeSpan = new AbsoluteSizeSpan(Dimens.setMm(9).toIntPx());//payPriceDotSize
        spannableString.setSpan(bigSizeSpan, 0, dividePosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSizeSpan, dividePosition, orignalTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, dividePosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.NORMAL), dividePosition, orignalTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 设置元素比率(大)
     */
    public static void setHeightBig(View view) {//设置元素比率
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // This is a single full-width item with a 20mm margin on each side (40mm in total) and a
        // fixed 273mm height.
        layoutParams.width = UIUtils.screenWidth() - Dimens.setMm(40).toIntPx();
        layoutParams.height = Dimens.setMm(273).toIntPx();
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置元素比率(小)
     */
    public static void setHeightSmall(View view) {//设置元素比率
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Two items share one row: 46mm of combined margins and gap is taken off the screen width
        // before halving, and the height is fixed at 132mm.
        layoutParams.width = (UIUtils.screenWidth() - Dimens.setMm(46).toIntPx()) / 2;
        layoutParams.height = Dimens.setMm(132).toIntPx();
        view.setLayoutParams(layoutParams);
    }

    /**
     * 宽高都大于0时使用给定尺寸，否则改为自适应
     */
    public static void resetViewSize(View view, int height, int width) {
        if (view == null) {
            return;
        }
        if (height > 0 && width > 0) {
            view.getLayoutParams().height = height;
            view.getLayoutParams().width = width;
        } else {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        view.requestLayout();
    }

    /**
     * 获取适配各个图片类型的大小
     */
    public static int getMidPicAdaptiveSize(float expectPoint) {
        float densityDpi = BaseApp.getApp().getResources().getDisplayMetrics().density;
        // The target value is scaled by a quarter of the display density; for example, expectPoint
        // 100 at density 3 gives 100 / 4 * 3 = 75 pixels.
        return (int) (expectPoint / 4.0F * densityDpi);
    }

    public static SpannableString setPriceSize(String orignalTxt, boolean has$) {
        if (has$) {
            orignalTxt = "¥" + orignalTxt;
        }
        SpannableString spannableString = new SpannableString(orignalTxt);
        // Without a decimal point the text is returned with no spans.
        if (!orignalTxt.contains(".")) {
            return spannableString;
        }
        RelativeSizeSpan bigSizeSpan = new RelativeSizeSpan(1f);
        RelativeSizeSpan smallSizeSpan = new RelativeSizeSpan(0.9f);
        String[] div = orignalTxt.split("\\.");
        // The split happens at the first dot, after the optional currency sign has been added. For
        // example, "12.50" with has$ true becomes "¥12.50": "¥12" (3 characters) keeps full size,
        // and ".50" is drawn at 0.9 times.
        int dividePosition = div[0].length();
        spannableString.setSpan(bigSizeSpan, 0, dividePosition, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(smallSizeSpan, dividePosition, orignalTxt.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void setTextViewDrawbleLeft(TextView textView, Drawable drawable) {
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is given its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 设置直播角标
     */
    public static void LivePicDraw(ImageView imageView, boolean isLive) {
        if (imageView != null && (imageView instanceof OntouchDiscolorImageView)) {
            // A live badge clears the long-image and GIF badges first so that it shows on its own.
            // When isLive is false only the live badge is cleared, and the other badges are left
            // as they were. Views of any other type are ignored.
            if (isLive) {
                ((OntouchDiscolorImageView) imageView).setNeedLongIcon(false);
                ((OntouchDiscolorImageView) imageView).setNeedGifIcon(false);
            }
            ((OntouchDiscolorImageView) imageView).setNeedLiveIcon(isLive);
        }
    }

    /**
     * 设置GIF角标
     */
    public static void gifDraw(ImageView imageView, String imgUrl) {
        // An empty URL returns without touching the view, so a GIF badge set earlier stays in
        // place. A match is any occurrence of "gif" anywhere in the URL, not only in the
        // extension.
        if (TextUtils.isEmpty(imgUrl) || imageView == null) {
            return;
        }
        if ((imageView instanceof OntouchDiscolorImageView)) {
            if (imgUrl.contains("gif")) {
                ((OntouchDiscolorImageView) imageView).setNeedGifIcon(true);
            } else {
                ((OntouchDiscolorImageView) imageView).setNeedGifIcon(false);
            }
        }
    }

    /**
     * 设置长图角标
     */
    public static void longPicDraw(ImageView imageView, String imgUrl) {
        if (imageView == null) {
            return;
        }
        if ((imageView instanceof OntouchDiscolorImageView)) {
            // The long-image badge is shown whenever the string is non-empty; its content is not
            // inspected.
            if (!TextUtils.isEmpty(imgUrl)) {
                ((OntouchDiscolorImageView) imageView).setNeedLongIcon(true);
            } else {
                ((OntouchDiscolorImageView) imageView).setNeedLongIcon(false);
            }
        }
    }

    public static Drawable creatRectangleDrawble(String color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and that
        // exception reaches the caller. The corner radius is a fixed 10 pixels.
        shape.setColor(Color.parseColor(color));
        shape.setCornerRadius(10);
        return shape;
    }

    public static Drawable creatRectangleDrawbleByDefine(String color, int radius, boolean isLU, boolean isLB, boolean isRU, boolean isRB) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor(color));
        // Each corner takes an x and a y radius in the order given in the trailing comment. Java
        // initialises the array to zeros, so corners whose flag is false stay square; for example,
        // isLU and isRU alone round only the top edge.
        float cornerRadi[] = new float[8];//左上x，左上y，右上x，右上y，右下x，右下y，左下x，左下y
        if (isLU) {
            cornerRadi[0] = cornerRadi[1] = radius;
        }
        if (isLB) {
            cornerRadi[6] = cornerRadi[7] = radius;
        }
        if (isRU) {
            cornerRadi[2] = cornerRadi[3] = radius;
        }
        if (isRB) {
            cornerRadi[4] = cornerRadi[5] = radius;
        }
        shape.setCornerRadii(cornerRadi);
        return shape;
    }

    public static Drawable creatRectangleStroke(String bgColor, String strokeColor, int radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadius(radius);
        shape.setColor(Color.parseColor(bgColor));
        // The stroke width is a fixed 2 pixels, and both color strings go through
        // Color.parseColor, so either one can throw on bad input.
        shape.setStroke(2, Color.parseColor(strokeColor));
        return shape;
    }

    public static AlertDialog creatTowButtonDialog(Context ctx, String title, String msg, String left, DialogInterface.OnClickListener onKnow, DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(title);
        builder.setMessage(msg);
        // The negative button always has a fixed label and uses onCancel. The parameter named left
        // actually labels the positive button, which falls back to a default label when left is
        // empty. The dialog is only created here; the caller must call show().
        builder.setNegativeButton("\u53d6\u6d88", onCancel);
        if (!TextUtils.isEmpty(left)) {
            builder.setPositiveButton(left, onKnow);
        } else {
            builder.setPositiveButton("\u786e\u5b9a", onKnow);
        }
        AlertDialog alertDialog = builder.create();
        return alertDialog;
    }

    public static SpannableString deleteStyle(String content) {
        SpannableString spannableString = new SpannableString(content);
        // The strikethrough covers the whole string, which is the usual way to show a crossed-out
        // original price.
        spannableString.setSpan(new StrikethroughSpan(), 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static void initSmallVideo(Context context) {
        // 设置拍摄视频缓存路径
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 初始化拍摄SDK
        if (com.galdavo.smallvideorecord2.DeviceUtils.isZte()) {
            if (dir.exists()) {
                com.galdavo.smallvideorecord2.JianXiCamera.setVideoCachePath(dir + "/YiJia/");
            } else {
                // When DeviceUtils.isZte() is true and the DCIM directory does not exist, the path is
                // rewritten from /sdcard/ to /sdcard-ext/ before the folder name is appended.
                com.galdavo.smallvideorecord2.JianXiCamera.setVideoCachePath(dir.getPath().replace("/sdcard/", "/sdcard-ext/") + "/YiJia/");
            }
        } else {
            com.galdavo.smallvideorecord2.JianXiCamera.setVideoCachePath(dir + "/YiJia/");
        }
        com.galdavo.smallvideorecord2.JianXiCamera.initialize(true, null);
    }

    public static void shareFeedback2Background(Context context, FeedBackShareBean bean, UserDataHelper userDataHelper, NetRequestHelper mNetRequestHelper) {
        // The broadcast id is built from the send URL constant, a fresh random UUID, the share
        // reference id and the marker "isShare", separated by #. For example, a refId of 42 gives
        // SEND_DONGTAI_URL + uuid + "#42#isShare". The random part makes each share id different
        // even for the same refId.
        StringBuffer stringBuffer = new StringBuffer()
                .append(Constant.InformationUrl.SEND_DONGTAI_URL)
                .append(UUID.randomUUID().toString())
                .append("#")
                .append(bean.getRefId())
                .append("#")
                .append("isShare");

        // The share is reported as already COMPLETED at progress 1, with no response, bean or
        // error.
        sendUpdataBroadcast(context, BroadcastData.Status.COMPLETED, stringBuffer.toString(), null, null, 1, null);
    }

    /**
     * The arguments are packed into a BroadcastData and sent as a broadcast of its Intent;
     * receivers can tell the events apart by the id.
     */
    public static void sendUpdataBroadcast(Context context, BroadcastData.Status msg, String uuid, String response, Serializable b, float progress, String err) {
        BroadcastData bd = new BroadcastData();
        bd.setStatus(msg);
        bd.setId(uuid);
        bd.setProgressPercent(progress);
        bd.setException(err);
        bd.setResponseInfo(response);
        bd.setBean(b);
        context.sendBroadcast(bd.getIntent());
    }

    public static SpannableString hyperlinkGoSoonWebView(SpannableString spannableString) {
        int length = spannableString.length();
        // Each URLSpan is replaced with a ClickableSpan over the same range, so link taps go to
        // the in-app web service instead of the system browser. The click reads the URL from the
        // captured spans array; removing a span from the text does not clear the URL stored in the
        // span object.
        final URLSpan[] spans = spannableString.getSpans(0, length, URLSpan.class);

        if (spans != null && spans.length > 0) {
            for (int i = 0; i < spans.length; i++) {
                int start = spannableString.getSpanStart(spans[i]);
                int end = spannableString.getSpanEnd(spans[i]);
                spannableString.removeSpan(spans[i]);
                final int finalI = i;
                spannableString.setSpan(new ClickableSpan() {

                    @Override
                    public void onClick(View widget) {
                        IWebService webService = RouterWeb.getWebService();

                        if (webService == null)
                            return;
                        webService.url(spans[finalI].getURL()).jump();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Links are drawn like topics, without an underline and in
                        // Topic.topicColor, so both kinds of link look the same.
                        ds.setUnderlineText(false);
                        ds.setColor(Topic.topicColor);
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    /**
     * Navigation is chosen from extra.source, and the source code is returned whether or not a
     * case matched. Callers get -1 only when the bean or its extra is null; codes without a case
     * (such as 8) return their value without any navigation.
     */
    public static int doGoShareWath(DongTaiDetailsBean posBean) {
        if (posBean == null || posBean.extra == null) {
            return -1;
        }
        int source = posBean.extra.source;
        switch (source) {
            case 3://专场
                // Sources 3, 4 and 11 open the same share web page and differ only in the mode
                // argument: 1, 0 and 2.
                InnerServiceRouter.jumpWebViewHaveShareActivity(posBean.extra.refId, 1);
                break;
            case 4://红蛋
                InnerServiceRouter.jumpWebViewHaveShareActivity(posBean.extra.refId, 0);
                break;
            case 5://话题
                InnerServiceRouter.jumpTopicEventHome(posBean.extra.refId + "");
                break;
            case 6:
            case 7:
                ICommuneInfoService iCommuneInfoService = RouterCommune.getCommuneInfoService();
                iCommuneInfoService.jumpGoodsDetails(posBean.extra.vipGoodsUrl, posBean.extra.refId);
                break;
            case 9://行业资讯
            case 10://账本精选
            case 12://列表/专题
            case 15://新家活动
            case 18://爆品专区
                // The web-based sources open extra.shareUrl. When no web service is registered,
                // nothing happens and the source is still returned.
                IWebService webService = RouterWeb.getWebService();
                if (webService != null) {
                    webService.url(posBean.extra.shareUrl).jump();
                }
                break;
            case 11://二维码
                InnerServiceRouter.jumpWebViewHaveShareActivity(posBean.extra.refId, 2);
                break;
            case 13://帮助中心
                FAQDetailes.goFAQDetail(posBean.extra.refId);
                break;
            case 14://活动
                InnerServiceRouter.jumpHuoDongList(true);
                break;
            case 16://大直播
            case 17://小直播
                InnerServiceRouter.jumpLive(posBean.extra.liveid);
                break;
            case 19://公告
                InnerServiceRouter.jumpTopicDetailById(posBean.extra.refId);
                break;
        }
        return source;
    }

    public static boolean errorNetMes() {
        // Meant as a guard: a caller proceeds only on true. When there is no connection the user
        // gets a short toast and the method returns false.
        if (NetUtils.isNetConnected()) {
            return true;
        }

        ToastUtils.get().shortToast("网络找不到，请检查您的网络设置");
        return false;
    }

    /**
     * 判断当前登录用户是否为会员且所属机构与会员机构一致
     */
    public static boolean isJunLinHui() {
        IUserInfoService iUserInfoService = RouterLogin.getUserInfoService();
        // A logged-out user is never treated as a member, and getUser is called only after the
        // login check passes.
        if (!iUserInfoService.isLogin()) {
            return false;
        }
        UserBean bean = iUserInfoService.getUser();

        if (bean.isJlhMember && bean.jlhOrgId == bean.orgId) {
            return true;
        }
        return false;
    }

    /**
     * @param maxLength 上限，中文字符按两个计
     */
    public static String transformMaxStrStyles(String content, int maxLength) {
        return transformMaxStrStyles(content, maxLength, true);
    }

    /**
     * The method walks the characters, counting those in the range 0x4E00 to 0x9FA5 as 2 and all
     * others as 1, and stops at the first index where the running total reaches maxLength. For
     * example, "ab中文d" with maxLength 4 counts 1, 2, 4 and stops at index 2, giving "ab中...". If
     * the total never reaches the limit, position stays 0 and the content is returned unchanged.
     */
    public static String transformMaxStrStyles(String content, int maxLength, boolean point) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        char[] charArray = content.toCharArray();
        int currentCount = 0;
        int position = 0;
        for (int i = 0; i < charArray.length; i++) {
            char chara = charArray[i];
            // 中文字符计2，其他计1
            if (chara >= 0x4E00 && chara <= 0X9FA5) {
                currentCount += 2;
            } else {
                currentCount += 1;
            }
            if (currentCount >= maxLength) {
                position = i;
                break;
            }
        }

        // The cut is skipped when the stop index is already the last character, since nothing
        // would be removed.
        if (position == 0 || content.length() <= (position + 1)) {
            return content;
        }

        if (point) {
            // The kept text includes the character at position, so the counted length can pass
            // maxLength by one when that character counts as 2.
            return content.substring(0, position + 1) + "...";
        }
        return content.substring(0, position + 1);
    }
}
