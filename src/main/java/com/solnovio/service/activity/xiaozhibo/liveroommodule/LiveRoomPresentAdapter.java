/*
 * Adapter for the horizontal gift strip; each row loads a gift's 200-size picture with Glide and
 * shows its count. It holds the gift list in presents, which replaceData swaps for the caller's
 * list and addDate extends. The click listener is handed to each view holder when it is created.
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
import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.ILiveRoomView;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveRoomPresentViewHolder;
import com.solnovio.service.iinterface.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomPresentAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Starts empty. replaceData stores the caller's list itself rather than a copy, so later
     * addDate calls add to that list.
     */
    private List<LiveHomeBean.LiveGiftBean> presents = new ArrayList<>();
    private final ILiveRoomPresenter liveRoomPresenter;
    private final ILiveRoomView liveRoomView;
    private MyItemClickListener myItemClickListener;

    public LiveRoomPresentAdapter(Activity activity, ILiveRoomPresenter liveRoomPresenter, ILiveRoomView liveRoomView) {
        this.activity = activity;
        this.liveRoomPresenter = liveRoomPresenter;
        this.liveRoomView = liveRoomView;
    }

    /**
     * Inserts are reported from the old size: with 3 gifts held and 2 added, positions 3 and 4 are
     * announced, and then a full data-set change is also sent.
     */
    public void addDate(ArrayList<LiveHomeBean.LiveGiftBean> liveList) {
        int lastPosition = presents.size();
        presents.addAll(liveList);
        notifyItemRangeInserted(lastPosition, liveList.size());
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return presents.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        LiveRoomPresentViewHolder liveRoomMainViewHolder = (LiveRoomPresentViewHolder) viewHolder;
        LiveHomeBean.LiveGiftBean livePresentBean = presents.get(position);
        // Every gift must have a picture object, since its 200-size URL is read without a check.
        Glide.with(viewHolder.itemView.getContext()).load(livePresentBean.getGiftPic().getPicUrl200()).into(liveRoomMainViewHolder.iv_live_room_present);
        liveRoomMainViewHolder.tv_live_room_presentnum.setText(livePresentBean.getGiftCount() + "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.service_adapter_live_room_present_item,
                parent, false);
        // The listener is captured at creation time, so holders created before
        // setOnItemClickListener keep the old value.
        return new LiveRoomPresentViewHolder(view,myItemClickListener);
    }


    public void replaceData(List<LiveHomeBean.LiveGiftBean> presentList) {
        // A null list keeps the current gifts, but a redraw is still requested.
        if (presentList != null) {
            presents = presentList;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener){
        this.myItemClickListener = myItemClickListener;
    }
}
