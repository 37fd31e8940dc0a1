/*
 * Lets the user pick one topic from a paged list and returns it as the screen's result under
 * SELECT_TOPIC. One PageRequest is shared by both loads: onLoadData resets it to the first page
 * and replaces the adapter's rows, while onLoadMoreData advances it and appends, stepping back a
 * page on error. initAdapter gives the refresh layout a top margin and background and adds a
 * header row with a cancel button. It then registers TopicProvider to draw each TopicItem and
 * report taps.
 */
package com.solnovio.service.fragment.community.topic;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.easyrouter.IntentBuilder;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.service.R;
import com.solnovio.service.http.AsyncDataCenter;

@Route(path = "/service/fragment_select_topic")
public class FragmentSelectTopic extends FragmentRefreshList {
    /**
     * Extras key under which the chosen TopicItem is put into the result.
     */
    public static final String SELECT_TOPIC = "SELECT_TOPIC";
    /**
     * The page counter in this request is the only paging state, so its value after one load
     * decides which page the next load asks for.
     */
    private PageRequest mRequest;

    public FragmentSelectTopic() {
        mRequest = new PageRequest();
    }


    @Override
    public void onCustomTitleBar(View titleBarView) {
        super.onCustomTitleBar(titleBarView);
        TextView tvRightTitle = getDefaultTitleBar().getTvRightTitle();
        ViewTools.setText(tvRightTitle, "取消");
        ViewTools.VISIBLE(tvRightTitle);
        // Cancel closes the screen; the header's tv_cancel added in initAdapter does the same.
        tvRightTitle.setOnClickListener(v -> finish());
    }

    @Override
    public String bindTitleBarText() {
        return "选择话题";
    }

    @Override
    public boolean isShowTitleBar() {
        // The default title bar is hidden; the header row inflated in initAdapter, with its own
        // cancel button, sits at the top instead.
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadData() {
        // Reset before every first load, so a reload starts again from page one instead of going
        // on from the last page fetched.
        mRequest.firstPage();
        AsyncDataCenter.getAllTopic(activity(), mRequest, new OnLoadListener<AllTopicResponse>() {
            @Override
            public void onError(int rspCode, String rspMessage) {
                firstLoadError(rspMessage);
            }

            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(AllTopicResponse data) {
                // An empty first page shows the empty state instead of an empty list.
                if (data.getTopicList().isEmpty()) {
                    firstLoadEmpty();
                } else {
                    // refresh replaces the current rows, so reloading does not duplicate topics.
                    getAdapter().refresh(data.getTopicList());
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    protected void initAdapter(RecyclerView recycler, MultiTypeAdapter adapter) {
        ViewGroup refreshLayout = getSmartRefreshLayout();
        // The cast requires the refresh layout's parent to be a FrameLayout, or a
        // ClassCastException is thrown here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
        // Leaves a 30 dp gap above the list, converted to pixels by dip2px.
        layoutParams.setMargins(0, UIUtils.dip2px(30), 0, 0);
        refreshLayout.setLayoutParams(layoutParams);
        refreshLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.bottom_bg_shape));
        View topLayout = UIUtils.inflate(R.layout.layout_choice_huati);
        RelativeLayout rlTitle = topLayout.findViewById(R.id.rl_huati);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlTitle.getLayoutParams();
        // Fixes the header row at 53 dp high.
        params.height = UIUtils.dip2px(53);
        layoutParams.width = UIUtils.screenWidth();
        topLayout.setLayoutParams(params);
        TextView tvCancel = topLayout.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getHeaderLinearLayout().addView(topLayout);
        TopicProvider topicProvider = new TopicProvider();
        // A tap puts the tapped TopicItem into the result extras under SELECT_TOPIC.
        topicProvider.setOnItemClickListener((OnItemClickListener<TopicItem>) (position, topicItem) -> {
            IntentBuilder.builder(activity())
                    .with(SELECT_TOPIC, topicItem)
                    .setResult();
        });
        adapter.register(TopicItem.class, topicProvider);
        // Draws a thin light grey divider between rows, inset by the dp_15 size on both sides.
        recycler.addItemDecoration(new HorizontalDividerItemDecoration.Builder(activity())
                .color(Color.parseColor("#EEEEEE"))
                .sizeResId(R.dimen.dp_0_1)
                .marginResId(R.dimen.dp_15, R.dimen.dp_15)
                .build());
    }

    @Override
    public void onLoadMoreData() {
        // The parent's load-more step runs before the page counter is advanced.
        super.onLoadMoreData();
        mRequest.nextPage();
        AsyncDataCenter.getAllTopic(activity(), mRequest, new OnLoadListener<AllTopicResponse>() {
            @Override
            public void onError(int rspCode, String rspMessage) {
                // Undoes nextPage so a retry asks for the same page: if page 3 fails, the counter
                // returns to 2, and the next load more requests page 3 again.
                mRequest.prePage();
                loadMoreError(rspMessage);
            }

            @Override
            public void onSuccess(AllTopicResponse data) {
                // Rows are appended only when the page has any, but loadMoreSuccess is called
                // either way with the page's list, empty or not.
                if (!data.getTopicList().isEmpty()) {
                    getAdapter().addAll(data.getTopicList());
                }
                loadMoreSuccess(data.getTopicList());
            }
        });
    }

    /**
     * Draws one TopicItem per row with its image, name and a counts line; taps go to the listener
     * set in initAdapter.
     */
    class TopicProvider extends ItemViewProvider<TopicItem> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.service_item_selected_topic;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TopicItem item, int position) {
            holder.setImage(R.id.iv_img, item.getImg());
            holder.setText(R.id.tv_topic_name, item.getName());
            // Builds one line from two numbers: with 12 replies and 340 reads it reads "讨论数：12
            // 浏览量：340".
            holder.setText(R.id.tv_topic_desc,  "讨论数：" + item.getPostReplyNum() +"   浏览量：" + item.getReadNum());
        }
    }
}
