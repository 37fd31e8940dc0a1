/*
 * Renders one row inside the message card's nested list, choosing for each item between a normal
 * message row and a trailing "more" row. The outer provider only links: withLinker returns the
 * class of the registered view that draws the item. The two nested classes supply the layouts and
 * bindings.
 */
package com.solnovio.service.fragment.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldBean.StewardMsgBean;
import com.solnovio.service.router.InnerServiceRouter;

@Deprecated
public class StewardNewsProvider extends MultiItemViewProvider<StewardMsgBean.Message> {
  /**
   * Items flagged isMore go to MoreItemView and all others go to NewsItemView. StewardMsgProvider
   * registers both through with().
   */
  @Override protected Class withLinker(StewardMsgBean.Message item) {
    return item.isMore ? MoreItemView.class : NewsItemView.class;
  }

  public static class NewsItemView extends ItemViewProvider<StewardMsgBean.Message> {
    private OnItemClick<StewardMsgBean.Message> itemClick;

    public NewsItemView(OnItemClick<StewardMsgBean.Message> itemClick) {
      this.itemClick = itemClick;
    }

    @Override protected int getItemLayoutId() {
      return R.layout.service_item_stewardnews;
    }

    @Override protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final StewardMsgBean.Message item, int position) {
      // A null or empty title or time is shown as empty text, so a reused row never keeps text
      // from an earlier item.
      holder.getTextView(R.id.item_stewardnews_cont).setText(TextUtils.isEmpty(item.messageTitle) ? "" : item.messageTitle);
      holder.getTextView(R.id.item_stewardnews_date).setText(TextUtils.isEmpty(item.messageTimeShow) ? "" : item.messageTimeShow);
      holder.itemView.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // The tap forwards the bound message itself, so the callback receives exactly the item
          // this row shows.
          itemClick.itemClick(v, item);
        }
      });
    }
  }

  public static class MoreItemView extends ItemViewProvider<StewardMsgBean.Message> {

    @Override protected int getItemLayoutId() {
      return R.layout.service_item_stewardnews_more;
    }

    @Override protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardMsgBean.Message item, int position) {
      // Only the "more" text is clickable, and the item's own fields are ignored. The tap opens
      // the full message list through the router.
      holder.getTextView(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          InnerServiceRouter.jumpStewardAllMsg();
        }
      });
    }
  }
}
