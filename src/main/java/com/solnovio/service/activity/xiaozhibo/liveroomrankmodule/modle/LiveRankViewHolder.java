/*
 * Caches the four child views of a rank row for the adapter and turns a tap on the row into an
 * onItemClick call carrying the row's current adapter position.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovio.service.R;
import com.solnovio.service.iinterface.MyItemClickListener;

public class LiveRankViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    public final View mitemView;
    private final MyItemClickListener myItemClickListener;
    public final TextView tv_rank_pos;
    public final ImageView iv_rank_pic;
    public final TextView tv_rank_item_name;
    public final TextView tv_ran_diamond_num;

    public LiveRankViewHolder(View itemView, MyItemClickListener myItemClickListener)
    {
        super(itemView);
        // Registered on the whole row view rather than on one child, so the reported view is the
        // row itself.
        itemView.setOnClickListener(this);
        mitemView = itemView;
        this.myItemClickListener = myItemClickListener;


        tv_rank_pos = (TextView) itemView.findViewById(R.id.tv_rank_pos);
        iv_rank_pic = (ImageView) itemView.findViewById(R.id.iv_rank_pic);
        tv_rank_item_name = (TextView) itemView.findViewById(R.id.tv_rank_item_name);
        tv_ran_diamond_num = (TextView) itemView.findViewById(R.id.tv_ran_diamond_num);

    }

    @Override
    public void onClick(View v)
    {
        // The adapter passes a null listener if none was set before this holder was created;
        // clicks are then ignored.
        if (myItemClickListener != null)
        {
            // getAdapterPosition gives the position at click time, which can be
            // RecyclerView.NO_POSITION while the data is being changed.
            myItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }
}
