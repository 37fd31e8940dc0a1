/*
 * Binds one gift entry of a live room. The gift picture loads through Glide from
 * getGiftPic().getPicUrl200(), and the gift count is shown as text through empty-string
 * concatenation.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.service.R;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;

public class LiveRoomPresentProvider extends ItemViewProvider<LiveHomeBean.LiveGiftBean> {

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_adapter_live_room_present_item;
  }

  @Override
  protected void convert(
      @NonNull MultiItemViewHolder holder, @NonNull LiveHomeBean.LiveGiftBean item, int position) {
    ImageView imageView = holder.getImageView(R.id.iv_live_room_present);
    // Glide is scoped to the item view's context. getGiftPic() is dereferenced without a check, so
    // each gift must carry a picture object.
    Glide.with(holder.itemView.getContext()).load(item.getGiftPic().getPicUrl200()).into(imageView);
    TextView tvPresentNum = holder.getTextView(R.id.tv_live_room_presentnum);
    ViewTools.setText(tvPresentNum, item.getGiftCount() + "");
  }
}
