/*
 * Binds a TitleItem to a list row: it uses the title layout, applies the item's four padding
 * values and text to tv_name, then forces a fixed text size and colour.
 */
package com.solnovio.service.fragment.community.topic;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.service.R;

public class TopicListTitleProvider extends ItemViewProvider<TitleItem> {

  @Override
  protected int getItemLayoutId() {
    return R.layout.service_item_list_title;
  }

  @Override
  protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TitleItem item, int position) {
    TextView tvName = holder.getView(R.id.tv_name);
    tvName.setPadding(item.paddingLeft, item.paddingTop, item.paddingRight, item.paddingBottom);
    ViewTools.setText(tvName, item.getText());
    // With one argument setTextSize uses sp units, so 18 follows the user's font scale.
    tvName.setTextSize(18);
    tvName.setTextColor(Color.parseColor("#333333"));
  }
}
