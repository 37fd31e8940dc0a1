/*
 * Shows a list of live video entries in a RecyclerView, with one LiveRoomVideoViewHolder per
 * entry. Callers fill the list with replaceData or extend it with addDate, and each change
 * notifies RecyclerView so it rebinds rows. onCreateViewHolder inflates a card and hands it the
 * click listener held at that moment. onBindViewHolder copies the cover, name, title, organisation
 * name and view count from the entry at that position into the holder's views.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.ILiveRoomPresenter;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveRoomVideoViewHolder;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveVideoBean;
import com.solnovio.service.iinterface.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomVideoAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by getItemCount and onBindViewHolder. After replaceData it is the caller's
     * own list, so both sides share it.
     */
    private List<LiveVideoBean.LiveBean> liveVideos = new ArrayList<>();
    /**
     * 直播间的presenter
     */
    private final ILiveRoomPresenter liveRoomPresenter;
    private final Activity activity;
    private MyItemClickListener myItemClickListener;

    public LiveRoomVideoAdapter(Activity activity, ILiveRoomPresenter liveRoomPresenter) {
        this.activity = activity;
        this.liveRoomPresenter = liveRoomPresenter;

    }

    /**
     * Appends to the end. With 5 rows held and 3 new entries, begin is 5 and rows 5 to 7 are
     * reported as inserted. A null argument makes addAll throw.
     */
    public void addDate(List<LiveVideoBean.LiveBean> liveVideos) {
        int begin = this.liveVideos.size();
        this.liveVideos.addAll(liveVideos);
        this.notifyItemRangeInserted(begin, liveVideos.size());
        notifyDataSetChanged();
    }

    /**
     * Returns the live list itself, so a caller's edits change the rows without any notification.
     */
    public List<LiveVideoBean.LiveBean> getData() {
        return liveVideos;
    }

    @Override
    public int getItemCount() {
        return liveVideos.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this type for every viewType.
        LiveRoomVideoViewHolder viewHolder = (LiveRoomVideoViewHolder) holder;
        LiveVideoBean.LiveBean liveVideobean = liveVideos.get(position);
        Glide.with(holder.itemView.getContext()).load(liveVideobean.getFrontcover().getPicUrl200()).into(viewHolder.miv_video_face);
        viewHolder.mtv_video_name.setText(liveVideobean.getNickname());
        viewHolder.mtv_video_describle.setText(liveVideobean.getTitle());
        viewHolder.mtv_video_position.setText(liveVideobean.getOrgName());
        // Appending "" turns the count into text, so 1523 becomes "1523". An int passed straight
        // to setText would be read as a string resource id.
        viewHolder.mtv_video_readnum.setText(liveVideobean.getViewcountTotal() + "");
    }

    /**
     * 需要新的条目ViewHolder时回调
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载item布局文件
        View inflate = LayoutInflater.from(activity).inflate(R.layout.service_adapter_live_room_video_item, parent, false);
        //条目点击事件交给ViewHolder处理
        LiveRoomVideoViewHolder liveroomVideoViewHolder = new LiveRoomVideoViewHolder(inflate, myItemClickListener);
        // The holder keeps the listener given here, so holders made before setOnItemClickListener
        // stay without click handling.
        return liveroomVideoViewHolder;
    }

    /**
     * A null argument keeps the current rows but still triggers a full refresh.
     */
    public void replaceData(List<LiveVideoBean.LiveBean> liveVideos) {
        if (liveVideos != null) {
            this.liveVideos = liveVideos;
        }
        notifyDataSetChanged();
    }

    /**
     * Only holders created after this call receive the new listener.
     */
    public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }
}
