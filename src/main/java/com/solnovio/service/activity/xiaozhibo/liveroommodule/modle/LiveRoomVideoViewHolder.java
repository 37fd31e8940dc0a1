/*
 * Holds the views of one video card and sizes its cover image from the screen width when the
 * holder is created. Taps on the whole card go to the listener given at construction, together
 * with the card's adapter position.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.modle;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galdavo.smallvideorecord2.ScreenUtils;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.MyItemClickListener;

public class LiveRoomVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private final MyItemClickListener myItemClickListener;
    public final ImageView miv_video_face;
    public final ImageView miv_live_replay;
    public final TextView mtv_video_position,mtv_video_name,mtv_video_readnum,mtv_video_describle;

    public LiveRoomVideoViewHolder(View itemView, MyItemClickListener myItemClickListener) {
        super(itemView);
        itemView.setOnClickListener(this);
        this.myItemClickListener = myItemClickListener;
        miv_video_face = itemView.findViewById(R.id.iv_video_face);
        // The height is set once per holder. On a screen 1080 px wide, 1080 / 2 is 540, minus 2
        // gives 538, and times the factor gives about 334.6, which is truncated to 334 px. For an
        // odd width, the integer division first drops half a pixel.
        ViewGroup.LayoutParams params = miv_video_face.getLayoutParams();
        //封面高度按半屏宽度的固定比例计算
        params.height = (int) ((ScreenUtils.getScreenSize(itemView.getContext()).x / 2 - 2) * 0.6219839F);
        miv_video_face.setLayoutParams(params);
        miv_live_replay = itemView.findViewById(R.id.iv_live_replay);
        mtv_video_position = itemView.findViewById(R.id.tv_video_position);
        mtv_video_name = itemView.findViewById(R.id.tv_video_name);
        mtv_video_readnum = itemView.findViewById(R.id.tv_video_readnum);
        mtv_video_describle = itemView.findViewById(R.id.tv_video_describle);

    }

    @Override
    public void onClick(View view) {
        // With a null listener, taps are ignored. The position passed on can be -1 while the card
        // is being removed or awaits layout.
        if (myItemClickListener != null) {
            myItemClickListener.onItemClick(view, getAdapterPosition());
        }
    }

}
