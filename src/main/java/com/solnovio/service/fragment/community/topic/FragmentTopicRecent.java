/*
 * Shows a topic's posts in a paged, pull-to-refresh list, keyed by the topic id taken from the
 * fragment arguments. On start it shows the last cached first page at once, then fetches the first
 * page again with interType "newmost" and the topic id, and overwrites the cache with any
 * non-empty result. Paging is done by moving the shared PageRequest forward, and moving it back if
 * a load fails. Once the fragment is first visible, a SendPostHelper is built whose callbacks look
 * up adapter items by uuid or post id and change them in place, so likes, comments and deletions
 * show without a reload.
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

public class FragmentTopicRecent extends FragmentRefreshList {

    /**
     * Set from the "id" argument; Bundle.getInt gives 0 when the key is absent.
     */
    private int topicId;
    /**
     * One request object is kept for the whole fragment so its page counter survives between
     * refresh and load-more; the topic id is read each time the parameters are built, not when the
     * object is created.
     */
    private PageRequest mPageRequest
            = new PageRequest() {
        @Override
        public void addRequestParams(HttpRequestParams requestParams) {
            super.addRequestParams(requestParams);
            requestParams.putParams("interType", "newmost");
            requestParams.putParams("id", String.valueOf(topicId));
        }
    };

    private SendPostHelper mSendPostHelper;
    /**
     * The cache file is named after this class and the key carries the topic id, e.g. topic 12
     * gives key "topic_recent_list12", so topics do not overwrite each other's cached lists.
     */
    private String cache_file_name = FragmentTopicRecent.class.getSimpleName();
    private String cache_key = "topic_recent_list";

    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // The key only gets the topic id suffix here; a cache read or write made before this call
        // would use the bare key.
        topicId = arguments.getInt("id");
        cache_key = cache_key + topicId;
    }

    private PostHelper mPostHelper;
    private PostProvider mPostProvider;
    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // The listener receives an adapter index and removes that row. The overridden doNotice and
        // toAllReply only pass through to the superclass.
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
        mPostProvider = new PostProvider(activity(), mPostHelper);

        adapter.register(DongTaiDetailsBean.class, mPostProvider);
        adapter.register(HotPostListItem.class, new HotPostProvider(activity()));

        // Reads whatever list was last written by onLoadData (raw ArrayList, element types as
        // stored); if present it is shown and the load state switched to success, so old posts are
        // visible while the network request runs.
        ArrayList list = SPUtils.get(cache_file_name).readObject(cache_key, ArrayList.class);
        if (list != null) {
            adapter.refresh(list);
            showLoadSirSuccess();
        }

    }
    @Override
    public void loading() {
        // Skipped when the activity is finishing or the layout does not exist yet; posting to the
        // layout's view defers autoRefresh until the current UI work has finished.
        if (ToolUtils.isNotFinish(activity())) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.getLayout().post(() -> smartRefreshLayout.autoRefresh());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The send helper only exists after onFirstUserVisible, hence the null check.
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
                // Linear scan over the adapter's items that skips non-post rows and matches uuid
                // case-insensitively; returns the row index with the post, or null when there is
                // no match or no data.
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
                // Any upload completion, whatever the success flag, reloads the list from the
                // first page.
                onLoadData();
            }

            @Override
            public void removePost(int dongTaiId) {
                // The argument is used as an adapter position, not as a post id.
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

            @Override
            protected void syncDetailParise(String dynId) {
                // The URL prefix constant is stripped and the rest parsed as the post id; a
                // non-numeric remainder makes Integer.valueOf throw NumberFormatException. Only
                // the first matching post that is not yet liked is flagged and gets one more like;
                // an already-liked post is left as is.
                int postId = Integer.valueOf(dynId.replace(Constant.InformationUrl.DONGTAI_PRAISE_URL, ""));
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                            DongTaiDetailsBean input = (DongTaiDetailsBean) getAdapter().getData().get(i);
                            if (input.postId == postId && input.ispraise == 0) {
                                input.ispraise = 1;
                                input.praiseNum += 1;
                                getAdapter().notifyItemChanged(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            protected void syncDetailDeleteComment(String dynId) {
                // After the prefix is stripped the rest is expected as "postId#commentId", e.g.
                // "42#7" means comment 7 on post 42; with no "#" the array has one element and
                // nothing happens.
                String temp = dynId.replace(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL, "");
                String[] arr = temp.split("#");
                if (arr.length > 1) {
                    int postId = Integer.valueOf(arr[0]);
                    int commentId = Integer.valueOf(arr[1]);
                    if (getAdapter() != null && getAdapter().getData() != null) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                                DongTaiDetailsBean input = (DongTaiDetailsBean) getAdapter().getData().get(i);
                                if (input.postId == postId) {
                                    if (!ListUtils.isEmpty(input.comments)) {
                                        for (int j = 0; j < input.comments.size(); j++) {
                                            if (input.comments.get(j).commentId == commentId) {
                                                input.comments.remove(j);
                                                input.commentNum -= 1;
                                                getAdapter().notifyItemChanged(i);
                                                // This break leaves only the comment loop; the outer
                                                // scan goes on over later rows.
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void syncDetailDeletePost(String dynId) {
                int postId = Integer.valueOf(dynId.replace(Constant.InformationUrl.DONGTAI_DELETE_URL, ""));
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                            DongTaiDetailsBean input = (DongTaiDetailsBean) getAdapter().getData().get(i);
                            if (input.postId == postId) {
                                // The break is needed because removal shifts later indices; only
                                // the first row with that post id is removed.
                                getAdapter().removeAtIndex(i);
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            protected void syncDetailComment(String dynId, Serializable output) {
                // An empty id or an output that is not a reply bean is ignored. The reply is
                // inserted at position 0 and the count raised by one, with the comment list
                // created first if the post had none.
                String temp = dynId.replace(Constant.InformationUrl.DONGTAI_COMMENT_URL, "");
                if (temp.length() > 0 && output instanceof DongTaiReplyBean) {
                    DongTaiReplyBean replyBean = (DongTaiReplyBean) output;
                    int id = Integer.valueOf(temp);
                    if (getAdapter() != null && getAdapter().getData() != null) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                                DongTaiDetailsBean input = (DongTaiDetailsBean) getAdapter().getData().get(i);
                                if (input.postId == id) {
                                    if (input.comments == null) {
                                        input.comments = new ArrayList<>();
                                    }
                                    input.comments.add(0, replyBean);
                                    input.commentNum += 1;

                                    getAdapter().notifyItemChanged(i);
                                    break;

                                }
                            }
                        }
                    }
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
        // The page is reset before the request, so a refresh always replaces the list with page
        // one.
        loading();
        mPageRequest.firstPage();
        AsyncDataCenter.getTopicPostList(this, mPageRequest, new OnLoadListener<ForumResponse>() {
            @Override
            public void onSuccess(ForumResponse response) {
                // An empty first page shows the empty state but leaves the cache untouched, so the
                // older cached list still appears on the next start.
                if (response.getPostList().isEmpty()) {
                    firstLoadEmpty();
                } else {
                    SPUtils.get(cache_file_name).writeObject(cache_key, response.getPostList());

                    getAdapter().refresh(response.getPostList());
                    firstLoadSuccess();
                }
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();

        // The page is advanced before the request; onError steps it back so a retry asks for the
        // same page again.
        mPageRequest.nextPage();
        AsyncDataCenter.getTopicPostList(this, mPageRequest, new OnLoadListener<ForumResponse>() {
            @Override
            public void onError(int errorCode, String errorMsg) {
                mPageRequest.prePage();
                loadMoreError(errorMsg);
            }
            @Override
            public void onSuccess(ForumResponse response) {
                if (!response.getPostList().isEmpty()) {
                    getAdapter().addAll(response.getPostList());
                }
                // Called even with an empty list, after any items have been appended.
                loadMoreSuccess(response.getPostList());
            }
        });
    }

    @Override
    public void showLoadSirEmpty(String msg) {
        // The message is ignored; the shared empty view is always shown.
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
    public void showLoadSirError(String msg) {
        // The message is ignored; the shared network-error view is always shown.
        CustomErrorCallBack.showNetErrorCallBack(mLoadService);
    }
}
