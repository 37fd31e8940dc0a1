/*
 * Binds one row of the in-progress live list. Each LiveVideoIngBean carries a list of LiveBeanNew
 * entries, and convert shows them as a nested two-column grid whose cells come from
 * LiveRoomHomeVideoIngItemProvider. The host fragment and delete callback given to the constructor
 * are handed down to that inner provider, so a delete made in a cell reports back through the same
 * interface. Tapping a cell opens a confirmation dialog. Confirming it routes to the owner's
 * in-progress live screen with the cell's stream name.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.DialogIos;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.dialog.BaseNiceDialog;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.LiveBeanNew;
import com.solnovio.service.activity.live.bean.LiveVideoIngBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;
import com.solnovio.service.router.InnerServiceRouter;

public class LiveRoomHomeIngProvider extends ItemViewProvider<LiveVideoIngBean> {
  private FragmentCommon mFragmentCommon;
  private LiveRoomDeleteInterface mLiveRoomDeleteInterface;

  public LiveRoomHomeIngProvider(
      FragmentCommon fragmentCommon, LiveRoomDeleteInterface liveRoomDeleteInterface) {
    mFragmentCommon = fragmentCommon;
    mLiveRoomDeleteInterface = liveRoomDeleteInterface;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_live_room_list_item;
  }

  /**
   * Built on the first bind only, then reused by every later bind of this provider, so all rows
   * share one decoration instance.
   */
  private GridItemDecoration decoration;

  @Override
  protected void convert(
      @NonNull MultiItemViewHolder holder, @NonNull LiveVideoIngBean item, int position) {
    // 直播列表
    RecyclerView rvLive = (RecyclerView) holder.getView(R.id.rv_live_item);
    // A fresh adapter and inner provider are created on every bind, so a recycled view never keeps
    // the previous row's entries or listeners.
    final MultiTypeAdapter adapter = new MultiTypeAdapter(new Items());

    adapter.register(
        LiveBeanNew.class,
        new LiveRoomHomeVideoIngItemProvider(mFragmentCommon, mLiveRoomDeleteInterface)
            .setOnItemClickListener(
                new OnItemClickListener<LiveBeanNew>() {
                  @Override
                  public void onItemClick(int index, LiveBeanNew item) {
                    showIsLiveDialog(item.streamname);
                  }
                }));
    rvLive.setLayoutManager(new GridLayoutManager(mFragmentCommon.activity(), 2));
    // A recycled row's RecyclerView may already hold the shared decoration from an earlier bind.
    // Removing it before adding it back keeps the grid from applying the same spacing twice. The
    // else branch runs only on this provider's first bind.
    if (decoration != null) {
      rvLive.removeItemDecoration(decoration);
    } else {
      decoration =
          new GridItemDecoration.Builder(mFragmentCommon.activity())
              .color(R.color.white)
              .horSize(Dimens.setMm(10.0).toIntPx())
              .verSize(Dimens.setMm(10.0).toIntPx())
              .build();
    }
    rvLive.addItemDecoration(decoration);
    rvLive.setAdapter(adapter);
    // Pushes the row's entries into the adapter that was attached just above.
    adapter.refresh(item.list);
  }

  /**
   * Asks the owner whether to continue the stream. isCancel(false) is passed, and each button
   * dismisses the dialog itself. "Yes" dismisses first and then navigates with liveId and the
   * shared delete callback; "no" only dismisses.
   */
  private void showIsLiveDialog(final String liveId) {
    DialogIos.create(mFragmentCommon.getFragmentManager())
        .message("是否继续直播？")
        .isCancel(false)
        .right(
            "是",
            new DialogIos.OnClickListener() {
              @Override
              public void onClick(BaseNiceDialog dialog, int index) {
                dialog.dismiss();
                InnerServiceRouter.jumpOwnerLiveV2Ing(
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
