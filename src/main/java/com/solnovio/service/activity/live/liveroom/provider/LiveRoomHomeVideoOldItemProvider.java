/*
 * Binds one past-live card inside the nested grid built by LiveRoomHomeOldProvider. The cover
 * loads with the same default background drawable passed for both extra image arguments; then the
 * title, gradient header and viewer count are filled. The delete icon opens a one-entry bottom
 * sheet. Choosing that entry sends a lifecycle-scoped delete request, and on success the card's
 * bound position goes to the LiveRoomDeleteInterface passed in. Card taps are left to the click
 * listener set by the outer provider.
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

public class LiveRoomHomeVideoOldItemProvider extends ItemViewProvider<LiveBeanNew> {
  private FragmentCommon mFragmentCommon;

  /**
   * Top-to-bottom stops: black at alpha 0x80 (128 of 255), fading to fully transparent.
   */
  private int[] notLoginCardColor =
      new int[] {Color.parseColor("#80000000"), Color.parseColor("#00000000")};
  /**
   * One drawable instance, set as the top-area background on every card this provider binds.
   */
  private GradientDrawable headerDrawable =
      new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, notLoginCardColor);
  private LiveRoomDeleteInterface mLiveRoomDeleteInterface;

  public LiveRoomHomeVideoOldItemProvider(
      FragmentCommon fragmentCommon, LiveRoomDeleteInterface liveRoomDeleteInterface) {
    mFragmentCommon = fragmentCommon;
    mLiveRoomDeleteInterface = liveRoomDeleteInterface;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_adapter_live_room_video_item_old;
  }

  @Override
  protected void convert(
      @NonNull final MultiItemViewHolder holder, @NonNull final LiveBeanNew item, final int position) {
    ImageView imageView = holder.getImageView(R.id.iv_video_face);
    // Both trailing arguments name the same default background drawable, so this load falls back
    // to that one image in whichever cases GlideLoader uses them.
    GlideLoader.into(
        imageView,
        item.frontcover.middlePicUrl,
        R.drawable.yijia_default_bg,
        R.drawable.yijia_default_bg);

    TextView tvNum = holder.getTextView(R.id.tv_video_ing_num);

    TextView title = holder.getTextView(R.id.tv_video_name);
    title.setText(item.title);

    holder.getView(R.id.rl_video_top_content).setBackground(headerDrawable);
    // Empty-string concatenation turns virtualViewCount into the text shown.
    ViewTools.setText(tvNum, "" + item.virtualViewCount);
    ImageView ivDelete = holder.getImageView(R.id.iv_video_delete);
    ivDelete.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The bound position and stream name are captured now and used later, only if the
            // delete succeeds.
            onDeleteItem(position, item.streamname);
          }
        });
  }

  /**
   * The request runs only after the sheet entry is chosen, and it is bound to the fragment's
   * lifecycle. Only onSuccess is overridden, so onDelete is called only after a successful delete,
   * with the index captured at bind time.
   */
  private void onDeleteItem(final int postion, final String liveId) {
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
                                mLiveRoomDeleteInterface.onDelete(postion);
                              }
                            });
                  }
                });

    DialogBottomSelect.create(mFragmentCommon.activity().getSupportFragmentManager())
        .insert(menuItem)
        .show();
  }
}
