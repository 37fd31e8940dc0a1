/*
 * Binds one row of the scheduled live list, showing the row's LiveBeanNew entries as a nested
 * two-column grid of LiveRoomHomeNoticeItemProvider cards. The constructor's fragment and delete
 * callback are passed down to the card provider. The grid's item click listener opens the viewer
 * room through RouterService, with the stream name as liveId. The card's delete icon and type
 * label have their own listeners, set inside the card provider.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.LiveBeanNew;
import com.solnovio.service.activity.live.bean.LiveVideoNoticeBean;
import com.solnovio.service.activity.live.liveroom.LiveRoomDeleteInterface;

public class LiveRoomHomeNoticeProvider extends ItemViewProvider<LiveVideoNoticeBean> {
  private FragmentCommon mFragmentCommon;
  private LiveRoomDeleteInterface mLiveRoomDeleteInterface;

  public LiveRoomHomeNoticeProvider(
      FragmentCommon fragmentCommon, LiveRoomDeleteInterface liveRoomDeleteInterface) {
    mFragmentCommon = fragmentCommon;
    mLiveRoomDeleteInterface = liveRoomDeleteInterface;
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_live_room_list_item;
  }

  /**
   * Created lazily on the first bind and shared by the nested grids of every row this provider
   * binds.
   */
  private GridItemDecoration decoration;

  @Override
  protected void convert(
      @NonNull MultiItemViewHolder holder, @NonNull LiveVideoNoticeBean item, int position) {
    // 直播列表
    RecyclerView rvLive = (RecyclerView) holder.getView(R.id.rv_live_item);
    // A new adapter per bind, so a recycled row never keeps the previous row's entries or click
    // listener.
    final MultiTypeAdapter adapter = new MultiTypeAdapter(new Items());

    adapter.register(
        LiveBeanNew.class,
        new LiveRoomHomeNoticeItemProvider(mFragmentCommon, mLiveRoomDeleteInterface)
            .setOnItemClickListener(
                new OnItemClickListener<LiveBeanNew>() {
                  @Override
                  public void onItemClick(int index, LiveBeanNew item) {
                    // The stream name is passed under the key "liveId", so the receiving screen
                    // must read that same key.
                    RouterService.liveViewerRome()
                        .withString("liveId", item.streamname)
                        .navigation();
                  }
                }));
    rvLive.setLayoutManager(new GridLayoutManager(mFragmentCommon.activity(), 2));
    // Takes the shared decoration off before adding it back, so rebinding a recycled row leaves
    // exactly one copy on its grid.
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
    adapter.refresh(item.list);
  }
}
