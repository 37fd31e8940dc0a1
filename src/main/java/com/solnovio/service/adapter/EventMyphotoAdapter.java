/*
 * Shows a set of reply images as thumbnails and opens a large-image viewer when one is tapped. The
 * constructor copies each item's full-size URL into a parallel list. getView shows the small
 * thumbnail URL for that item through Glide. The click handler sends the tapped position and the
 * whole URL list to the viewer. Because the two lists share indexes, the viewer opens on the
 * tapped image and can page through the rest.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.router.RouterOrder;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.NewsVideoPinterestListBean;

import java.util.ArrayList;
import java.util.List;

public class EventMyphotoAdapter extends BaseAdapter {

    /**
     * Used to inflate each cell, to start Glide loads and to navigate to the viewer.
     */
    private Context context;
    private List<NewsVideoPinterestListBean.ReplyImage> replyImage;
    /**
     * Full-size image URLs in the same order as replyImage, built once in the constructor. Later
     * changes to replyImage do not reach this list.
     */
    private List<String> url;

    public EventMyphotoAdapter(Context context, List<NewsVideoPinterestListBean.ReplyImage> replyImage) {
        this.context = context;
        this.replyImage = replyImage;
        int length = replyImage.size();
        ArrayList<String> urlList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            urlList.add(replyImage.get(i).imageUrl);
        }
        // An ArrayList is built on purpose, so the cast to ArrayList in getView's click handler
        // succeeds.
        url = urlList;
    }

    @Override
    public int getCount() {
        return replyImage.size();
    }

    @Override
    public Object getItem(int position) {
        return replyImage.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // A cell is inflated only when there is no recycled view to reuse, and its holder is
            // stored as the tag. Reused cells get their ImageView back from the tag without
            // another findViewById.
            convertView = LayoutInflater.from(context).inflate(R.layout.service_event_myphoto_item, null);
            holder = new ViewHolder();
            holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Glide errors are caught and printed, so one failed load does not stop the cell from
        // being returned. The same default background is shown while loading and on failure.
        try {
            DrawableRequestBuilder<String> request = Glide.with(context).load(replyImage.get(position).smallImageUrl);
            request.placeholder(R.drawable.yijia_default_bg);//设置加载过程中的图片
            request.error(R.drawable.yijia_default_bg);//设置加载失败的图片
            request.into(holder.iv_img);//最终into的imageview
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The array is created for each bound cell and filled only when the cell is clicked. This
        // way it holds the view's position on screen at tap time, not at bind time.
        final int[] locations = new int[2];
        holder.iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getLocationOnScreen(locations);
                // The scale-up animation starts from the clicked view's on-screen coordinates with
                // zero width and height.
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(v, locations[0], locations[1], 0, 0);
                RouterOrder.jumpBigImg()
                        .withInt("mInitPosition", position)
                        .withStringArrayList("mImgUrls", (ArrayList<String>) url)
                        .withOptionsCompat(options)
                        .navigation(context);
            }
        });
        return convertView;
    }


    class ViewHolder {
        private ImageView iv_img;
    }
}
