/*
 * Holds the gift count text and gift image of one gift row. Taps on the whole row go to the
 * listener given at construction, together with the row's adapter position.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.modle;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solnovio.service.R;
import com.solnovio.service.iinterface.MyItemClickListener;

public class LiveRoomPresentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView tv_live_room_presentnum;
    public final ImageView iv_live_room_present;
    private final MyItemClickListener myItemClickListener;

    public LiveRoomPresentViewHolder(View itemView, MyItemClickListener myItemClickListener) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.myItemClickListener = myItemClickListener;
        iv_live_room_present = itemView.findViewById(R.id.iv_live_room_present);
        tv_live_room_presentnum = itemView.findViewById(R.id.tv_live_room_presentnum);
    }

    @Override
    public void onClick(View view) {
        // With a null listener, taps are ignored. getAdapterPosition returns
        // RecyclerView.NO_POSITION (-1) while the row is being removed or awaits layout, so the
        // listener may receive -1.
        if (myItemClickListener != null) {
            myItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

}
