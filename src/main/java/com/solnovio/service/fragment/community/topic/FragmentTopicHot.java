/*
 * Shows the hot posts of one topic, using the topic id taken from the bundle. When the adapter is
 * set up, the last cached first page is shown at once; onLoadData then fetches page one, caches it
 * and replaces the list, and onLoadMoreData appends later pages. Once the fragment is first
 * visible, a SendPostHelper is created. Its callbacks find posts in the adapter by postId or uuid
 * and apply deletes, praises, comments and uploads in place. The hasOnePageData flag, set by the
 * first-page load, decides whether uploaded posts are inserted into the list.
 */
package com.solnovio.service.fragment.community.topic;

import android.os.Bundle;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.SPUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.loadsir.CustomErrorCallBack;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.community.linli.post.HotPostListItem;
import com.solnovio.service.fragment.community.linli.post.HotPostProvider;
import com.solnovio.service.fragment.community.linli.post.PostHelper;
import com.solnovio.service.fragment.community.linli.post.PostProvider;
import com.solnovio.service.fragment.community.linli.post.SendPostHelper;
import com.solnovio.service.fragment.community.topic.header.SoonMaterialHeader;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.ForumResponse;
import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentTopicHot extends FragmentRefreshList {

	/**
	 * topicId is read each time params are built, not when this field is created, so the value set
	 * in getBundleData is the one sent.
	 */
	private PageRequest mPageRequest = new PageRequest() {
		@Override
		public void addRequestParams(HttpRequestParams params) {
			super.addRequestParams(params);
			params.putParams("interType", "hotmost");
			params.putParams("id", String.valueOf(topicId));
		}
	};
	private int      topicId          = 0; // 版块id
	/**
	 * Set to true only when the first page returned at least 10 posts; while true, uploadSuccess
	 * leaves the list untouched.
	 */
	private boolean  hasOnePageData   = false;
	private String   cache_file_name  = FragmentTopicHot.class.getSimpleName();
	private String   cache_key        = "topic_hot_list";

	@Override
	protected void getBundleData(Bundle params) {
		super.getBundleData(params);
		topicId = params.getInt("id");
		// Each topic gets its own cache entry; for example, topic 7 reads and writes
		// "topic_hot_list7".
		cache_key = cache_key + topicId;
	}

	@Override
	protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
		mPostHelper = new PostHelper(activity(), new OnLoadListener<Integer>() {
			@Override
			public void onSuccess(Integer position) {
				// 删除后刷新列表
				getAdapter().removeAtIndex(position);
			}
		}) {
			@Override
			public void doNotice(DongTaiDetailsBean bean) {
				super.doNotice(bean);
			}

			@Override
			public void toAllReply(int id) {
				super.toAllReply(id);
			}
		};
		mPostProvider = new PostProvider(activity(), mPostHelper);
		adapter.register(DongTaiDetailsBean.class, mPostProvider);
		adapter.register(HotPostListItem.class, new HotPostProvider(activity()));
		// The cache holds the post list that onLoadData last wrote. A null result (nothing cached
		// yet) leaves the adapter empty until the network load finishes.
		ArrayList list = SPUtils.get(cache_file_name).readObject(cache_key, ArrayList.class);
		// 热门列表：加载本地存储的数据
		if (list != null) {
			adapter.refresh(list);
			showLoadSirSuccess();
		}
	}

	@Override
	public void loading() {
		// The refresh is queued with post on the layout view so it runs from the UI thread's
		// queue. It is skipped when the activity is finishing or the layout is not set yet.
		if (ToolUtils.isNotFinish(activity()) && smartRefreshLayout != null)
			smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.autoRefresh());
	}

	private SendPostHelper mSendPostHelper;
	private PostHelper mPostHelper;
	private PostProvider mPostProvider;

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The helper exists only after onFirstUserVisible has run, hence the null check.
		if (mSendPostHelper != null)
			mSendPostHelper.onDestroy();
	}

	@Override
	protected void onFirstUserVisible() {
		super.onFirstUserVisible();

		mSendPostHelper = new SendPostHelper(activity()) {
			@Override
			protected void syncDetailDeletePost(String desc) {
				// desc is the delete URL constant followed by the post id, so removing the prefix
				// leaves the id; for example, prefix + "42" gives 42.
				int postId = Integer.valueOf(desc.replace(Constant.InformationUrl.DONGTAI_DELETE_URL, ""));
				if (getAdapter() != null && getAdapter().getData() != null) {
					// Only the first post with a matching id is removed, after which the method
					// returns.
					for (int i = 0; i < getAdapter().getData().size(); i++) {
						if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
							DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) getAdapter().getData().get(i);
							if (detailsBean.postId == postId) {
								getAdapter().removeAtIndex(i);
								return;
							}
						}
					}
				}
			}

			@Override
			protected void syncDetailParise(String desc) {
				int postId = Integer.valueOf(desc.replace(Constant.InformationUrl.DONGTAI_PRAISE_URL, ""));
				if (getAdapter() != null && getAdapter().getData() != null) {
					for (int i = 0; i < getAdapter().getData().size(); i++) {
						if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
							DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) getAdapter().getData().get(i);

							// A post already marked as praised is skipped, so a repeated notice
							// cannot raise praiseNum twice.
							if (detailsBean.postId == postId && detailsBean.ispraise == 0) {
								detailsBean.ispraise = 1;
								detailsBean.praiseNum = detailsBean.praiseNum + 1;
								getAdapter().notifyItemChanged(i);
								return;
							}
						}
					}
				}
			}

			@Override
			protected void syncDetailComment(String desc, Serializable serializable) {
				String postId_string = desc.replace(Constant.InformationUrl.DONGTAI_COMMENT_URL, "");
				// An empty id after the prefix, or a payload that is not a DongTaiReplyBean, is
				// ignored.
				if (postId_string.length() > 0 && serializable instanceof DongTaiReplyBean) {
					int postId = Integer.valueOf(postId_string);
					if (getAdapter() != null && getAdapter().getData() != null) {
						for (int i = 0; i < getAdapter().getData().size(); i++) {
							if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
								DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) getAdapter().getData().get(i);

								if (detailsBean.postId == postId) {
									if (detailsBean.comments == null)
										detailsBean.comments = new ArrayList<>();

									// The new reply goes to the front of the comment list and the
									// count rises by one.
									detailsBean.comments.add(0, (DongTaiReplyBean) serializable);
									detailsBean.commentNum = detailsBean.commentNum + 1;
									// 更新数据
									getAdapter().notifyItemChanged(i);
									return;
								}
							}
						}
					}
				}
			}

			@Override
			protected void syncDetailDeleteComment(String desc) {
				desc = desc.replace(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL, "");
				// What remains after the prefix has the form "postId#commentId"; for example,
				// "42#7" removes comment 7 from post 42. Input with fewer than two parts is
				// ignored.
				String[] ids = desc.split("#");
				if (ids.length > 1) {
					int postId = Integer.valueOf(ids[0]);
					int commentId = Integer.valueOf(ids[1]);

					if (getAdapter() != null && getAdapter().getData() != null) {
						for (int i = 0; i < getAdapter().getData().size(); i++) {
							if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
								DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) getAdapter().getData().get(i);

								if (detailsBean.postId == postId && !ListUtils.isEmpty(detailsBean.comments)) {
									for (int j = 0; j < detailsBean.comments.size(); j++) {
										if (detailsBean.comments.get(j).commentId == commentId) {
											detailsBean.comments.remove(j);
											detailsBean.commentNum = detailsBean.commentNum - 1;
											// 更新数据
											getAdapter().notifyItemChanged(i);
											// break leaves only the inner comment loop; the outer
											// loop goes on checking the later posts.
											break;
										}
									}
								}
							}
						}
					}
				}
			}

			@Override
			public void uploadSuccess(boolean isModify, Pair<Integer, DongTaiDetailsBean> rs) {
				// Chosen by list state: Empty replaces the list with just this post and marks the
				// load as successful. Loading or None skips the post, because the running refresh
				// will bring it. isModify replaces the item at index rs.first. Any other state
				// appends the post.
				if (!hasOnePageData) {
					if (getCurrentState() == State.Empty) {
						ArrayList news = new ArrayList();
						news.add(rs.second);
						getAdapter().refresh(news);

						firstLoadSuccess();
					} else if (getCurrentState() == State.Loading || getCurrentState() == State.None)
						return; // 正在刷新的时候等待完成
					else if (isModify) // 要刷新
						getAdapter().changed(rs.first, rs.second);
					else
						getAdapter().add(rs.second);
				}
			}

			@Override
			public void notifyDataSetChanged() {
				if (getAdapter().getData() != null)
					getAdapter().notifyDataSetChanged();
			}

			@Override
			public Pair<Integer, DongTaiDetailsBean> findPost(String uuid) {
				if (getAdapter() != null && getAdapter().getData() != null) {
					for (int i = 0; i < getAdapter().getData().size(); i++) {
						if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
							DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) getAdapter().getData().get(i);
							if (StringUtils.isEqualsIgnoreCase(uuid, detailsBean.uuid))
								return Pair.create(i, detailsBean);
						}
					}
				}
				return null;
			}

			@Override
			public void removePost(int adapterIndex) {
				if (getAdapter().getData() != null)
					getAdapter().removeAtIndex(adapterIndex);
			}
		};
	}

	@Override
	public void onInitRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
		smartRefreshLayout.setRefreshHeader(new SoonMaterialHeader(activity()));
	}

	@Override
	public void onLoadData() {
		loading();
		// Each refresh starts again from page one, so a later load-more continues from page two.
		mPageRequest.firstPage();
		AsyncDataCenter.getTopicPostList(this, mPageRequest, new OnLoadListener<ForumResponse>() {
			@Override
			public void onSuccess(ForumResponse response) {
				// On an empty result the cache is not overwritten, so the previous cached list is
				// what initAdapter shows next time.
				if (response.getPostList().isEmpty()) {
					hasOnePageData = false;
					firstLoadEmpty();
				} else {
					SPUtils.get(cache_file_name).writeObject(cache_key, response.getPostList());
					getAdapter().refresh(response.getPostList());
					firstLoadSuccess();

					// For example, 10 or more posts set the flag to true and 9 set it to false.
					hasOnePageData = response.getPostList().size() >= 10;
				}
			}
		});
	}

	@Override
	public void onLoadMoreData() {
		super.onLoadMoreData();

		mPageRequest.nextPage();
		AsyncDataCenter.getTopicPostList(this, mPageRequest, new OnLoadListener<ForumResponse>() {
			@Override
			public void onSuccess(ForumResponse response) {
				if (!response.getPostList().isEmpty())
					getAdapter().addAll(response.getPostList());

				loadMoreSuccess(response.getPostList());
			}

			@Override
			public void onError(int code, String desc) {
				// Steps the page back after the failed nextPage, so the next load-more asks for
				// the same page again.
				mPageRequest.prePage();
				loadMoreError(desc);
			}
		});
	}

	@Override
	public void showLoadSirEmpty(String content) {
		// The content text is not used; the shared empty view is shown instead.
		CustomErrorCallBack.showEmptyCallBack(mLoadService);
	}
	
	@Override
	public void showLoadSirError(String content) {
		CustomErrorCallBack.showNetErrorCallBack(mLoadService);
	}

	@Override
	public String bindTitleBarText() {
		return null;
	}

	@Override
	public boolean isShowTitleBar() {
		return false;
	}

	@Override
	public boolean isShowTitleBarBack() {
		return false;
	}

}
