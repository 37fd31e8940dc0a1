/*
 * Binds a social section holding two nested lists: a horizontal strip of topic cards and a
 * vertical list of posts. Each list is populated and made visible only when its data is non-empty,
 * and is set to GONE otherwise, so a recycled holder shows no stale content. Tapping a topic opens
 * its detail page through InnerServiceRouter. Tapping a post calls InnerServiceRouter.startLinli
 * with the post's title, but only when the title is non-empty.
 */
package com.solnovio.service.fragment.steward.binder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.oldBean.StewardCommunityBean;
import com.solnovio.service.oldBean.StewardThreeBean;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.router.InnerServiceRouter;

@Deprecated
public class StewardCommunityProvider extends ItemViewProvider<StewardCommunityBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_stewardsocial;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull StewardCommunityBean item, int position)
    {
        if(!ListUtils.isEmpty(item.topicItems))
        {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.stewardsocial_horRecy);
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext(), RecyclerView.HORIZONTAL,false));
            MultiTypeAdapter adapter = new MultiTypeAdapter<>(item.topicItems);
            // CommunityTopicProvider gets the size of the same list given to the adapter, which
            // lets it give the final card its trailing 16dp margin.
            adapter.register(TopicItem.class,
                    new CommunityTopicProvider(item.topicItems.size()).setOnItemClickListener(new OnItemClickListener<TopicItem>() {
                        @Override
                        public void onItemClick(int i, TopicItem bean) {
                            // The tapped TopicItem is passed to the router unchanged.
                            InnerServiceRouter.jumpTopicDetailByItem(bean);
                        }
                    }));
            recyclerView.setAdapter(adapter);

            // VISIBLE has to be restored explicitly, because an earlier bind with an empty list
            // may have set this view to GONE.
            recyclerView.setVisibility(View.VISIBLE);
        } else
            holder.getView(R.id.stewardsocial_horRecy).setVisibility(View.GONE);

        if(!ListUtils.isEmpty(item.threeBeans))
        {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.stewardsocial_verRecy);
            recyclerView.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            // The count check adds the divider only once. Without it, each rebind would stack
            // another decoration on the same RecyclerView. The divider uses 16dp and 14dp insets,
            // the dp_0_5 thickness and a light gray color.
            if (recyclerView.getItemDecorationCount() == 0)
                recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(holder.itemView.getContext())
                        .margin(UIUtils.dip2px(16), UIUtils.dip2px(14)).sizeResId(R.dimen.dp_0_5).colorResId(R.color.c_E7E7E7).build());
            MultiTypeAdapter adapter = new MultiTypeAdapter<>(item.threeBeans);
            adapter.register(StewardThreeBean.class, new CommunityThreeProvider().setOnItemClickListener(new OnItemClickListener<StewardThreeBean>() {
                @Override
                public void onItemClick(int i, StewardThreeBean bean) {
                    // Posts with an empty title do nothing when tapped.
                    if(!TextUtils.isEmpty(bean.title))
                        InnerServiceRouter.startLinli(bean.title);
                }
            }));
            recyclerView.setAdapter(adapter);

            recyclerView.setVisibility(View.VISIBLE);
        } else
            holder.getView(R.id.stewardsocial_verRecy).setVisibility(View.GONE);

    }

}
