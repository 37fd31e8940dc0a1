/*
 * Builds a product picture from layered child views: the main image, at most one type badge, an
 * optional activity icon at the top right and an optional centered sold-out mark. The setters only
 * store state and return this for chaining; nothing appears until over() is called. over() clears
 * the children and adds them back in a fixed order, and because later children draw above earlier
 * ones, the image always sits at the bottom. Images load through Glide request builders that apply
 * rounding transformations.
 */
package com.solnovio.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.glide.RadiusTransform;
import com.solnovio.common.R;
import com.solnovio.plank.glide.SimpleRoundTransformation;

public class GoodsImageView extends RelativeLayout {

    public GoodsImageView(Context context,
                          AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public GoodsImageView(Context context,
                          AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsImageView(Context context) {
        super(context);
    }

    /**
     * 是否售完
     */
    private boolean isSellOut = false;

    /**
     * 是否新品
     */
    private boolean isNewGoods = false;

    /**
     * 是否海淘 商品
     */
    private boolean isHaitaoGoods = false;
    /**
     * 是否团购
     */
    private boolean isTuanGoods = false;

    /**
     * 0 元拿 商品
     */
    private boolean isZeroGoods = false;


    /**
     * Only read for the zero-price label: when true it uses the background with top corners
     * instead of the plain orange one.
     */
    private boolean isShowTopRadius = false ;

    /**
     * 商品图片地址
     */
    private String imageUrl;

    /**
     * 商品活动图标
     */
    private String activityImage	;

    /**
     * Zero selects the 5dp all-corner rounding for the main image; any other value is handed to
     * RadiusTransform as the radius for the top corners only.
     */
    private int topCorner ;

    /**
     * Added first, so every overlay added later in over() is drawn on top of it.
     */
    private void addGoodsImageView () {
        ImageView imageView = new ImageView(getContext()) ;
        RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                , ViewGroup.LayoutParams.MATCH_PARENT) ;
        imageView.setScaleType(ImageView.ScaleType.FIT_XY); ;
        addView(imageView , params);
        // This branch sets a placeholder, an error drawable and full disk caching; the top-corner
        // branch sets none of them, so it shows nothing while loading or after a failure.
        if(this.topCorner ==0) {
            Context imageContext = imageView.getContext() ;
            DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext()).load(imageUrl) ;
            requestBuilder.transform(new BitmapTransformation[]{new SimpleRoundTransformation(imageContext, UIUtils.dip2px(5), SimpleRoundTransformation.CornerType.ALL)});
            requestBuilder.placeholder(R.drawable.soon_avatar_empty);
            requestBuilder.error(R.drawable.soon_avatar_empty);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(imageView);
        }else {
            DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext()).load(imageUrl) ;
            requestBuilder.transform(new BitmapTransformation[]{new RadiusTransform(getContext(), this.topCorner, RadiusTransform.CornerType.TOP)});
            requestBuilder.into(imageView) ;
        }
    }



    /**
     * 设置商品活动角标
     */
    private void setGoodsActivityImage (){
        // With a null or empty URL no view is added at all.
        if(StringUtils.isNotEmpty(this.activityImage)){
            ImageView imageView = new ImageView(getContext()) ;
            int size = UIUtils.dip2px(45) ;
            int margins = UIUtils.dip2px(2) ;
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(size , size ) ;
            params.rightMargin	  = margins ;
            params.topMargin 	  = margins ;
            // The two rules pin the 45dp square to the top right corner, 2dp in from each edge.
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(imageView , params );
            Context imageContext = imageView.getContext() ;
            DrawableRequestBuilder<String> requestBuilder = Glide.with(getContext()).load(activityImage) ;
            // CenterCrop runs first so the square is filled before the 5dp rounding is applied to
            // its corners.
            requestBuilder.transform(new BitmapTransformation[]{new CenterCrop(imageContext) , new SimpleRoundTransformation(imageContext, UIUtils.dip2px(5), SimpleRoundTransformation.CornerType.ALL)});
            requestBuilder.placeholder(R.drawable.soon_avatar_empty);
            requestBuilder.error(R.drawable.soon_avatar_empty);
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestBuilder.into(imageView);

        }
    }

    /**
     * Only the first true flag in the order zero-price, new, haitao, tuan produces a badge; a
     * product with both isNewGoods and isTuanGoods shows only the new-goods icon.
     */
    private void setGoodsType() {

        if(isZeroGoods ) {
            TextView label = new TextView(getContext()) ;
            // No position rules are added, so the RelativeLayout places the 45 by 18dp label at
            // its top left corner.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(UIUtils.dip2px(45), UIUtils.dip2px(18)) ;
            addView(label , params) ;
            label.setText("0元拿");
            label.setTextColor(Color.WHITE);
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12) ;
            label.setGravity(Gravity.CENTER);
            if(isShowTopRadius) {
                label.setBackgroundResource(R.drawable.soon_rect_label_orange_contains_top);
            }else {
                label.setBackgroundResource(R.drawable.soon_rect_label_orange);
            }

        }else if(isNewGoods) {
            ImageView imageView = new ImageView(getContext()) ;
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT) ;
            params.leftMargin = UIUtils.dip2px(2) ;
            params.topMargin = UIUtils.dip2px(2) ;
            addView(imageView , params);
            imageView.setImageResource(R.drawable.soon_xinpin_icon);
        }else if(isHaitaoGoods) {
            ImageView imageView = new ImageView(getContext()) ;
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT) ;
            params.leftMargin = UIUtils.dip2px(2) ;
            params.topMargin = UIUtils.dip2px(2) ;
            addView(imageView , params);
            imageView.setImageResource(R.mipmap.soon_goods_haitao);
        }else if(isTuanGoods) {
            ImageView imageView = new ImageView(getContext()) ;
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT) ;
            params.leftMargin = UIUtils.dip2px(2) ;
            params.topMargin = UIUtils.dip2px(2) ;
            addView(imageView , params);
            imageView.setImageResource(R.mipmap.soon_goods_tuangou);
        }

    } ;


    /**
     * Call this after the setters and again after any change; removeAllViews keeps repeated calls
     * from stacking duplicate overlays.
     */
    public void over() {
        removeAllViews();
        addGoodsImageView();
        setGoodsType();
        setGoodsActivityImage();
        setSellOut();
    }





    public GoodsImageView setSellOut(boolean isSellOut) {
        this.isSellOut = isSellOut;
        return this;
    }

    public GoodsImageView setNewGoods(boolean isNewGoods) {
        this.isNewGoods = isNewGoods;
        return this;
    }

    public GoodsImageView setHaiTaoGoods(boolean isHaitaoGoods) {
        this.isHaitaoGoods = isHaitaoGoods;
        return this;
    }

    public GoodsImageView setTuanGoods(boolean isTuanGoods) {
        this.isTuanGoods = isTuanGoods;
        return this;
    }

    public GoodsImageView setZeroGoods(boolean isZeroGoods) {
        // Passes false, so this overload also clears a top-radius choice made earlier through the
        // two-argument version.
        setZeroGoods(isZeroGoods ,false) ;
        return this;
    }

    public GoodsImageView setActivityImage(String activityImage) {
        this.activityImage = activityImage;
        return this;
    }

    /**
     * 设置时候显示顶部圆角
     * @param topCorner
     * @return
     */
    public GoodsImageView setGoodsImageTopCorner(int topCorner) {
        this.topCorner = topCorner ;
        return this  ;
    }

    /**
     * 图片URL
     * @param imageUrl
     * @return
     */
    public GoodsImageView setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }


    /**
     * Added last in over(), so the centered mark covers the image and any badges beneath it.
     */
    private void setSellOut () {
        if(isSellOut) {
            ImageView imageView = new ImageView(getContext()) ;
            RelativeLayout.LayoutParams params  = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT) ;
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            addView(imageView , params) ;
            imageView.setImageResource(R.mipmap.soon_qiangguang_img);
        }
    }



    /**
     * Sets both fields together; over() must still be called for the label to change.
     */
    public GoodsImageView setZeroGoods(boolean isZeroGoods, boolean isShowTopRadius) {
        this.isZeroGoods = isZeroGoods;
        this.isShowTopRadius = isShowTopRadius ;
        return this;
    }
}
