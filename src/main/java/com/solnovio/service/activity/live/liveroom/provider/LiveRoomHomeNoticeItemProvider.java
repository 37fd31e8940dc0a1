/*
 * Binds a single scheduled-live card inside the nested notice grid: cover image, title, a
 * dark-to-clear gradient behind the top area, and the announced time. Two controls on the card
 * start different flows. The delete icon opens a bottom sheet whose only entry sends a delete
 * request; on success, the card's bound position goes to the delete callback. The type label asks
 * for confirmation and then routes to the owner's notice live screen. Both flows get the activity,
 * fragment managers and lifecycle from the FragmentCommon passed to the constructor.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.LiveBeanNew;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.router.InnerServiceRouter;

public class LiveRoomHomeNoticeItemProvider extends ItemViewProvider<LiveBeanNew> {
  private FragmentCommon mFragmentCommon;
  /**
   * Gradient stops from top to bottom: black at alpha 0x80 (128 of 255, about half opacity),
   * fading to fully transparent black.
   */
  private int[] notLoginCardColor =
      new int[] {Color.parseColor("#80000000"), Color.parseColor("#00000000")};
  /**
   * A single drawable, built with the provider and set as the top-area background of every bound
   * card, rather than one per card.
   */
  private GradientDrawable headerDrawable =
      new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);
  private LiveRoomDeleteInterface mLiveRoomDeleteInterface;

  public LiveRoomHomeNoticeItemProvider(
      FragmentCommon fragmentCommon, LiveRoomDeleteInterface liveRoomDeleteInterface) {
    mFragmentCommon = fragmentCommon;
    mLiveRoomDeleteInterface = liveRoomDeleteInterface;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_adapter_live_room_video_item_notice;
  }

  @Override
  protected void convert(
      @NonNull final MultiItemViewHolder holder, @NonNull final LiveBeanNew item, final int postion) {
    ImageView ivLiveFace = holder.getImageView(R.id.iv_video_face);
    // item.frontcover is read without a check, so every item must arrive with a cover object.
    GlideLoader.into(ivLiveFace, item.frontcover.middlePicUrl);

    TextView title = holder.getTextView(R.id.tv_video_name);
    title.setText(item.title);

    holder.getView(R.id.rl_video_top_content).setBackground(headerDrawable);

    TextView tvTime = holder.getTextView(R.id.tv_video_ing_time);
    ViewTools.setText(tvTime, item.heraldTime);

    ImageView ivDelete = holder.getImageView(R.id.iv_video_delete);
    ivDelete.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // position and item are captured as finals at bind time. The delete flow later reports
            // this index, which is the card's index in the nested grid's list, not the outer
            // row's.
            onDeleteItem(postion, item.streamname);
          }
        });

    TextView live = holder.getTextView(R.id.tv_video_type);
    live.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            showIsLiveDialog(item.streamname);
          }
        });
  }

  /**
   * Builds a one-entry bottom sheet. The request runs only when that entry is chosen, and it is
   * tied to the fragment's lifecycle through getLifecycle(). Only onSuccess is overridden here, so
   * onDelete fires only after a successful delete; the response string itself is ignored.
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

    // This sheet is shown through the activity's support fragment manager, while the confirmation
    // dialog below uses mFragmentCommon.getFragmentManager().
    DialogBottomSelect.create(mFragmentCommon.activity().getSupportFragmentManager())
        .insert(menuItem)
        .show();
  }

  /**
   * Confirmation before starting the scheduled stream. isCancel(false) is passed, and each button
   * dismisses the dialog itself. "Yes" then opens the owner's notice live screen with the stream
   * name and the shared delete callback.
   */
  private void showIsLiveDialog(final String liveId) {
    DialogIos.create(mFragmentCommon.getFragmentManager())
        .message("是否开始直播？")
        .isCancel(false)
        .right(
            "是",
            new DialogIos.OnClickListener() {
              @Override
              public void onClick(BaseNiceDialog dialog, int index) {
                dialog.dismiss();
                InnerServiceRouter.jumpOwnerLiveV2Notice(
                    mFragmentCommon.activity(), liveId, mLiveRoomDeleteInterface);
              }
            })
        .left(
            "否",
            new DialogIos.OnClickListener() {
              @Override
              public void onClick(BaseNiceDialog dialog, int index) {
                dialog.dismiss();
              }
            })
        .show();
  }
}
