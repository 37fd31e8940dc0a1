/*
 * Binds one in-progress live card inside the nested grid built by LiveRoomHomeIngProvider: cover,
 * title, gradient header and displayed viewer count. The card's own control is the delete icon,
 * which opens a bottom sheet. Choosing the sheet's single entry sends a delete request scoped to
 * the fragment lifecycle. On success, the card's bound position goes to the delete callback. Taps
 * on the card itself are handled by the click listener the outer provider attaches.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.LiveBeanNew;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;
import com.solnovio.service.activity.live.publisher.LiveApiCup;

public class LiveRoomHomeVideoIngItemProvider extends ItemViewProvider<LiveBeanNew> {
  private FragmentCommon mFragmentCommon;
  private int[] notLoginCardColor =
      new int[] {Color.parseColor("#80000000"), Color.parseColor("#00000000")};
  /**
   * One shared gradient, from half-opaque black at the top to transparent, set on every card's top
   * area.
   */
  private GradientDrawable headerDrawable =
      new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);
  private LiveRoomDeleteInterface mLiveRoomDeleteInterface;

  public LiveRoomHomeVideoIngItemProvider(
      FragmentCommon fragmentCommon, LiveRoomDeleteInterface liveRoomDeleteInterface) {
    mFragmentCommon = fragmentCommon;
    mLiveRoomDeleteInterface = liveRoomDeleteInterface;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_adapter_live_room_video_item_ing;
  }

  @Override
  protected void convert(
      @NonNull final MultiItemViewHolder holder, @NonNull final LiveBeanNew item, final int postion) {
    ImageView ivLiveFace = holder.getImageView(R.id.iv_video_face);
    GlideLoader.into(ivLiveFace, item.frontcover.middlePicUrl);

    // Looked up here but filled only after the title and header background are set below.
    TextView tvNum = holder.getTextView(R.id.tv_video_ing_num);

    TextView title = holder.getTextView(R.id.tv_video_name);
    title.setText(item.title);

    holder.getView(R.id.rl_video_top_content).setBackground(headerDrawable);

    // Concatenation with an empty string turns virtualViewCount into the text shown.
    ViewTools.setText(tvNum, "" + item.virtualViewCount);
    ImageView ivDelete = holder.getImageView(R.id.iv_video_delete);
    ivDelete.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // postion is the card's index in the nested grid's list at bind time, and it is the
            // value onDelete later receives.
            onDeleteItem(postion, item.streamname);
          }
        });
  }

  /**
   * The network call starts only when the sheet entry is picked; closing the sheet without picking
   * sends nothing. The success listener only passes the index on and does not touch any adapter,
   * so removing the card is up to the LiveRoomDeleteInterface implementation.
   */
  private void onDeleteItem(final int position, final String liveId) {
    DialogBottomSelect.MenuItem menuItem =
        DialogBottomSelect.MenuItem.create("删除")
            .setOnClickListener(
                new DialogBottomSelect.OnMenuItemClickCallBack() {
                  @Override
                  public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                    // 删除逻辑
                    LiveApiCup.get()
                        .requestLiveDelete(
                            mFragmentCommon.getLifecycle(),
                            liveId,
                            new OnLoadListener<String>() {
                              @Override
                              public void onSuccess(String value) {
                                mLiveRoomDeleteInterface.onDelete(position);
                              }
                            });
                  }
                });

    DialogBottomSelect.create(mFragmentCommon.activity().getSupportFragmentManager())
        .insert(menuItem)
        .show();
  }
}
