/*
 * Shows a community square feed in a refreshable list. Sections saved in SpHelper are read back by
 * getCacheItems. onLoadData then sends five requests (games, ads, pinned posts, hot topics and the
 * first page of posts). Each request writes its result into slot 0 to 4 of a SquareDataHelper and
 * calls finish on that slot. The callback given to the helper shows either the empty state or the
 * helper's items. onLoadMoreData appends further pages to postList and rebuilds slot 4 from it. A
 * SendPostHelper subclass patches rows in place after a publish, or after a praise, comment or
 * delete on a detail page. The publish button asks for camera and storage permission, then opens a
 * three-way publish dialog.
 */
package com.solnovio.service.fragment.community.linli;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerCallback;
import com.dmcbig.mediapicker.PickerManager;
import com.dmcbig.mediapicker.entity.Media;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.dialog.PublishBottomDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.community.linli.post.HotPostListItem;
import com.solnovio.service.fragment.community.linli.post.HotPostProvider;
import com.solnovio.service.fragment.community.linli.post.PostHelper;
import com.solnovio.service.fragment.community.linli.post.PostProviderItem;
import com.solnovio.service.fragment.community.linli.post.PostProviderNew;
import com.solnovio.service.fragment.community.linli.post.SendPostHelper;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.http.ForumRequest;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.ForumResponse;
import com.solnovio.service.oldBean.GameBean;
import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Members used here but not declared, such as mRecyclerView, smartRefreshLayout, mLoadService,
 * getAdapter and the State values, come from FragmentRefreshList.
 */
public class FragmentSquare extends FragmentRefreshList {

