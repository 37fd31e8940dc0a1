/*
 * Grid adapter that shows a post's pictures as Glide-loaded thumbnails. The four-argument
 * constructor can cap how many are shown and marks the last visible cell with the total picture
 * count. Tapping a thumbnail opens LookPic's large viewer over the adapter's current pictures,
 * starting at the tapped one, unless clicks were disabled. An optional RequestListener is attached
 * to every thumbnail load, and setData swaps the list and redraws.
 */
package com.solnovio.service.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.Glide;

import com.dorvilin.ui.factory.ViewTools;
import com.frame.lookpic.LookPic;
import com.frame.lookpic.PicUrlData;
import com.frame.widget.card.CardRelativeLayout;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.DongTaiMessagePicBean;
import com.solnovio.service.oldutils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class DongTaiDetailsHeaderPicAdapter extends BaseAdapter {
    private final Activity mContext;

    private List<DongTaiMessagePicBean> dongTaiDetailsHeaderPicList = new ArrayList<>();
    private int corner = 0;
    /**
     * A value above zero means some pictures are hidden; totlePicNumber is set only in that case.
     */
    private int morePicNumber = 0;
    private int totlePicNumber;
    private boolean disableClick = false;
    private RequestListener listener;

    /**
     * The caller's list is kept by reference, so later changes to it, including the clear in
     * setData, affect both sides.
     */
    public DongTaiDetailsHeaderPicAdapter(Activity mContext, List<DongTaiMessagePicBean> dongTaiDetailsHeaderPicList) {
        this.dongTaiDetailsHeaderPicList = dongTaiDetailsHeaderPicList;
        this.mContext = mContext;
    }
    /**
     * Same as the two-argument constructor, plus a listener that is attached to each Glide load.
     */
    public DongTaiDetailsHeaderPicAdapter(Activity mContext, List<DongTaiMessagePicBean> dongTaiDetailsHeaderPicList,RequestListener listener) {
        this.dongTaiDetailsHeaderPicList = dongTaiDetailsHeaderPicList;
        this.mContext = mContext;
        this.listener=listener;
    }
    public List<DongTaiMessagePicBean> getDongTaiDetailsHeaderPicList(){
        return  this.dongTaiDetailsHeaderPicList;
    }
    //显示更多图片的构造方法
    public DongTaiDetailsHeaderPicAdapter(Activity mContext, List<DongTaiMessagePicBean> dongTaiDetailsHeaderPicList, int showNumber, int morePicType) {
        this.mContext = mContext;
        // With more pictures than showNumber, keeps the first showNumber and records the counts: 5
        // pictures and showNumber 3 give morePicNumber 2 and totlePicNumber 5.
        if (dongTaiDetailsHeaderPicList.size() <= showNumber) {
            morePicNumber = 0;
            this.dongTaiDetailsHeaderPicList = dongTaiDetailsHeaderPicList;
        } else {
            morePicNumber = dongTaiDetailsHeaderPicList.size() - showNumber;
            totlePicNumber = dongTaiDetailsHeaderPicList.size();
            // The first pictures are copied, so the caller's list is not changed through this
            // adapter.
            this.dongTaiDetailsHeaderPicList = new ArrayList<>(dongTaiDetailsHeaderPicList.subList(0, showNumber));
        }
        setCorner(morePicType);
    }

    /**
     * Builds the viewer's data from picture beans; with isZan the middle URL is also used as the
     * small one. This adapter calls it only with false.
     */
    private ArrayList<PicUrlData> inflatLookBigPicData(List<DongTaiMessagePicBean> deailsHeaderPicLists, boolean isZan) {
        ArrayList<PicUrlData> data = new ArrayList<>();
        for (int i = 0; i < deailsHeaderPicLists.size(); i++) {
            PicUrlData info = new PicUrlData();
            info.imageType = deailsHeaderPicLists.get(i).imageType;
            if (isZan) {
                info.smallImageUrl = deailsHeaderPicLists.get(i).middleImageUrl;
            } else {
                info.smallImageUrl = deailsHeaderPicLists.get(i).smallImageUrl;
            }
            info.middleImageUrl = deailsHeaderPicLists.get(i).middleImageUrl;
            info.bigImageUrl = deailsHeaderPicLists.get(i).imageUrl;
            data.add(info);
        }
        return data;
    }

    public void setCorner(int corner) {
        this.corner = corner;
    }

    public void setDisableClick(boolean disableClick) {
        this.disableClick = disableClick;
    }

    @Override
    public int getCount() {
        return dongTaiDetailsHeaderPicList == null ? 0 : dongTaiDetailsHeaderPicList.size();
    }

    @Override
    public DongTaiMessagePicBean getItem(int position) {
        return dongTaiDetailsHeaderPicList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.service_item_grid_image, null);
            holder.iv_image = ((ImageView) convertView.findViewById(R.id.iv_image));
            holder.llMorePic = convertView.findViewById(R.id.ll_more_pic);
            holder.tvMorePic = ((TextView) convertView.findViewById(R.id.tv_more_pic));
            holder.mRCRelativeLayout = convertView.findViewById(R.id.rc_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The overlay goes on the last visible cell only when pictures are hidden, and it shows
        // the total rather than the hidden count. For example, 5 pictures with showNumber 3 put
        // "5张" on cell 2.
        if (morePicNumber > 0 && position + 1 == getCount()) {
            holder.llMorePic.setVisibility(View.VISIBLE);
            ViewTools.setText(holder.tvMorePic, totlePicNumber + "张");
        } else {
            holder.llMorePic.setVisibility(View.GONE);
        }

        int cornerType = corner;
        // The listener stays null with the two-argument constructor.
        DrawableRequestBuilder<String> builder = Glide.with(mContext).load(getItem(position).smallImageUrl);
        builder.placeholder(R.drawable.yijia_default_bg);
        builder.error(R.drawable.yijia_default_bg);
        builder.listener(listener);
        builder.into(holder.iv_image);

        ServiceUtils.gifDraw(holder.iv_image, getItem(position).imageType);
        // The holder is copied into a final variable so the click lambda can capture it.
        final ViewHolder finalHolder = holder;
        if (!disableClick) {
            holder.iv_image.setOnClickListener(v -> {
                    // The viewer receives only the pictures this adapter holds, so a capped grid
                    // opens with just the shown ones, at the tapped index.
                    ArrayList<PicUrlData> picUrlDatas = inflatLookBigPicData(dongTaiDetailsHeaderPicList, false);
                    LookPic.lookBigPic(finalHolder.iv_image, picUrlDatas, position,5,5,3,true);
            });
        }
        return convertView;
    }

    static class ViewHolder {
        public ImageView iv_image;
        public LinearLayout llMorePic;
        public TextView tvMorePic;
        public CardRelativeLayout mRCRelativeLayout;
    }

    /**
     * When a different list is passed, the old list is cleared first. If that list came from the
     * two- or three-argument constructor, this empties the caller's list. The more-picture counts
     * are not reset.
     */
    public void setData(List<DongTaiMessagePicBean> mlistPic) {
        if (this.dongTaiDetailsHeaderPicList != mlistPic) {
            this.dongTaiDetailsHeaderPicList.clear();
        }
        this.dongTaiDetailsHeaderPicList = mlistPic;
        notifyDataSetChanged();
    }

}
