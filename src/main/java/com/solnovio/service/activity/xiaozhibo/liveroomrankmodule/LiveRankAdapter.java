/*
 * Binds ranking entries to RecyclerView rows showing a medal image for the top three or a 1-based
 * rank number otherwise, plus nickname, diamondReceived count and a Glide-loaded headpic, on
 * alternating background shades. The entries live in liveVideos, which replaceData swaps
 * wholesale, addDate appends to and getData returns as is. The click listener is handed to each
 * holder when the holder is created.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.contract.ILiveRankPresenter;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankViewHolder;
import com.solnovio.service.iinterface.MyItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LiveRankAdapter extends RecyclerView.Adapter
{


    private final Activity activity;

    private MyItemClickListener myItemClickListener;
    private final ILiveRankPresenter liveRankPresenter;

    /**
     * Starts empty so getItemCount returns 0 before any data arrives.
     */
    private List<LiveRankBean.RankBean> liveVideos = new ArrayList<>();

    public LiveRankAdapter(Activity activity, ILiveRankPresenter liveRankPresenter)
    {
        this.activity = activity;
        this.liveRankPresenter = liveRankPresenter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View inflate = LayoutInflater.from(activity).inflate(R.layout.service_adapter_live_rank_item, parent, false);
        return new LiveRankViewHolder(inflate, myItemClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        LiveRankViewHolder myHolder = (LiveRankViewHolder) holder;
        final LiveRankBean.RankBean rankBean = liveVideos.get(position);
        myHolder.tv_ran_diamond_num.setText(rankBean.diamondReceived + "");
        myHolder.tv_rank_item_name.setText(rankBean.nickname);
        // The badge's text and background are cleared first because holders are recycled: a holder
        // last bound at position 0 would otherwise keep the gold drawable when reused for position
        // 7.
        myHolder.tv_rank_pos.setText("");

        // Odd positions get #f2f2f2 and even ones #fcfcfc, so positions 0 and 2 share one shade
        // and 1 and 3 the other.
        if (position % 2 == 1)
        {
            myHolder.mitemView.setBackgroundColor(Color.parseColor("#f2f2f2"));
        } else
        {
            myHolder.mitemView.setBackgroundColor(Color.parseColor("#fcfcfc"));
        }

        myHolder.tv_rank_pos.setBackgroundDrawable(null);
        switch (position)
        {
            case 0:
                myHolder.tv_rank_pos.setBackgroundResource(R.drawable.gold_icon_normal);
                break;
            case 1:
                myHolder.tv_rank_pos.setBackgroundResource(R.drawable.silver_icon_normal);
                break;
            case 2:
                myHolder.tv_rank_pos.setBackgroundResource(R.drawable._copper_icon_normal);
                break;
            default:
                // Rows past the top three show the 1-based rank, e.g. position 3 shows "4".
                myHolder.tv_rank_pos.setText((position + 1) + "");
        }


        Glide.with(holder.itemView.getContext()).load(rankBean.headpic).into(myHolder.iv_rank_pic);
    }


    @Override
    public int getItemCount()
    {
        return liveVideos.size();
    }


    public void replaceData(List<LiveRankBean.RankBean> newLiveVideos)
    {
        // Keeps the given list object itself, so a later addDate appends into that same list.
        liveVideos = newLiveVideos;
        notifyDataSetChanged();
    }

    public void addDate(List<LiveRankBean.RankBean> newLiveVideos)
    {
        // Insertion starts at the old size: with 20 rows and 10 new ones the inserted range is 20
        // to 29; a full data change is then signalled as well.
        int positionStart = liveVideos.size();
        liveVideos.addAll(newLiveVideos);

        notifyItemRangeInserted(positionStart, newLiveVideos.size());

        notifyDataSetChanged();

    }

    public void setOnItemClickListener(MyItemClickListener myItemClickListener)
    {
        this.myItemClickListener = myItemClickListener;
    }

    public List<LiveRankBean.RankBean> getData()
    {
        return liveVideos;
    }
}
