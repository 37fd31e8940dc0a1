/*
 * Adapter for a RecyclerView list of live-stream cards: previews, streams in progress and replays.
 * Its own list is filled from the constructor and grown with addDataAll. To refresh, call
 * clearDataNoNotify followed by addDataAll, which gives a single notify. onBindViewHolder makes
 * the first card tall and the others short, then chooses the badge, view count and time text from
 * the item's type. Card taps go to the listener set through setmOnItemClickListener, if there is
 * one.
 */
package com.solnovio.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.logic.TCLiveInfo;
import com.solnovio.service.oldutils.ServiceUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class LiveListAdapter extends RecyclerView.Adapter<LiveListAdapter.LiveListHolder> {

    private final Context mContent;
    /**
     * Half-transparent black fading to fully transparent, used as a top-to-bottom shade behind the
     * card header text.
     */
    private int[] notLoginCardColor = {Color.parseColor("#80000000"), Color.parseColor("#00000000")};
    /**
     * A single drawable instance, set as the header background of every bound card.
     */
    private GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);


    /**
     * The adapter owns this list. getData hands out the same object, so callers that change it
     * must notify the adapter themselves.
     */
    private ArrayList<TCLiveInfo> dataList = new ArrayList<>();

    /**
     * The incoming items are copied into the adapter's own list. A null argument leaves the list
     * empty.
     */
    public LiveListAdapter(ArrayList<TCLiveInfo> info, Context context) {
        if (info != null) {
            dataList.addAll(info);
        }
        mContent = context;
    }

    /**
     * Appends and then refreshes the whole list, not just the inserted range.
     */
    public void addDataAll(List<TCLiveInfo> newList) {
        if (getData() != null) {
            getData().addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears without notifying, so the RecyclerView still holds the old count until the next
     * notify call. Pair it with addDataAll or another notify.
     */
    public void clearDataNoNotify() {
        if (dataList != null) {
            dataList.clear();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setmOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public ArrayList<TCLiveInfo> getData() {
        return dataList;
    }

    /**
     * Finds the item by indexOf, so it relies on TCLiveInfo equality. Only the first matching row
     * is redrawn.
     */
    public void notify4Item(TCLiveInfo info) {
        notifyItemChanged(dataList.indexOf(info));
    }

    @Override
    public LiveListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LiveListHolder(LayoutInflater.from(mContent).inflate(R.layout.service_listview_video_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(LiveListHolder holder, int position) {
        // A null entry returns early and leaves the recycled holder showing whatever it last
        // displayed.
        final TCLiveInfo liveInfo = getData().get(position);
        if (liveInfo == null) return;
        // The height is set on every bind because holders are recycled. A tall holder reused below
        // the first row must shrink again.
        if (position == 0) {//第一行使用大尺寸
            ServiceUtils.setHeightBig(holder.rl_cover);
        } else {
            ServiceUtils.setHeightSmall(holder.rl_cover);
        }
        GlideLoader.into(holder.ivCover, liveInfo.frontcover.middlePicUrl, R.drawable.yijia_default_bg, R.drawable.yijia_default_bg);
        GlideLoader.into(holder.mIvVideoAvatar, liveInfo.headpic, R.drawable.index_image_moren, R.drawable.index_image_moren);
        holder.mRlVideoTopContent.setBackground(headerDrawable);
        // Missing nickname or title falls back to fixed display text. Empty strings are shown as
        // they are.
        holder.mTvNickName.setText(liveInfo.nickname == null ? "好生活+" : liveInfo.nickname);
        holder.mTvVideoTitle.setText(liveInfo.title == null ? "好生活+直播" : liveInfo.title);
        // The type picks one of three layouts: -1 is a preview, 0 is a live stream, and any other
        // value is a replay. The preview hides the view count with INVISIBLE, which keeps its
        // space, and shows the announced time in bold.
        if (liveInfo.type == -1) {//视频预告
            ViewTools.INVISIBLE(holder.mTvVideoNum);
            ViewTools.VISIBLE(holder.mTvVideoIcon);
            holder.mTvVideoIcon.setBackgroundResource(R.drawable.service_live_room_notice);
            holder.mTvVideoIcon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ViewTools.setText(holder.mTvVideoIcon, "直播预告");
            ViewTools.setText(holder.mTvVideoTime, liveInfo.heraldTime);
            holder.mTvVideoTime.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (liveInfo.type == 0) {//视频直播
            // Resets the typeface to normal because a recycled holder may have been bold from a
            // preview card.
            holder.mTvVideoTime.setTypeface(Typeface.DEFAULT);
            ViewTools.VISIBLE(holder.mTvVideoNum);
            holder.mTvVideoIcon.setBackgroundResource(R.drawable.service_live_room_ing);
            holder.mTvVideoIcon.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            ViewTools.setText(holder.mTvVideoIcon, "直播中");
            ViewTools.setText(holder.mTvVideoNum, liveInfo.virtualViewCount);
            // The view count and this suffix together read as "N人观看".
            ViewTools.setText(holder.mTvVideoTime, "人观看" + "  ");
        } else {//回放
            holder.mTvVideoTime.setTypeface(Typeface.DEFAULT);
            ViewTools.VISIBLE(holder.mTvVideoNum);
            holder.mTvVideoIcon.setBackgroundResource(R.drawable.service_live_room_video_old);
            holder.mTvVideoIcon.setGravity(Gravity.CENTER);
            ViewTools.setText(holder.mTvVideoIcon, " 回放");
            ViewTools.setText(holder.mTvVideoNum, liveInfo.virtualViewCount);
            ViewTools.setText(holder.mTvVideoTime, "人观看" + "  ");
        }
        // The position is the one captured at bind time. If rows move without a rebind, the
        // listener receives the old index.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return getData().size();
    }

    /**
     * Looks up every child view once when the holder is created. ll_grey_bg is looked up here but
     * not used in onBindViewHolder.
     */
    static class LiveListHolder extends RecyclerView.ViewHolder {

        public ImageView ivCover;
        public View mRlVideoTopContent;
        public TextView mTvVideoIcon;
        public TextView mTvNickName;
        public TextView mTvVideoNum;
        public TextView mTvVideoTitle;
        public TextView mTvVideoTime;
        public CircleImageView mIvVideoAvatar;
        public LinearLayout ll_grey_bg;
        public RelativeLayout rl_cover;

        public LiveListHolder(View rootView) {
            super(rootView);
            mRlVideoTopContent = rootView.findViewById(R.id.rl_video_top_content);
            mTvVideoIcon = (TextView) rootView.findViewById(R.id.tv_video_icon);
            mTvVideoTime = (TextView) rootView.findViewById(R.id.tv_video_time);
            mTvVideoNum = (TextView) rootView.findViewById(R.id.tv_video_num);
            rl_cover = (RelativeLayout) rootView.findViewById(R.id.rl_cover);
            ivCover = (ImageView) rootView.findViewById(R.id.cover);
            ll_grey_bg = (LinearLayout) rootView.findViewById(R.id.ll_grey_bg);
            mTvVideoTitle = (TextView) rootView.findViewById(R.id.tv_video_title);
            mIvVideoAvatar = (CircleImageView) rootView.findViewById(R.id.iv_video_avatar);
            mTvNickName = (TextView) rootView.findViewById(R.id.tv_video_nickname);

        }
    }
}
