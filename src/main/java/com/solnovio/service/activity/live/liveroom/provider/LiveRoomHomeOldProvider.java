/*
 * Binds one row of the past-live list as a nested two-column grid of
 * LiveRoomHomeVideoOldItemProvider cards built from the row's LiveBeanNew entries. The
 * constructor's fragment and delete callback are handed to the card provider, which uses them for
 * its delete flow. Unlike the in-progress and scheduled rows, a tap on a card here goes straight
 * to InnerServiceRouter.jumpLiveV2 with the stream name. No confirmation is shown.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.LiveBeanNew;
import com.solnovio.service.activity.live.bean.LiveVideoOldBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;
import com.solnovio.service.router.InnerServiceRouter;

public class LiveRoomHomeOldProvider extends ItemViewProvider<LiveVideoOldBean> {
  private FragmentCommon mFragmentCommon;
  private LiveRoomDeleteInterface mLiveRoomDeleteInterface;

  public LiveRoomHomeOldProvider(
      FragmentCommon fragmentCommon, LiveRoomDeleteInterface liveRoomDeleteInterface) {
    mFragmentCommon = fragmentCommon;
    mLiveRoomDeleteInterface = liveRoomDeleteInterface;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_live_room_list_item;
  }

  /**
   * One decoration per provider, built on first use with a white colour and equal horizontal and
   * vertical spacing; later binds reuse it.
   */
  private GridItemDecoration decoration;

  @Override
  protected void convert(
      @NonNull MultiItemViewHolder holder, @NonNull LiveVideoOldBean item, int position) {
    // 直播列表
    RecyclerView rvLive = (RecyclerView) holder.getView(R.id.rv_live_item);
    final MultiTypeAdapter adapter = new MultiTypeAdapter(new Items());

    adapter.register(
        LiveBeanNew.class,
        new LiveRoomHomeVideoOldItemProvider(mFragmentCommon, mLiveRoomDeleteInterface)
            .setOnItemClickListener(
                new OnItemClickListener<LiveBeanNew>() {
                  @Override
                  public void onItemClick(int index, LiveBeanNew item) {
                    // Only the activity and stream name are passed here; the delete callback is
                    // not.
                    InnerServiceRouter.jumpLiveV2(mFragmentCommon.activity(), item.streamname);
                  }
                }));
    rvLive.setLayoutManager(new GridLayoutManager(mFragmentCommon.activity(), 2));
    // Removing before adding keeps a rebound grid at a single copy of the decoration. The else
    // branch that builds it runs only on this provider's first bind.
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
    // Called after setAdapter, so the entries land in the adapter the grid is now using.
    adapter.refresh(item.list);
  }
}
