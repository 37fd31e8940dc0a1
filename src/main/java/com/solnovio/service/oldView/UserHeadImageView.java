/*
 * Compound avatar view made of a picture and a badge image, both taken from an inflated layout.
 * Callers chain isVip and setPicUrl, since each returns this. setPicUrl loads the URL with Glide
 * into the picture. It shows a default drawable while loading and on error, and passes the bitmap
 * through a MulBitmapTransformation.
 */
package com.solnovio.service.oldView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.service.R;
import com.solnovio.service.oldutils.glide.MulBitmapTransformation;

public class UserHeadImageView extends RelativeLayout {
    private ImageView iv_user_pic;
    private ImageView iv_user_flag;
    public UserHeadImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Passing this as the root attaches the inflated children to this layout. The returned
        // view is therefore this layout, and the lookups below search it.
        View view = inflate(context, R.layout.service_layout_user_head_img,this);
        iv_user_pic = view.findViewById(R.id.iv_user_pic);
        iv_user_flag = view.findViewById(R.id.iv_user_flag);
    }

    public UserHeadImageView isVip(boolean isvip){
        // The badge is shown or gone according to isvip. Its image is set either way, so it is
        // ready if the badge is later made visible.
        ViewTools.setVisibleOrGone(iv_user_flag, isvip);
        iv_user_flag.setImageResource(R.drawable.txsheyuan_icon_normal);
        return this;
    }

    public UserHeadImageView setPicUrl(String url){
        if (iv_user_pic.getContext() instanceof Context){
            if (iv_user_pic.getContext()==null) return this;
        }
        // Skips loading when an Activity context is already DESTROYED. The cast requires such an
        // Activity to be an AppCompatActivity.
        if (iv_user_pic.getContext() instanceof Activity){
            if (!(((AppCompatActivity) iv_user_pic.getContext()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED))) return this;
        }

        DrawableRequestBuilder<String> requestBuilder = Glide.with(iv_user_pic.getContext()).load(url);
        // The same default drawable serves as the placeholder while loading and as the error image
        // when the load fails.
        requestBuilder.placeholder(R.drawable.index_image_moren);
        requestBuilder.error(R.drawable.index_image_moren);
        requestBuilder.transform(new BitmapTransformation[]{new MulBitmapTransformation(iv_user_pic.getContext(), 1)});
        // into starts the request. A later setPicUrl on the same view replaces the earlier Glide
        // request for that ImageView.
        requestBuilder.into(iv_user_pic);
        return this;
    }
    public UserHeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UserHeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
