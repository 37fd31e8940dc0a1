/*
 * Rounded badge built on RoundButton that shows a user's identity or rank as white text on a
 * left-to-right gradient, with an optional drawable. It starts GONE, and each setter styles it and
 * then makes it VISIBLE. The presets call a setIdentity variant first and then set padding and
 * size, so their own values win. setLiverVip and setNewVip go through the eight-argument
 * setIdentity, which builds the gradient string from two bare hex colours.
 */
package com.solnovio.service.oldView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.service.R;
import com.solnovio.service.oldutils.ServiceUtils;

public class UserIdentityView extends RoundButton {
    public UserIdentityView(@NonNull Context context) {
        this(context, null);
    }

    public UserIdentityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserIdentityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        // Hidden until a setter runs, so an unconfigured badge takes no layout space.
        ViewTools.GONE(this);
    }

    /**
     * Unlike the other overloads, this one does not set the text size. The size stays 10 from the
     * constructor unless an earlier call changed it.
     */
    public void setIdentity(String text,@DrawableRes int drawable) {
        int dip = Dimens.setDip(16).toIntPx();
        setCorner(dip,dip,dip,dip);
        setRbTextColor(Color.WHITE);
        // The colour string joins the start and end hex values, each prefixed with '#'. This is
        // the same format the eight-argument setIdentity builds.
        setGradientColor("#e2c152#b38e16", tv_button -> tv_button.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(text);
        // A drawable id of 0 means no icon.
        if (drawable != 0) ViewTools.setTextDrawable(this, drawable, 0);
        ViewTools.VISIBLE(this);
    }

    public void setIdentity(String text,Drawable drawable,String gradientColor) {
        int dip = Dimens.setDip(16).toIntPx();
        setCorner(dip,dip,dip,dip);
        setRbTextColor(Color.WHITE);
        setTextSize(12);
        setGradientColor(gradientColor, tv_button -> tv_button.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(text);
        if (drawable != null) ViewTools.setTextDrawable(this, drawable, 0);
        ViewTools.VISIBLE(this);
    }

    /**
     * Same as the three-argument setIdentity, except that the drawable is attached with
     * ServiceUtils.setHeaderTextDrawable instead of ViewTools.setTextDrawable.
     */
    public void setIdentityLebale(String text,Drawable drawable,String gradientColor) {
        int dip = Dimens.setDip(16).toIntPx();
        setCorner(dip,dip,dip,dip);
        setRbTextColor(Color.WHITE);
        setTextSize(12);
        setGradientColor(gradientColor, tv_button -> tv_button.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(text);
        if (drawable != null) ServiceUtils.setHeaderTextDrawable(this, drawable, 0);
        ViewTools.VISIBLE(this);
    }

    /**
     * 设置贵宾的身份视图
     */
    public void setVip() {
        setIdentity("会员", R.drawable.mine_header_huiyuan);
        // setIdentity sets neither padding nor size, so each preset sets its own padding and its
        // fixed width and height, converted from Dimens.setMm values.
        setCompoundDrawablePadding(0);
        setPadding(0, 0, Dimens.setMm(7).toIntPx(), 0);
        setWidth(Dimens.setMm(48).toIntPx());
        setHeight(Dimens.setMm(19).toIntPx());
    }

    /**
     * 设置业主的认证
     */
    public void setOwner() {
        setIdentity("尊享业主", R.drawable.yezhu_icon_normal);
        setCompoundDrawablePadding(0);
        setPadding(Dimens.setMm(6).toIntPx(), 0, Dimens.setMm(6).toIntPx(), 0);
        setWidth(Dimens.setMm(68).toIntPx());
        setHeight(Dimens.setMm(19).toIntPx());
    }


    /**
     * 设置君邻会的身份视图
     */
    public void setJunLinHui() {
        setIdentity("君邻会", R.drawable.mine_header_junlinhui);
        setCompoundDrawablePadding(0);
        setPadding(Dimens.setMm(5).toIntPx(), 0, Dimens.setMm(5).toIntPx(), 0);
        setWidth(Dimens.setMm(56).toIntPx());
        setHeight(Dimens.setMm(19).toIntPx());
    }

    /**
     * Unlike the other presets, this one sets no width, so the width stays whatever the view
     * already had.
     */
    public void setLabel(String label, Drawable imgDrawable, String gradientColor) {
        setIdentityLebale(label, imgDrawable, gradientColor );
        setCompoundDrawablePadding(Dimens.setMm(3).toIntPx());
        setPadding(Dimens.setMm(5).toIntPx(), 0, Dimens.setMm(5).toIntPx(), 0);
        setHeight(Dimens.setMm(19).toIntPx());
    }

    /**
     * @param liveRank 主播等级文字
     */
    public void setLiverRank(String liveRank, @DrawableRes int rankUpRes) {
        int corners = Dimens.setDip(100).toIntPx();
        setCorner(corners, corners, corners, corners);
        setPadding(Dimens.setMm(5).toIntPx(), 0, 0, 0);
        setRbTextColor(Color.WHITE);
        setGradientColor("#FF7433#FFA933", tv_button -> tv_button.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setWidth(Dimens.setMm(58).toIntPx());
        setHeight(Dimens.setMm(20).toIntPx());
        setText(liveRank);
        // The drawable is added after the text, and only when rankUpRes is nonzero.
        if (rankUpRes != 0) ViewTools.setTextDrawable(this, rankUpRes, 0);
        ViewTools.VISIBLE(this);
    }

    /**
     * 主播VIP等级用
     */
    public void setLiverVip(String label, String imgUrl, Drawable imgDrawable, String gradientStartColor, String gradientEndColor) {
        int cornerRadius = Dimens.setDip(6).toIntPx();
        // Only the first and third corner arguments get the radius; the other two are passed 0.
        setIdentity(label, imgDrawable, gradientStartColor, gradientEndColor, cornerRadius, 0, cornerRadius, 0);
        // The negative padding pulls the drawable 8 px into the text. setTextSize comes after
        // setIdentity, so its 6 replaces the earlier size.
        setCompoundDrawablePadding(-8);
        setTextSize(6);
    }

    /**
     * 新版VIP用户用
     * @param growthValue 成长值
     */
    public void setNewVip(String label, String growthValue, Drawable imgDrawable, String gradientStartColor, String gradientEndColor) {
        int cornerRadius = Dimens.setDip(8).toIntPx();
        // For label "V3" and growth value "120", the text becomes "V3 /成长值120". The half-size span
        // in setIdentity then covers "V3 ", the part before the slash.
        setIdentity(label+" /成长值"+growthValue, imgDrawable, gradientStartColor, gradientEndColor, cornerRadius, 0, cornerRadius, 0);
        setCompoundDrawablePadding(-10);
        setPadding(Dimens.setMm(6).toIntPx(), 0, Dimens.setMm(8).toIntPx(), 0);
        setHeight(Dimens.setMm(17).toIntPx());
        setTextSize(10);
    }

    /**
     * label must be non-null, since contains is called on it. Each non-empty colour gets a '#'
     * prefix and an empty one is left out, so "FF7433" and "FFA933" become "#FF7433#FFA933".
     */
    public void setIdentity(String label, Drawable imgDrawable, String gradientStartColor, String gradientEndColor, int cornerRadius1, int cornerRadius2, int cornerRadius3, int cornerRadius4) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(gradientStartColor)) {
            stringBuffer.append("#");
            stringBuffer.append(gradientStartColor);
        }
        if (!TextUtils.isEmpty(gradientEndColor)) {
            stringBuffer.append("#");
            stringBuffer.append(gradientEndColor);
        }
        setCorner(cornerRadius1, cornerRadius2, cornerRadius3, cornerRadius4);
        setRbTextColor(Color.WHITE);
        setGradientColor(stringBuffer.toString(), tv_button -> tv_button.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        SpannableString spanString = new SpannableString(label);
        // Text before the first '/' is drawn at half size. A label without '/' keeps one size
        // throughout.
        if(label.contains("/")){
            RelativeSizeSpan span = new RelativeSizeSpan(0.5f);
            spanString.setSpan(span,0,label.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        setText(spanString);
        if (imgDrawable != null) ViewTools.setTextDrawable(this, imgDrawable, 0);
        ViewTools.VISIBLE(this);
    }
}
