/*
 * Lists topics in one of two modes, chosen by the bundle's "type" value. Mode 0 shows the hot
 * topics under a title and marks every step-th item to use the big layout. Any other value shows
 * the "everyone" list under its own title. TopicProvider sends each TopicItem to the big or normal
 * layout, and a tap on any TopicItem opens its detail page through the router. Load-more appends
 * the next "everyone" page only in mode 0.
 */
package com.solnovio.service.fragment.community.topic;

import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.header.SoonMaterialHeader;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;

@Route(path = "/service/fragment_topic_list")
public class FragmentTopicList extends FragmentRefreshList {

	private PageRequest mRequest = new PageRequest();
	/**
	 * This value selects the display mode for both onLoadData and onLoadMoreData.
	 */
	private int topicId = 0; // 0话题默认

	@Override
	protected void getBundleData(Bundle bundle) {
		super.getBundleData(bundle);
		// A missing "type" key gives 0, which means topic mode.
		topicId = bundle.getInt("type", 0);
		Log.d("getHotEveryoneLook", "" + topicId);
	}

	@Override
	protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
		// Only TopicItem data leads to navigation; taps on any other row type do nothing.
		OnItemClickListener listener = (position, data) -> {
			if (data instanceof TopicItem)
				InnerServiceRouter.jumpTopicDetailByItem((TopicItem) data);
		};
		adapter.register(TopicItem.class, new TopicProvider()
                .with(new TopicProvider.BigTopic().setOnItemClickListener(listener), new TopicProvider.NormalTopic().setOnItemClickListener(listener)));
	}

	private static class TopicProvider extends MultiItemViewProvider<TopicItem> {
		@Override
		protected Class withLinker(TopicItem item) {
			// Called for each item to choose its layout class; setBigPic in onLoadData is what
			// makes isBig true.
			return item.isBig() ? BigTopic.class : NormalTopic.class;
		}

		private static class BigTopic extends ItemViewProvider<TopicItem> {

			@Override
			protected int getItemLayoutId() {
				return R.layout.service_item_yijia_topic_list_big;
			}

			@Override
			protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TopicItem data, int position) {
				ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
				TextView tv_topic_name = (TextView) holder.getView(R.id.tv_topic_name);
				TextView tv_debate_num = (TextView) holder.getView(R.id.tv_debate_num);
				TextView tv_read_num = (TextView) holder.getView(R.id.tv_read_num);

				ViewTools.setText(tv_topic_name, data.getName());
				// The big layout uses a suffix label format and the background image, while
				// NormalTopic uses prefixed labels and getImg.
				ViewTools.setText(tv_read_num, data.getReadNum() + " 次浏览");
				ViewTools.setText(tv_debate_num, data.getDiscussNum() + " 人讨论");

				GlideLoader.into(iv_img, data.getBackgroundImg());
			}
		}

		private static class NormalTopic extends ItemViewProvider<TopicItem> {

			@Override
			protected int getItemLayoutId() {
				return R.layout.service_item_yijia_topic_list;
			}

			@Override
			protected void convert(@NonNull MultiItemViewHolder holder, @NonNull TopicItem data, int position) {
				ImageView iv_img = (ImageView) holder.getView(R.id.iv_img);
				TextView tv_topic_name = (TextView) holder.getView(R.id.tv_topic_name);
				TextView tv_debate_num = (TextView) holder.getView(R.id.tv_debate_num);
				TextView tv_read_num = (TextView) holder.getView(R.id.tv_read_num);

				ViewTools.setText(tv_topic_name, data.getName());
				ViewTools.setText(tv_read_num, "浏览量: " + data.getReadNum());
				ViewTools.setText(tv_debate_num, "讨论数: " + data.getDiscussNum());

				GlideLoader.into(iv_img, data.getImg());
			}
		}
	}

	@Override
	public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
		smartRefreshLayout.setRefreshHeader(new SoonMaterialHeader(activity()));
	}

	@Override
	public void onLoadData() {
		mRequest.firstPage();
		AsyncDataCenter.getTopicList(activity(), mRequest, new OnLoadListener<TopicListResponse>() {
			@Override
			public void onSuccess(TopicListResponse rs) {
				// The empty view is shown when the list for the current mode is empty: the hot
				// list in topic mode, the everyone list in category mode.
				if (topicId == 0 ? rs.getHot().getTopicList().isEmpty() : rs.getEveryone().getList().isEmpty()) {
					firstLoadEmpty();
				} else {
					// A raw list is used because it mixes the TitleItem header with the topic
					// rows.
					ArrayList items = new ArrayList();

					if (topicId == 0) { // 话题
						if (!rs.getHot().getTopicList().isEmpty()) {
							items.add(new TitleItem().setPadding(20, 20, 20, 13).setText("热门话题"));
							int size = rs.getHot().getTopicList().size();
							// The server's step sets the spacing between big items. With step 3,
							// indices 0, 3 and 6 are big; step 0 turns the big layout off and also
							// avoids taking a modulo by zero.
							int frequency = rs.getHot().getStep();

							for (int i = 0; i < size; i++) {
								TopicItem topicItem = (TopicItem) rs.getHot().getTopicList().get(i);
								if (frequency != 0 && i % frequency == 0)
									topicItem.setBigPic();
								items.add(topicItem);
							}
						}
					} else { // 分类
						if (!rs.getEveryone().getList().isEmpty()) {
							items.add(new TitleItem().setPadding(20, 5, 20, 13).setText("大家都在看"));
							items.addAll(rs.getEveryone().getList());
						}
					}

					// The whole list is replaced, so a refresh never keeps rows from earlier
					// pages.
					getAdapter().refresh(items);
					firstLoadSuccess();
				}
			}

			@Override
			public void onStart() {
				// The loading state is shown when the request starts, not at the moment onLoadData
				// is called.
				loading();
			}

			@Override
			public void onError(int code, String desc) {
				firstLoadError(desc);
			}
		});
	}

	@Override
	public void onLoadMoreData() {
		super.onLoadMoreData();

		// Advances the page; onError below steps it back so a failed page can be retried.
		mRequest.nextPage();
		AsyncDataCenter.getTopicList(activity(), mRequest, new OnLoadListener<TopicListResponse>() {
			@Override
			public void onSuccess(TopicListResponse rs) {
				// In topic mode, the next page's everyone list is appended. In both modes, the list
				// is passed to loadMoreSuccess.
				if (topicId == 0) { // 话题
					if (!rs.getEveryone().getList().isEmpty())
						getAdapter().addAll(rs.getEveryone().getList());
					loadMoreSuccess(rs.getEveryone().getList());
				} else // 分类
					loadMoreSuccess(rs.getEveryone().getList());
			}

			@Override
			public void onError(int code, String desc) {
				// Undoes nextPage so that the next load-more asks for the same page again.
				mRequest.prePage();
				loadMoreError(desc);
			}
		});
	}

	@Override
	public String bindTitleBarText() {
		return "";
	}

	@Override
	public boolean isShowTitleBar() {
		return false;
	}

	@Override
	public boolean isShowTitleBarBack() {
		return true;
	}
}
