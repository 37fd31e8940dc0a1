/*
 * Binds one cell of a post's image grid: it loads the small image with Glide, can round the card's
 * corners and can show a count overlay on the last cell. The second constructor works out the
 * overlay from how many images go past morePicSize; the first constructor leaves the overlay off
 * and the corner at 0. Clicks go to the OnItemClickListener with the position and the bean unless
 * disableClick was set.
 */
package com.solnovio.service.activity.community.provider;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.widget.card.CardRelativeLayout;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.DongTaiMessagePicBean;
import com.solnovio.service.oldutils.ServiceUtils;

/**
 * 图片
 */
public class PostDetailImageItemProvider extends ItemViewProvider<DongTaiMessagePicBean> {

    private RequestListener listener;
    private OnItemClickListener itemClick;
    /**
     * Total image count; convert treats position size-1 as the last cell.
     */
    private int size;
    private int corner = 0;
    private boolean disableClick = false;
    /**
     * Count of images past the shown limit; 0 keeps the overlay hidden. Only the second
     * constructor sets it.
     */
    private int morePicNumber = 0;
    private int totlePicNumber;

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_grid_image;
    }

    public PostDetailImageItemProvider(int size, boolean disableClick, RequestListener listener, OnItemClickListener<DongTaiMessagePicBean> itemClick) {
        this.itemClick = itemClick;
        this.listener = listener;
        this.disableClick = disableClick;
        this.size = size;
    }

    public PostDetailImageItemProvider(int size,int morePicSize,int corner, boolean disableClick, RequestListener listener, OnItemClickListener<DongTaiMessagePicBean> itemClick) {
        // Example: size 12 and morePicSize 9 give morePicNumber 3 and totlePicNumber 12; a size of
        // 9 or less leaves the overlay off and totlePicNumber at 0.
        if (size <= morePicSize) {
            morePicNumber = 0;
        } else {
            morePicNumber = size-morePicSize;
            totlePicNumber = size;
        }
        this.corner = corner;
        this.itemClick = itemClick;
        this.listener = listener;
        this.disableClick = disableClick;
        this.size = size;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DongTaiMessagePicBean bean, int position) {
        // Visibility is set on every bind because holders are reused; the overlay text is
        // totlePicNumber, the total count, not the count past the limit.
        if (morePicNumber>0&&position+1 == size){
            holder.getView(R.id.ll_more_pic).setVisibility(View.VISIBLE);
            ViewTools.setText(holder.getTextView(R.id.tv_more_pic),totlePicNumber+"");
        }else{
            holder.getView(R.id.ll_more_pic).setVisibility(View.GONE);
        }

        // A corner of 0 leaves the card's radius as it is; otherwise the first two arguments get
        // corner and the last two get 0.
        if (corner != 0){
            ((CardRelativeLayout)holder.getView(R.id.rc_img)).setRadiusAndShadow(corner,corner,0,0);
        }

        DrawableRequestBuilder<String> requestBuilder = Glide.with(holder.itemView.getContext())
                .load(bean.smallImageUrl);
        requestBuilder.placeholder(R.drawable.yijia_default_bg);
        requestBuilder.error(R.drawable.yijia_default_bg);
        // The shared RequestListener sees the result of every cell's load.
        requestBuilder.listener(listener);
        requestBuilder.into(holder.getImageView(R.id.iv_image));

        ServiceUtils.gifDraw(holder.getImageView(R.id.iv_image),bean.imageType);
        if (!disableClick) {
            // Each bind sets a new listener that reports this cell's position and bean.
            holder.getImageView(R.id.iv_image).setOnClickListener(view -> itemClick.onItemClick(position, bean));
        }
    }
}
