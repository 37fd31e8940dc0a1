/*
 * Rounded label built on RoundButton that shows identity text in white over a left-to-right
 * gradient, with an optional icon. It starts hidden, and each setter styles corners, colours, text
 * and icon before making it visible. setLabel and setNewVip delegate to the core setters and then
 * override sizes and padding, so their own calls must stay after the delegation.
 */
package com.solnovio.usercenter.widget;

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
import com.solnovio.usercenter.util.UserCenterUtil;

import static com.dorvilin.ui.factory.ViewTools.GONE;
import static com.dorvilin.ui.factory.ViewTools.VISIBLE;

public class UserIdentityView extends RoundButton {

    public UserIdentityView(@NonNull Context context) {
        this(context, null);
    }

    public UserIdentityView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public UserIdentityView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
        setTextSize(10);
        // Starts hidden; every setter below ends by making the view visible, so it shows only once
        // identity data has been applied.
        GONE(this);
    }

    /**
     * Keeps the current text size (10 from the constructor unless a setter changed it) and uses a
     * fixed gradient string of the '#…#…' form that the eight-argument overload builds. It adds an
     * icon only for a non-zero resource id.
     */
    public void setIdentity(String indetity, @DrawableRes int drawableRid){
        int corner = Dimens.setDip(16).toIntPx();
        setCorner(corner,corner,corner,corner);
        setRbTextColor(Color.WHITE);
        setGradientColor("#e2c152#b38e16", gradientDrawable -> gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(indetity);
        if (drawableRid != 0){
            ViewTools.setTextDrawable(this, drawableRid, 0);
        }
        VISIBLE(this);

    }

    public void setIdentity(String indetity, Drawable drawable,String startColor){
        int corner = Dimens.setDip(16).toIntPx();
        setCorner(corner, corner, corner, corner);
        setRbTextColor(Color.WHITE);
        setTextSize(12);
        // startColor goes to setGradientColor unchanged, with no '#' added as the eight-argument
        // overload does.
        setGradientColor(startColor, gradientDrawable -> gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(indetity);
        if (drawable != null) {
            ViewTools.setTextDrawable(this, drawable, 0);
        }
        VISIBLE(this);
    }

    public void setIdentityLebale(String indetity, Drawable drawable,String startColor){
        int corner = Dimens.setDip(16).toIntPx();
        setCorner(corner, corner, corner, corner);
        setRbTextColor(Color.WHITE);
        setTextSize(12);
        setGradientColor(startColor, gradientDrawable -> gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        setText(indetity);
        if (drawable != null) {
            // Differs from the three-argument setIdentity only in placing the icon through
            // UserCenterUtil.setHeaderTextDrawable.
            UserCenterUtil.setHeaderTextDrawable(this, drawable, 0);
        }
        VISIBLE(this);
    }

    public void setLabel(String indetity, Drawable drawable,String startColor){
        // Drawable padding, padding and height are set after the delegate, so they override
        // whatever it leaves.
        setIdentityLebale(indetity,drawable,startColor);
        setCompoundDrawablePadding(Dimens.setMm(3).toIntPx());
        setPadding(Dimens.setMm(5).toIntPx(),0, Dimens.setMm(5).toIntPx(),0);
        setHeight(Dimens.setMm(19).toIntPx());
    }

    public void setNewVip(String indetity,String worth, Drawable drawable,String startColor,String endColor){
        int corner = Dimens.setDip(8).toIntPx();
        // Corners are passed as corner, 0, corner, 0 for top-start, top-end, bottom-end and
        // bottom-start. The ' /' separator marks where the half-size span in the eight-argument
        // setIdentity ends.
        setIdentity(indetity + " /" + "成长值"+worth,drawable,startColor,endColor,corner,0,corner,0);
        setCompoundDrawablePadding(-10);
        setPadding(Dimens.setMm(6).toIntPx(),0, Dimens.setMm(8).toIntPx(),0);
        setHeight(Dimens.setMm(17).toIntPx());
        // The eight-argument setIdentity never sets a text size, so this call fixes it at 10.
        setTextSize(10);
    }

    public void setIdentity(String identity, Drawable drawable,String startColor,String endColor,
                            int topStartCorner,
                            int topEndCorner,
                            int bottomEndCorner,
                            int bottomStartCorner){
        // Builds '#start#end' and skips an empty part. For example, 'ff0000' and '00ff00' give
        // '#ff0000#00ff00', and both empty give an empty string.
        StringBuffer startColorStr = new StringBuffer();
        if (!TextUtils.isEmpty(startColor)){
            startColorStr.append("#");
            startColorStr.append(startColor);
        }
        if (!TextUtils.isEmpty(endColor)){
            startColorStr.append("#");
            startColorStr.append(endColor);
        }
        setCorner(
                topStartCorner,
                topEndCorner,
                bottomEndCorner,
                bottomStartCorner
        );
        setRbTextColor(Color.WHITE);
        setGradientColor(startColorStr.toString(), gradientDrawable -> gradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT));
        SpannableString mSpannableString = new SpannableString(identity);
        RelativeSizeSpan mRelativeSizeSpan = new RelativeSizeSpan(0.5f);
        // Scales the text before the first '/' to 0.5. For example, setNewVip with identity "V3"
        // produces text starting "V3 /"; the '/' sits at index 3, so "V3 " is shrunk.
        mSpannableString.setSpan(mRelativeSizeSpan, 0, identity.indexOf("/"),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(mSpannableString);
        if (drawable != null) {
            ViewTools.setTextDrawable(this, drawable, 0);
        }
        VISIBLE(this);
    }

}
