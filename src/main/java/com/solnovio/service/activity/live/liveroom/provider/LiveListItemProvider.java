/*
 * Renders one live-stream card per TCLiveInfo: cover and avatar images, nickname and title with
 * fallback text, and a badge and caption chosen by the item's type. A type of -1 shows the "直播预告"
 * badge with the scheduled time, 0 shows the "直播中" badge with the view count, and any other value
 * shows the replay badge with the view count. Tapping a card opens the viewer route for type -1
 * and the inner live jump for every other type, both keyed by the stream name.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.logic.TCLiveInfo;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

public class LiveListItemProvider extends ItemViewProvider<TCLiveInfo> {
    /**
     * A top-to-bottom gradient from half-transparent black to fully transparent. This one drawable
     * instance is shared as the top-bar background of every card.
     */
    private int[] notLoginCardColor = new int[]{Color.parseColor("#80000000"), Color.parseColor("#00000000")};
    private GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);


    @Override
    protected int getItemLayoutId() {
        return R.layout.service_listview_video_item_new;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, final @NonNull TCLiveInfo item, int position) {
        // The first card gets the tall cover and every later card the short one. The height is set
        // on every bind because holders are reused.
        if (position == 0) {
            ServiceUtils.setHeightBig(holder.getView(R.id.rl_cover));
        } else {
            ServiceUtils.setHeightSmall(holder.getView(R.id.rl_cover));
        }
        final TextView tvVideoNum = holder.getTextView(R.id.tv_video_num);
        final TextView tvVideoTime = holder.getTextView(R.id.tv_video_time);
        TextView tvVideoIcon = holder.getTextView(R.id.tv_video_icon);
        final ImageView cover = holder.getImageView(R.id.cover);
        GlideLoader.into(cover, item.frontcover.middlePicUrl, R.drawable.yijia_default_bg, R.drawable.yijia_default_bg);

        final ImageView iv_video_avatar = holder.getImageView(R.id.iv_video_avatar);
        GlideLoader.into(iv_video_avatar, item.headpic, R.drawable.index_image_moren, R.drawable.index_image_moren);
        holder.getView(R.id.rl_video_top_content).setBackground(headerDrawable);

        ViewTools.setText(holder.getTextView(R.id.tv_video_nickname), TextUtils.isEmpty(item.nickname) ? "好生活+" : item.nickname);
        ViewTools.setText(holder.getTextView(R.id.tv_video_title), TextUtils.isEmpty(item.title) ? "好生活+直播" : item.title);
        // Typeface and count visibility are set in each branch because a recycled holder may still
        // carry another type's settings.
        if (item.type == -1) {
            ViewTools.INVISIBLE(tvVideoNum);
            ViewTools.VISIBLE(tvVideoIcon);
            tvVideoIcon.setBackgroundResource(R.drawable.service_live_room_notice);
            tvVideoIcon.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            ViewTools.setText(tvVideoIcon, "直播预告");
            ViewTools.setText(tvVideoTime, item.heraldTime);
            tvVideoTime.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (item.type == 0) {
            tvVideoTime.setTypeface(Typeface.DEFAULT);
            ViewTools.VISIBLE(tvVideoNum);
            tvVideoIcon.setBackgroundResource(R.drawable.service_live_room_ing);
            tvVideoIcon.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            ViewTools.setText(tvVideoIcon, "直播中");
            ViewTools.setText(tvVideoNum, item.virtualViewCount);
            ViewTools.setText(tvVideoTime, "人观看  ");
        } else {
            tvVideoTime.setTypeface(Typeface.DEFAULT);
            ViewTools.VISIBLE(tvVideoNum);
            tvVideoIcon.setBackgroundResource(R.drawable.service_live_room_video_old);
            tvVideoIcon.setGravity(Gravity.CENTER);
            ViewTools.setText(tvVideoIcon, " 回放");
            ViewTools.setText(tvVideoNum, item.virtualViewCount);
            ViewTools.setText(tvVideoTime, "人观看  ");
        }
        // The listener captures this item, so it is replaced on each bind to match the card's
        // current data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null && item.type == -1) {
                    RouterService.liveViewerRome().withString("liveId", item.streamname).navigation();
                } else {
                    InnerServiceRouter.jumpLive(item.streamname);
                }
            }
        });
    }
}