    /**
     * Uses a transparent divider, so rows are separated by a gap of the mm_15 dimension rather
     * than a visible line.
     */
    @Override
    protected HorizontalDividerItemDecoration addItemDecoration() {
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.transparent)
                .build();
    }

    /**
     * Paging state for the normal post list. onLoadData resets it with firstPage, onLoadMoreData
     * advances it with nextPage, and a failed page rolls it back with prePage. Pinned posts use
     * their own ForumRequest("1") instead.
     */
    private ForumRequest mForumRequest = new ForumRequest("2");

    private PostProviderNew postProvider;

    private static final String CACHE_FILE_NAME = "CACHE_FILE_NAME";


    /**
     * Holds the five square sections by slot index. It stays null until onFirstUserVisible, and
     * onLoadData and both list callbacks depend on it.
     */
    private SquareDataHelper mDataHelper;//首页广场

    private PostHelper mPostHelper;

    /**
     * Total post count from the last first-page response. firstLoadSuccess treats 0 as nothing
     * left to page through.
     */
    private int postCount = 0;

    /**
     * Created in onFirstUserVisible and released in onDestroyView.
     */
    private SendPostHelper mSendPostHelper;

    /**
     * Normal posts loaded so far, across all pages. It is cleared on the first page. Each
     * PostProviderItem placed in slot 4 is built from it.
     */
    ArrayList postList = new ArrayList();

    private boolean canRefresh;


    /**
     * Moves to FirstLoadSuccess, shows the content and ends the pull-to-refresh animation. It then
     * sets the load-more footer: with postCount 0 the footer shows the all-loaded text, otherwise
     * loadMoreFinish(false, true) is called.
     */
    @Override
    public void firstLoadSuccess() {
        // Does nothing once the host activity is finishing, so no views are touched on a closing
        // screen.
        if (ToolUtils.isNotFinish(activity())) {
            setCurrentState(State.FirstLoadSuccess);
            if (mLoadService != null) {
                mLoadService.showSuccess();
            }
            if (smartRefreshLayout != null) {
                // finishRefresh is posted to the layout's queue so it runs after the current work.
                // The inner null check covers the view being released before the runnable runs.
                smartRefreshLayout.getLayout().post(new Runnable() {
                    @Override
                    public void run() {
                        if (smartRefreshLayout != null) {
                            smartRefreshLayout.finishRefresh(500);
                        }
                    }
                });
            }

            if (mRecyclerView != null) {
                if (postCount == 0) {
                    mRecyclerView.loadMoreError(0, "已经全部加载");
                } else {
                    mRecyclerView.loadMoreFinish(false, true);
                }
            }
        }
    }



    /**
     * Rebuilds the feed from what onLoadData saved, in the same order as slots 0 to 4. Games and
     * hot topics are wrapped in one row each. Ads, pinned posts and normal posts are added as
     * separate rows, not inside a PostProviderItem. For example, two cached ads and three pinned
     * posts with nothing else give a list of five rows.
     */
    @Override
    public ArrayList getCacheItems() {

        final ArrayList list = new ArrayList();

        final ArrayList<GameBean> gameList = SpHelper.getSoonConfig().readList("INDEX_SQUARE_GAME", GameBean.class);
        if (!ListUtils.isEmpty(gameList)) {
            list.add(new SquareGameItem(gameList));
        }

        final ArrayList<AdInfor> adList = SpHelper.getSoonConfig().readList("INDEX_SQUARE_AD", AdInfor.class);
        if (!ListUtils.isEmpty(adList)) {
            list.addAll(adList);
        }

        final ForumResponse dingResponse = SpHelper.getSoonConfig().readObject("INDEX_SQUARE_DING_POST", ForumResponse.class);
        // A cached pinned response whose post list is empty adds nothing. The normal response
        // further down is added whenever it exists, even when empty.
        if (dingResponse != null && !dingResponse.getPostList().isEmpty()) {
            list.addAll(dingResponse.getPostList());
        }

        final ArrayList<TopicItem> topicList = SpHelper.getSoonConfig().readList("INDEX_SQUARE_HOT_TOPIC", TopicItem.class);
        if (!ListUtils.isEmpty(topicList)) {
            list.add(new SquareHotTopicItem(topicList));
        }

        final ForumResponse normalResponse = SpHelper.getSoonConfig().readObject("INDEX_SQUARE_NORMAL_POST", ForumResponse.class);
        if (normalResponse != null) {
            list.addAll(normalResponse.getPostList());
        }

        return list;
    }


    /**
     * Reloads every section, but only for this event type and only after mDataHelper exists,
     * because onLoadData writes into it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventData(EventCenter eventCenter) {
        if("1008611".equals(eventCenter.type) && mDataHelper != null){
            onLoadData();
        }

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so events arrive for the fragment's whole
        // lifetime, not only while its view exists.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The send helper lives with the view, so it is released here and not in onDestroy.
        if (mSendPostHelper != null) {
            mSendPostHelper.onDestroy();
        }
    }

    /**
     * Wires post actions through a PostHelper and registers providers for the game, hot topic,
     * post-list and hot post row types.
     */
    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {

        // On success, removes the post at the given index from the list of every PostProviderItem
        // in the helper's items, then redraws with the updated list. Any exception, for example
        // while mDataHelper is still null, is caught and logged.
        mPostHelper = new PostHelper(activity(), new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer postion) {
                try {
                    final ArrayList list = mDataHelper.getItems();
                    for (Object o : list) {
                        if (o instanceof PostProviderItem) {
                            final ArrayList<DongTaiDetailsBean> postList = ((PostProviderItem) o).data;

                            // The index must fall inside the list. For a list of 3 posts, index 3
                            // is skipped and nothing is removed.
                            if (!postList.isEmpty() && postList.size() > postion) {
                                if (postList.get(postion) instanceof DongTaiDetailsBean) {
                                    postList.remove(postList.get(postion));
                                }
                            }

                        }
                    }
                    adapter.refresh(list);
                } catch (Exception e) {
                    Log.i("dorvel", e.getMessage());
                }

            }
        }) {
            // These overrides only pass through to PostHelper.
            @Override
            public void enterGame(DongTaiDetailsBean bean) {
                super.enterGame(bean);
            }

            @Override
            public void enterGoods(DongTaiDetailsBean bean) {
                super.enterGoods(bean);
            }

            @Override
            public void enterNews(DongTaiDetailsBean bean) {
                super.enterNews(bean);
            }

            @Override
            public void enterTopic(DongTaiDetailsBean bean) {
                super.enterTopic(bean);
            }

            @Override
            public void forwald(DongTaiDetailsBean bean) {
                super.forwald(bean);
            }


        };

        // The post-list provider receives the helper, so taps inside post rows are routed through
        // it.
        postProvider = new PostProviderNew(activity(), mPostHelper);

        adapter.register(SquareGameItem.class, new SquareGameProvider(activity()));
        adapter.register(SquareHotTopicItem.class, new SquareHotTopicProvider(activity()));
        adapter.register(PostProviderItem.class, postProvider);
        adapter.register(HotPostListItem.class, new HotPostProvider(activity()));
    }

    @Override
    protected void onFirstUserVisible() {


        super.onFirstUserVisible();
        // Order matters: the refresh layout and list margins are set first, then the data helper
        // is created and bound to the adapter before any load can write into it.
        smartLayoutSetting(true);

        recyclerviewStting();


        // Called by the helper with its combined items. An empty list moves to the empty state,
        // otherwise the adapter is redrawn and first-load success is applied.
        mDataHelper = new SquareDataHelper(() -> {

            final ArrayList list = mDataHelper.getItems();
            if (list.isEmpty()) {
                firstLoadEmpty();
            } else {
                getAdapter().refresh(list);
                firstLoadSuccess();
            }
        });
        mDataHelper.bindAdapter(getAdapter());


        // Keeps on-screen posts in step with publish and detail-page actions. findPost scans only
        // top-level DongTaiDetailsBean rows of the adapter; the detail-page syncs also scan the
        // normal posts inside the post-list item.
        mSendPostHelper = new SendPostHelper(activity()) {

            @Nullable
            @Override
            public Pair<Integer, DongTaiDetailsBean> findPost(String uuid) {
                // Returns null when the adapter has no data or when no top-level row has that
                // uuid. The uuid match ignores case.
                if (getAdapter() != null && getAdapter().getData() != null) {

                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                            final DongTaiDetailsBean bean = (DongTaiDetailsBean) getAdapter().getData().get(i);
                            if (StringUtils.isEqualsIgnoreCase(uuid, bean.uuid)) {
                                return Pair.create(i, bean);
                            }
                        }
                    }


                }
                return null;
            }

            // Applies a finished publish. In the Empty state the new post becomes the only row.
            // While Loading or in None it is ignored. In other states an edit replaces the row at
            // position.first, and a new post is added only when hasSquare() is true.
            @Override
            public void uploadSuccess(boolean isUpdate, Pair<Integer, DongTaiDetailsBean> position) {

                // Replaces everything with a single-row list. firstLoadSuccess then leaves the
                // Empty state and sets the footer.
                if (getCurrentState() == State.Empty) {
                    final ArrayList list = new ArrayList();
                    list.add(position.second);
                    getAdapter().refresh(list);
                    firstLoadSuccess();

                } else if (getCurrentState() != State.Loading && getCurrentState() != State.None) {
                    if (isUpdate) {
                        getAdapter().changed(position.first, position.second);
                    } else {
                        // The new post goes to the front of every PostProviderItem's list. The
                        // view then scrolls to the top so it can be seen. New posts without
                        // hasSquare are not shown here.
                        if (position.second.hasSquare()) {

                            try {
                                final ArrayList list = mDataHelper.getItems();
                                for (Object o : list) {
                                    if (o instanceof PostProviderItem) {
                                        ((PostProviderItem) o).data.add(0, position.second);
                                    }
                                }
                                getAdapter().refresh(list);
                                mRecyclerView.scrollToPosition(0);
                            } catch (Exception e) {
                                Log.i("dorvel", e.getMessage());
                            }

                        }
                    }
                }
            }

            @Override
            public void notifyDataSetChanged() {
                // Skipped when the adapter holds no data list.
                if (getAdapter().getData() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }

            // Removes the row at the given index, not a post matched by id.
            @Override
            public void removePost(int action) {

                if (getAdapter().getData() != null) {
                    getAdapter().removeAtIndex(action);
                }
            }

            @Override
            protected void syncDetailParise(final String url) {
                // The post id is the url with the praise prefix removed. For example, the prefix
                // followed by 42 gives 42. A remainder that is not a number makes Integer.valueOf
                // throw NumberFormatException.
                final int postId = Integer.valueOf(url.replace(Constant.InformationUrl.DONGTAI_PRAISE_URL, ""));
                if (getAdapter() != null && getAdapter().getData() != null) {

                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        for (Object post : postsOf(getAdapter().getData().get(i))) {
                            if (post instanceof DongTaiDetailsBean) {

                                final DongTaiDetailsBean bean = (DongTaiDetailsBean) post;
                                // Counts once. A post already praised is left as is. Only the first
                                // matching post is updated.
                                if (bean.postId == postId && bean.ispraise == 0) {
                                    bean.ispraise = 1;
                                    bean.praiseNum = bean.praiseNum + 1;
                                    // Row i is redrawn. When the post sits inside a post-list
                                    // item, that whole row is redrawn.
                                    getAdapter().notifyItemChanged(i);
                                    return;
                                }
                            }
                        }
                    }


                }

            }

            @Override
            protected void syncDetailComment(final String url, @Nullable final Serializable bean) {
                final String idLength = url.replace(Constant.InformationUrl.DONGTAI_COMMENT_URL, "");
                // Ignored when the url holds nothing after the prefix or when the payload is not a
                // DongTaiReplyBean.
                if (idLength.length() > 0 && bean instanceof DongTaiReplyBean) {
                    final int postId = Integer.valueOf(idLength);

                    if (getAdapter() != null && getAdapter().getData() != null) {

                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            for (Object post : postsOf(getAdapter().getData().get(i))) {
                                if (post instanceof DongTaiDetailsBean) {

                                    final DongTaiDetailsBean dongTaiBean = (DongTaiDetailsBean) post;
                                    if (dongTaiBean.postId == postId) {
                                        // A post without a comment list gets a new one, so the
                                        // reply can still be added.
                                        if (dongTaiBean.comments == null) {
                                            dongTaiBean.comments = new ArrayList<>();
                                        }
                                        // The new reply goes first and the count rises by one.
                                        // Only the first post with that id is changed before
                                        // returning.
                                        dongTaiBean.comments.add(0, (DongTaiReplyBean) bean);
                                        dongTaiBean.commentNum = dongTaiBean.commentNum + 1;
                                        getAdapter().notifyItemChanged(i);
                                        return;
                                    }
                                }
                            }
                        }


                    }
                }
            }

            @Override
            protected void syncDetailDeletePost(final String url) {
                // Parses the id the same way as praise sync, using the delete prefix. A
                // non-numeric remainder throws NumberFormatException.
                final int postId = Integer.valueOf(url.replace(Constant.InformationUrl.DONGTAI_DELETE_URL, ""));
                if (getAdapter() != null && getAdapter().getData() != null) {

                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        for (Object post : postsOf(getAdapter().getData().get(i))) {
                            if (post instanceof DongTaiDetailsBean) {

                                final DongTaiDetailsBean dongTaiBean = (DongTaiDetailsBean) post;
                                if (dongTaiBean.postId == postId) {
                                    // Only the first post with that id is removed: a row of its own,
                                    // or a normal post from its post-list item and the pages kept.
                                    if (post == getAdapter().getData().get(i)) {
                                        getAdapter().removeAtIndex(i);
                                    } else {
                                        ((PostProviderItem) getAdapter().getData().get(i)).data.remove(post);
                                        // Also removed from postList, which slot 4 is rebuilt from
                                        // on the next page. Otherwise the deleted post would
                                        // reappear.
                                        postList.remove(post);
                                        getAdapter().notifyItemChanged(i);
                                    }
                                    return;
                                }
                            }
                        }
                    }


                }
            }

            @Override
            protected void syncDetailDeleteComment(final String url) {
                // The remainder holds the post id and the comment id joined by '#'. For example,
                // 42#7 gives post 42 and comment 7. With fewer than two parts nothing happens.
                final String[] ids = url.replace(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL, "").split("#");
                if (ids.length > 1) {
                    final int postId = Integer.valueOf(ids[0]);
                    final int commentId = Integer.valueOf(ids[1]);
                    if (getAdapter() != null && getAdapter().getData() != null) {

                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            for (Object post : postsOf(getAdapter().getData().get(i))) {
                                if (post instanceof DongTaiDetailsBean) {

                                    final DongTaiDetailsBean dongTaiBean = (DongTaiDetailsBean) post;
                                    if (dongTaiBean.postId == postId) {
                                        if (!ListUtils.isEmpty(dongTaiBean.comments)) {
                                            for (int j = 0; j < dongTaiBean.comments.size(); j++) {
                                                // Removes the first comment with that id and lowers
                                                // the count by one. The outer loops continue, so other
                                                // posts with the same post id are also updated.
                                                if (dongTaiBean.comments.get(j).commentId == commentId) {
                                                    dongTaiBean.comments.remove(j);
                                                    dongTaiBean.commentNum = dongTaiBean.commentNum - 1;
                                                    getAdapter().notifyItemChanged(i);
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
            }
        };
    }

    private ArrayList<DongTaiDetailsBean> dongTaiDetailsBeans = new ArrayList<>();

    /**
     * The posts an adapter row holds: the normal posts inside the post-list item, or the row itself.
     */
    private List<?> postsOf(Object row) {
        // The singleton list is read-only. The callers here only iterate over it.
        return row instanceof PostProviderItem ? ((PostProviderItem) row).data : Collections.singletonList(row);
    }

    @Override
    public void onLoadData() {

        loading();
        mForumRequest.firstPage();

        // 1.加载游戏
        AsyncDataCenter.getGameList(activity(), SimpleRequest.get(), new OnLoadListener<ArrayList<GameBean>>() {
            @Override
            public void onSuccess(ArrayList<GameBean> list) {
                // Saved before the slot is updated, so getCacheItems can show this section on the
                // next start.
                SpHelper.getSoonConfig().writeList("INDEX_SQUARE_GAME", list);

                // An empty result removes the section from the feed instead of showing an empty
                // row.
                if (list.isEmpty()) {
                    mDataHelper.removeData(0);
                } else {
                    mDataHelper.setData(0, new SquareGameItem(list));
                }

            }

            @Override
            public void onFinish() {
                mDataHelper.finish(0);
            }

            @Override
            public boolean showToastError() {
                return false;
            }

        });

        // 2.加载广告
        AsyncDataCenter.getSquareAd(activity(), new OnLoadListener<ArrayList<AdInfor>>() {
            @Override
            public void onFinish() {
                mDataHelper.finish(1);
            }

            @Override
            public void onSuccess(ArrayList<AdInfor> data) {
                SpHelper.getSoonConfig().writeList("INDEX_SQUARE_AD", data);
                if (data.isEmpty()) {
                    mDataHelper.removeData(1);
                } else {
                    mDataHelper.setData(1, data);
                }
            }
        });

        // 3.加载置顶的帖子
        AsyncDataCenter.getDingPostLit(activity(), new ForumRequest("1"), new OnLoadListener<ForumResponse>() {
            @Override
            public void onFinish() {
                mDataHelper.finish(2);
            }

            @Override
            public void onSuccess(ForumResponse response) {
                SpHelper.getSoonConfig().writeObject("INDEX_SQUARE_DING_POST", response);
                if (response.getPostList().isEmpty()) {
                    mDataHelper.removeData(2);
                } else {
                    mDataHelper.setData(2, response.getPostList());
                }
            }
        });

        // 4.加载热门话题
        AsyncDataCenter.getSquareHotTopic(activity(), new OnLoadListener<ArrayList<TopicItem>>() {
            @Override
            public void onFinish() {
                mDataHelper.finish(3);
            }

            @Override
            public void onSuccess(ArrayList<TopicItem> data) {
                SpHelper.getSoonConfig().writeList("INDEX_SQUARE_HOT_TOPIC", data);

                if (data.isEmpty()) {
                    mDataHelper.removeData(3);
                } else {
                    mDataHelper.setData(3, new SquareHotTopicItem(data));
                }
            }
        });


        // 5.加载帖子列表
        AsyncDataCenter.getPostList(activity(), mForumRequest, new OnLoadListener<ForumResponse>() {

            @Override
            public void onFinish() {
                mDataHelper.finish(4);
            }

            @Override
            public void onSuccess(ForumResponse response) {

                // The first page replaces everything in postList. postCount takes the reported
                // total, which firstLoadSuccess reads.
                SpHelper.getSoonConfig().writeObject("INDEX_SQUARE_NORMAL_POST", response);
                dongTaiDetailsBeans.addAll(response.getDongTaiPostList());
                postCount = response.getTotalCount();
                postList.clear();
                postList.addAll(response.getPostList());
                mDataHelper.setData(4, new PostProviderItem(postList));
                // Also redraws the adapter directly, in addition to the callback given to the
                // helper.
                getAdapter().refresh(mDataHelper.getItems());
            }
        });
    }


    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // 获取下一页数据
        mForumRequest.nextPage();
        AsyncDataCenter.getPostList(activity(), mForumRequest, new OnLoadListener<ForumResponse>() {

            @Override
            public void onError(int errorCode, @Nullable String msg) {
                // Steps the page back, so the next attempt asks for the same page again.
                mForumRequest.prePage();
                loadMoreError(msg);
            }

            @Override
            public void onSuccess(ForumResponse data) {
                // An empty page leaves slot 4 unchanged. loadMoreSuccess still receives the empty
                // list.
                if (!data.getPostList().isEmpty()) {
                    dongTaiDetailsBeans.addAll(data.getDongTaiPostList());
                    postList.addAll(data.getPostList());
                    mDataHelper.setData(4, new PostProviderItem(postList));
                    getAdapter().refresh(mDataHelper.getItems());
                }

                loadMoreSuccess(data.getPostList());
            }

            @Override
            public void onFinish() {

            }
        });

    }


    @Override
    protected int getRootViewResID() {
        return R.layout.service_frag_square;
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


    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }


    @Override
    public String analysisPageName() {
        return "广场";
    }

    public void recyclerviewStting() {
        // The cast works only while the list's direct parent is the SmartRefreshLayout. Changing
        // the params object sets top and bottom margins of 15 and 16 mm units.
        final SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.topMargin = Dimens.setMm(15).toIntPx();
        layoutParams.bottomMargin = Dimens.setMm(16).toIntPx();

    }

    @Override
    public void onInitRefreshLayout(@NonNull SmartRefreshLayout refreshLayout) {

    }

    /**
     * Only pull-to-refresh follows the argument. Nested scrolling, overscroll drag and bounce are
     * always turned off.
     */
    public void smartLayoutSetting(boolean isBackground) {

        smartRefreshLayout.setEnableRefresh(isBackground);    //开启或者关闭下拉刷新功能
        smartRefreshLayout.setEnableNestedScroll(false); //开启或者关闭 Smart 组件的 NestedScrolling 机制。
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);

    }

    @OnClick(R.id.ll_fb)
    public void topicTuwen(View view) {
        // Continues only when loginNickheadSign() returns false. When permission is denied or the
        // request is cancelled, nothing happens.
        if (!RouterLogin.getUserSignService().loginNickheadSign()) {

            SoonPermission.with(this)
                    .camera()
                    .storage()
                    .setPermissionListener(new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            new PublishBottomDialog(FragmentSquare.this.getContext(), new PublishBottomDialog.DialogOnClickPositionListener() {
                                @Override
                                public void ClickPosition(int i) {

                                    // Choice 1 picks a video, 2 records one and 3 opens
                                    // text-and-image posting. Any other value is ignored.
                                    switch (i) {
                                        case 1:// 选取视频
                                            PickerManager pickerAssistant = PickerManager.getInstance();
                                            pickerAssistant.with(getActivity());
                                            pickerAssistant.video();
                                            // One video at most. The first result's path is sent
                                            // as both the video and the screenshot, with go_home
                                            // set to false.
                                            pickerAssistant.maxCount(1);
                                            pickerAssistant.start(new PickerCallback() {
                                                @Override
                                                public void callback(ArrayList<Media> result) {//视频返回
                                                    if (!ListUtils.isEmpty(result)) {
                                                        Intent intent = new Intent(getActivity(), SendSmallVideoActivity.class);
                                                        intent.putExtra("video_uri", result.get(0).path);
                                                        intent.putExtra("video_screenshot", result.get(0).path);
                                                        intent.putExtra("go_home", false);
                                                        startActivity(intent);
                                                    }

                                                }
                                            });
                                            break;
                                        case 2://拍摄视频
                                            MediaRecorderActivity.startGoMediaRecorder(getActivity(), false);
                                            break;
                                        case 3://图文发布
                                            SendDongTaiActivity.goSendDongTaiActivity4New(FragmentSquare.this.getActivity(), false, 0);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }).show();
                        }

                        @Override
                        public void onDenied() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    })
                    .start();

        }

    }
}
