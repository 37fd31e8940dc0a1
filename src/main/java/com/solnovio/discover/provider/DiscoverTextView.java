/*
 * Draws a section header row with a title and an optional "more" link. The row data holds the
 * title and a flag, and the nested Provider binds them to the discover_like_textview layout.
 */
package com.solnovio.discover.provider;

import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.util.DiscoverContantUtil;

public class DiscoverTextView {

    private String mTitleStr;
    private boolean mIsShowMore;

    public DiscoverTextView(String titleStr, boolean isShowMore) {
        mTitleStr = titleStr;
        mIsShowMore = isShowMore;
    }

    public static class Provider extends ItemViewProvider<DiscoverTextView> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_like_textview;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder,@NonNull DiscoverTextView data, int position) {
            ((TextView) holder.getView(R.id.tv_title)).setText(data.mTitleStr);
            TextView tvMore = ((TextView) holder.getView(R.id.tv_more));
            // The listener is reset on each bind. When shown, a tap logs the more-packages event
            // and then opens the package list page. When the flag is off, the link is GONE and
            // takes no space.
            if (data.mIsShowMore) {
                ViewTools.VISIBLE(tvMore);
                tvMore.setOnClickListener(v -> {
                    // 注册埋点：发现-推荐-更多权益（跳转列表页面）
                    Analy.get().createEvent("discover_to_pkg_list",DiscoverContantUtil.mEventType).over();
                    RouterPrivilege.comboPackageList().navigation();
                });
            } else {
                ViewTools.GONE(tvMore);
            }
        }
    }
}
