/*
 * Binds a message card whose layout holds a nested vertical RecyclerView listing the bean's
 * messages. The click callback given at construction is passed down to StewardNewsProvider's
 * per-message views, so taps on ordinary messages reach the caller. The "more" row handles its own
 * taps instead.
 */
package com.solnovio.service.fragment.steward.binder;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.StewardMsgBean;
import com.solnovio.service.oldutils.ListUtils;

@Deprecated
public class StewardMsgProvider extends ItemViewProvider<StewardMsgBean> {

  private OnItemClick<StewardMsgBean.Message> itemClick;

  public StewardMsgProvider(OnItemClick<StewardMsgBean.Message> itemClick) {
    this.itemClick = itemClick;
  }

  @Override protected int getItemLayoutId() {
    return R.layout.service_item_stewardsmsg;
  }

  @Override protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardMsgBean item, int position) {
    // A null or empty message list leaves the nested list untouched. Otherwise a fresh adapter and
    // layout manager are built on every bind.
    if (!ListUtils.isEmpty(item.list)) {
      RecyclerView mMsgRecy = holder.getView(R.id.item_msg_recy);
      MultiTypeAdapter mAdapternews = new MultiTypeAdapter<>(item.list);
      mMsgRecy.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
      mAdapternews.register(StewardMsgBean.Message.class, new StewardNewsProvider().with(new StewardNewsProvider.NewsItemView(itemClick)).with(new StewardNewsProvider.MoreItemView()));
      mMsgRecy.setAdapter(mAdapternews);
    }
  }
}
