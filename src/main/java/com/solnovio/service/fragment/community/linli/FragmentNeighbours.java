/*
 * A paged, pull-to-refresh feed of posts that renders DongTaiDetailsBean items through a
 * PostProvider and keeps the loaded items in step with actions done elsewhere. onLoadData fetches
 * the first page, writes the response to preferences, rebuilds mPostMap of seen uuids and replaces
 * the adapter contents. onLoadMoreData advances the shared mForumRequest page, appends only posts
 * whose uuid is unseen, and steps the page back on failure. The SendPostHelper created on first
 * visibility patches list items in place when praise, comment, delete or upload events arrive,
 * matching posts by postId or uuid. Tapping the publish control asks for camera and storage
 * permission, then opens a dialog that picks a video, records one or starts a text post.
 */
package com.solnovio.service.fragment.community.linli;

import androidx.collection.ArrayMap;
import android.content.Intent;
import android.util.Pair;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.dmcbig.mediapicker.PickerCallback;
import com.dmcbig.mediapicker.PickerManager;
import com.dmcbig.mediapicker.entity.Media;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.dialog.PublishBottomDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.R2;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.community.linli.post.PostHelper;
import com.solnovio.service.fragment.community.linli.post.PostProvider;
import com.solnovio.service.fragment.community.linli.post.SendPostHelper;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.http.ForumRequest;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.ForumResponse;
import com.solnovio.service.oldutils.ListUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FragmentNeighbours extends FragmentRefreshList {
    private static final String CACHE_FILE_NAME = "FragmentNeighbours";
    /**
     * Set of uuids already shown, stored with the uuid as both key and value; load-more uses it to
     * drop duplicates. It is seeded from the cache, rebuilt on each first-page load and grown on
     * each appended page.
     */
    private ArrayMap<String, String> mPostMap = new ArrayMap<>();
    /**
     * Stays null until onFirstUserVisible runs, which is why onDestroy checks it.
     */
    private SendPostHelper mSendPostHelper;
    /**
     * One request object is reused by first-page and load-more calls, so its page cursor carries
     * over between them: firstPage resets it, nextPage advances it and prePage rolls it back.
     */
    private ForumRequest mForumRequest;
    private PostHelper mPostHelper;
    private PostProvider mPostProvider;

    public FragmentNeighbours() {
        mForumRequest = new ForumRequest("1");
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // The divider is transparent and sized from mm_15, so rows are separated only by empty
        // space.
        return new HorizontalDividerItemDecoration.Builder(activity()).sizeResId(R.dimen.mm_15).colorResId(R.color.transparent).build();
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_frag_square;
    }

    @Override
    public int getSmartRefreshLayoutID() {
        return R.id.smartRefresh;
    }

    @Override
    public int getSwipeRecyclerViewID() {
        return R.id.rv_items;
    }

    @Override
    public String bindTitleBarText() {
        return null;
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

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
    protected void initAdapter(RecyclerView rv, final MultiTypeAdapter adapter) {
        // 帖子列表的评论回复点赞删除点击方法
        mPostHelper = new PostHelper(activity(), new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer index) {
                adapter.removeAtIndex(index);
            }
        }) {
            // Each of these overrides only calls super, so behaviour stays PostHelper's own.
            @Override
            public void enterTopic(DongTaiDetailsBean bean) {
                super.enterTopic(bean);
            }

            @Override
            public void enterNews(DongTaiDetailsBean bean) {
                super.enterNews(bean);
            }

            @Override
            public void enterGame(DongTaiDetailsBean bean) {
                super.enterGame(bean);
            }

            @Override
            public void enterGoods(DongTaiDetailsBean bean) {
                super.enterGoods(bean);
            }

            @Override
            public void doNotice(DongTaiDetailsBean bean) {
                super.doNotice(bean);
            }

            @Override
            public void forwald(DongTaiDetailsBean data) {
                super.forwald(data);
            }
        };

        mPostProvider = new PostProvider(activity(), mPostHelper);
        // Registration is keyed by class, so only DongTaiDetailsBean items are bound by this
        // provider.
        adapter.register(DongTaiDetailsBean.class, mPostProvider);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is created on first visibility, so it may still be null if the fragment was
        // never shown.
        if (mSendPostHelper != null) mSendPostHelper.onDestroy();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        // Pull-to-refresh is turned on here, while nested scrolling and overscroll are switched
        // off.
        smartLayoutSetting(true);
        recyclerviewStting();
        // 发帖帮助类
        mSendPostHelper = new SendPostHelper(activity()) {
            @Override
            public void notifyDataSetChanged() {
                if (getAdapter().getData() != null) {
                    getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            protected void syncDetailParise(String url) {
                // The url is the praise prefix followed by the post id, so stripping the prefix
                // leaves the number, e.g. prefix + "42" gives 42. Integer.valueOf throws
                // NumberFormatException if the remainder is not numeric.
                int postId = Integer.valueOf(url.replace(Constant.InformationUrl.DONGTAI_PRAISE_URL, ""));
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (!(getAdapter().getData().get(i) instanceof DongTaiDetailsBean)) continue;
                        DongTaiDetailsBean data = (DongTaiDetailsBean) getAdapter().getData().get(i);
                        // Only a matching post not yet praised changes, so a repeated event does
                        // not raise praiseNum twice. The scan stops at the first match.
                        if (data.postId == postId && data.ispraise == 0) {
                            data.ispraise = 1;
                            data.praiseNum++;
                            getAdapter().notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }

            @Override
            protected void syncDetailDeletePost(String url) {
                // Same prefix scheme as praise. Only the first post with this id is removed.
                int dongTaiId = Integer.valueOf(url.replace(Constant.InformationUrl.DONGTAI_DELETE_URL, ""));
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean && ((DongTaiDetailsBean) getAdapter().getData().get(i)).postId == dongTaiId) {
                            getAdapter().removeAtIndex(i);
                            break;
                        }
                    }
                }
            }

            @Override
            protected void syncDetailComment(String url, Serializable response) {
                // The remainder after the prefix is the post id. An empty remainder, or a response
                // that is not a DongTaiReplyBean, leaves the list unchanged.
                String num = url.replace(Constant.InformationUrl.DONGTAI_COMMENT_URL, "");
                if (num.length() > 0) {
                    if (response instanceof DongTaiReplyBean) {
                        int postId = Integer.valueOf(num);
                        if (getAdapter() != null && getAdapter().getData() != null) {
                            for (int i = 0; i < getAdapter().getData().size(); i++) {
                                if (!(getAdapter().getData().get(i) instanceof DongTaiDetailsBean)) continue;
                                DongTaiDetailsBean bean = (DongTaiDetailsBean) getAdapter().getData().get(i);
                                if (bean.postId == postId) {
                                    if (bean.comments == null) {
                                        bean.comments = new ArrayList<>();
                                    }
                                    // The new reply goes to the head of the comments, which is
                                    // created when null, and commentNum rises by one.
                                    bean.comments.add(0, (DongTaiReplyBean) response);
                                    bean.commentNum++;
                                    getAdapter().notifyItemChanged(i);
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            @Override
            protected void syncDetailDeleteComment(String url) {
                // The remainder has the form "postId#commentId", e.g. "42#7" gives post 42 and
                // comment 7. With fewer than two parts nothing happens.
                String[] num = url.replace(Constant.InformationUrl.DONGTAI_DELETE_COMMENT_URL, "").split("#");
                if (num.length > 1) {
                    int postId = Integer.valueOf(num[0]);
                    int commentId = Integer.valueOf(num[1]);
                    if (getAdapter() != null && getAdapter().getData() != null) {
                        for (int i = 0; i < getAdapter().getData().size(); i++) {
                            if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                                DongTaiDetailsBean bean = (DongTaiDetailsBean) getAdapter().getData().get(i);
                                if (bean.postId == postId && !ListUtils.isEmpty(bean.comments)) {
                                    for (int j = 0; j < bean.comments.size(); j++) {
                                        if (bean.comments.get(j).commentId == commentId) {
                                            bean.comments.remove(j);
                                            bean.commentNum--;
                                            getAdapter().notifyItemChanged(i);
                                            // This break leaves only the comment loop, so the
                                            // outer scan goes on to later items.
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
            public void removePost(int i) {
                // i is an adapter position. It is removed only when the data list exists.
                if (getAdapter().getData() != null) {
                    getAdapter().removeAtIndex(i);
                }
            }

            // With an Empty state the post becomes the only item and firstLoadSuccess moves the
            // list out of that state. During Loading or None the event is ignored. Otherwise an
            // update replaces the item at data.first, and a new post is added at the top only when
            // hasNeighbours() is true.
            @Override
            public void uploadSuccess(boolean isUpData, Pair<Integer, DongTaiDetailsBean> data) {
                // 当列表为空的时候
                if (getCurrentState() == State.Empty) {
                    ArrayList<Serializable> list = new ArrayList<>();
                    list.add(data.second);
                    getAdapter().refresh(list);
                    firstLoadSuccess();
                } else if (getCurrentState() == State.Loading || getCurrentState() == State.None) {
                    // 此时啥都不做
                } else {
                    if (isUpData) {
                        getAdapter().changed(data.first, data.second);
                    } else {
                        if (data.second.hasNeighbours()) {
                            // Scrolling to the top before inserting at position 0 keeps the new
                            // post in view.
                            mRecyclerView.scrollToPosition(0);
                            getAdapter().add(0, data.second);
                        }
                    }
                }
            }

            @Override
            public Pair<Integer, DongTaiDetailsBean> findPost(String uuid) {
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (!(getAdapter().getData().get(i) instanceof DongTaiDetailsBean)) continue;
                        DongTaiDetailsBean dongTaiBean = (DongTaiDetailsBean) getAdapter().getData().get(i);
                        if (StringUtils.isEqualsIgnoreCase(uuid, dongTaiBean.uuid)) {
                            return Pair.create(i, dongTaiBean);
                        }
                    }
                }
                return null;
            }
        };

    }

    @Override
    public ArrayList getCacheItems() {
        // Reads the response that onLoadData stores under this key. Seeding mPostMap from it keeps
        // the first load-more from appending posts already shown from the cache. When nothing is
        // cached, the base class result is used.
        ForumResponse response = SpHelper.getSoonConfig().readObject("INDEX_NEIGHBOURS_NORMAL_POST", ForumResponse.class);
        if (response != null && response != null) {
            if (response.getDongTaiPostList() != null) {
                for (DongTaiDetailsBean o : response.getDongTaiPostList()) {
                    if (StringUtils.isNotEmpty(o.uuid)) {
                        mPostMap.put(o.uuid, o.uuid);
                    }
                }
            }
            return response.getPostList();
        }
        return super.getCacheItems();
    }

    @Override
    public void onLoadData() {
        // The page is reset and the type is set again on every reload, because load-more may have
        // advanced the shared request.
        mForumRequest.firstPage();
        mForumRequest.setType("1");
        AsyncDataCenter.getPostList(activity(), mForumRequest, new OnLoadListener<ForumResponse>() {
            @Override
            public void onStart() {
                loading();
            }

            @Override
            public void onSuccess(ForumResponse response) {
                // The response is cached before the empty check, so an empty result also replaces
                // the cached one.
                SpHelper.getSoonConfig().writeObject("INDEX_NEIGHBOURS_NORMAL_POST", response);
                if (response.getPostList().isEmpty()) {
                    firstLoadEmpty();
                    return;
                }
                // The map is rebuilt from this page alone, so uuids from pages no longer shown
                // don't hide posts on later load-more calls.
                mPostMap.clear();
                if (response.getDongTaiPostList() != null) {
                    for (DongTaiDetailsBean o : response.getDongTaiPostList()) {
                        if (StringUtils.isNotEmpty(o.uuid)) {
                            mPostMap.put(o.uuid, o.uuid);
                        }
                    }
                }
                getAdapter().refresh(response.getPostLists());
                firstLoadSuccess();
            }

            @Override
            public void onError(int code, String message) {
                firstLoadError(message);
            }
        });
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // Advancing before the call means a failure must undo it. For example, when page 3 fails,
        // prePage returns the cursor to 2 so the retry asks for 3 again.
        mForumRequest.nextPage();
        AsyncDataCenter.getPostList(activity(), mForumRequest, new OnLoadListener<ForumResponse>() {
            @Override
            public void onSuccess(ForumResponse response) {
                ArrayList<Serializable> list = new ArrayList<>();
                for (DongTaiDetailsBean o : response.getDongTaiPostList()) {
                    // Posts whose uuid has been seen before are skipped. Posts without a uuid are
                    // kept but never recorded.
                    if (StringUtils.isEmpty(o.uuid)) {
                        list.add(o);
                    } else if (!mPostMap.containsKey(o.uuid)) {
                        list.add(o);
                        mPostMap.put(o.uuid, o.uuid);
                    }
                }
                if (!list.isEmpty()) {
                    getAdapter().addAll(list);
                }

                // loadMoreSuccess receives the full server page, not the de-duplicated list.
                loadMoreSuccess(response.getPostList());
            }

            @Override
            public void onError(int code, String message) {
                // Rolls back the nextPage step so the next attempt requests the same page.
                mForumRequest.prePage();
                loadMoreError(message);
            }
        });
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();

    }

    @Override
    public boolean autoLoad() {
        return true;
    }

    public void recyclerviewStting() {
        // The cast requires the recycler view's layout params to be
        // SmartRefreshLayout.LayoutParams. The 15 and 16 mm-unit values are converted to pixels
        // for the top and bottom margins.
        SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mRecyclerView.getLayoutParams();
        layoutParams.topMargin = Dimens.setMm(15).toIntPx();
        layoutParams.bottomMargin = Dimens.setMm(16).toIntPx();
    }

    public void smartLayoutSetting(boolean isShowFragmentHeadView) {
        // Only refresh follows the argument. Nested scroll and both overscroll options are always
        // turned off.
        smartRefreshLayout.setEnableRefresh(isShowFragmentHeadView);
        smartRefreshLayout.setEnableNestedScroll(false);
        smartRefreshLayout.setEnableOverScrollDrag(false);
        smartRefreshLayout.setEnableOverScrollBounce(false);
    }

    @OnClick(R2.id.ll_fb)
    public void topicVideo() {
        // The publish flow runs only when this login check returns false.
        if (!RouterLogin.getUserSignService().loginNickheadSign()) {
            SoonPermission.with(this)
                    .camera()
                    .storage()
                    .setPermissionListener(new OnPermissionListener() {
                        @Override
                        public void onGranted() {
                            // The dialog opens only after camera and storage are granted. Denial
                            // or cancel does nothing.
                            new PublishBottomDialog(getContext(), new PublishBottomDialog.DialogOnClickPositionListener() {
                                @Override
                                public void ClickPosition(int position) {
                                    // Position 1 lets the user pick one video and opens
                                    // SendSmallVideoActivity, passing the same path as both the
                                    // video and the screenshot extra. Position 2 opens the
                                    // recorder and 3 opens the post editor. Any other position is
                                    // ignored.
                                    switch (position) {
                                        case 1:
                                            PickerManager picker = PickerManager.getInstance();
                                            picker.with(getActivity());
                                            picker.video();
                                            picker.maxCount(1);
                                            picker.start(new PickerCallback() {
                                                @Override
                                                public void callback(ArrayList<Media> imagePathList) {
                                                    // A null or empty selection opens nothing.
                                                    if (!ListUtils.isEmpty(imagePathList)) {
                                                        Intent intent = new Intent(getActivity(), SendSmallVideoActivity.class);
                                                        intent.putExtra("video_uri", imagePathList.get(0).path);
                                                        intent.putExtra("video_screenshot", imagePathList.get(0).path);
                                                        intent.putExtra("go_home", false);
                                                        startActivity(intent);
                                                    }
                                                }
                                            });
                                            break;
                                        case 2:
                                            MediaRecorderActivity.startGoMediaRecorder(getActivity(), false);
                                            break;
                                        case 3:
                                            SendDongTaiActivity.goSendDongTaiActivity4New(getActivity(), false, 0);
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
