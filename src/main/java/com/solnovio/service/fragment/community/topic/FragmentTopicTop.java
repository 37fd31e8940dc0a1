/*
 * Shows the topic's pinned post in a single, non-paged list with refresh and load-more turned off.
 * Each load builds a fresh request with isTop "1" and the topic id, and shows only the first post
 * returned. Post rows go through a PostHelper and PostProvider that are both switched to their top
 * mode. No cache is read or written. A SendPostHelper is built once the fragment is first visible;
 * it can find, remove and redraw rows, but does nothing after an upload.
 */
package com.solnovio.service.fragment.community.topic;

import android.os.Bundle;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.loadsir.CustomErrorCallBack;
import com.solnovio.service.fragment.community.linli.post.HotPostListItem;
import com.solnovio.service.fragment.community.linli.post.HotPostProvider;
import com.solnovio.service.fragment.community.linli.post.PostHelper;
import com.solnovio.service.fragment.community.linli.post.PostProvider;
import com.solnovio.service.fragment.community.linli.post.SendPostHelper;
import com.solnovio.service.fragment.community.topic.header.SoonMaterialHeader;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.ForumResponse;

public class FragmentTopicTop extends FragmentRefreshList {

    /**
     * Set from the "id" argument; 0 if the key is absent.
     */
    private int topicId;
    private PostHelper mPostHelper;
    private PostProvider mPostProvider;
    private SendPostHelper mSendPostHelper;

    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        topicId = arguments.getInt("id");
    }
    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {

        mPostHelper = new PostHelper(activity(), new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                getAdapter().removeAtIndex(integer);
            }
        }){
            @Override
            public void doNotice(DongTaiDetailsBean dongTaiDetailsBean) {
                super.doNotice(dongTaiDetailsBean);
            }

            @Override
            public void toAllReply(int uuid) {
                super.toAllReply(uuid);
            }
        };
        // Both the helper and the provider are switched to top mode so the pinned post is handled
        // as such in either place.
        mPostHelper.setTop(true);

        mPostProvider = new PostProvider(activity(), mPostHelper);
        mPostProvider.setTop(true);

        adapter.register(DongTaiDetailsBean.class, mPostProvider);
        adapter.register(HotPostListItem.class, new HotPostProvider(activity()));
    }

    @Override
    public void loading() {
        // Skipped when the activity is finishing or the layout is missing; autoRefresh is posted
        // so it runs after the current UI work.
        if (ToolUtils.isNotFinish(activity())) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.autoRefresh());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null until the fragment has first been visible.
        if(mSendPostHelper != null){
            mSendPostHelper.onDestroy();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        mSendPostHelper = new SendPostHelper(activity()) {
            @Override
            public Pair<Integer, DongTaiDetailsBean> findPost(String uuid) {
                // Scans adapter rows for the post whose uuid matches case-insensitively; returns
                // its index with the post, or null.
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                            DongTaiDetailsBean item = (DongTaiDetailsBean) getAdapter()
                                    .getData().get(i);
                            if (StringUtils.isEqualsIgnoreCase(uuid, item.uuid)) {
                                return Pair.create(i, item);
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void uploadSuccess(boolean success, Pair<Integer, DongTaiDetailsBean> pair) {
            }

            @Override
            public void removePost(int dongTaiId) {
                // The argument is treated as an adapter position.
                if (getAdapter().getData() != null) {
                    getAdapter().removeAtIndex(dongTaiId);
                }
            }

            @Override
            public void notifyDataSetChanged() {
                if (getAdapter().getData() != null) {
                    getAdapter().notifyDataSetChanged();
                }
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
        // A new request is built on every load; there is no paging state to carry over.
        SimpleRequest simpleRequest = new SimpleRequest();
        simpleRequest.put("isTop", "1");
        simpleRequest.put("id", String.valueOf(topicId));
        AsyncDataCenter.getTopicPostList(this, simpleRequest, new OnLoadListener<ForumResponse>() {
            @Override
            public void onSuccess(ForumResponse response) {
                if (!response.getPostList().isEmpty()) {
                    // Only the first post is shown, e.g. three pinned posts give one row; subList
                    // returns a view of the response list. On an empty result neither
                    // firstLoadSuccess nor an empty state is called.
                    getAdapter().refresh(response.getPostList().subList(0, 1));
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    public void showLoadSirEmpty(String msg) {
        CustomErrorCallBack.showEmptyCallBack(mLoadService);
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return false;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public boolean enableLoadMore() {
        return false;
    }

    @Override
    public boolean enableRefresh() {
        return false;
    }

    /**
     * The message is ignored in favour of the shared network-error view.
     */
    @Override
    public void showLoadSirError(String msg) {
        CustomErrorCallBack.showNetErrorCallBack(mLoadService);
    }
}
