/*
 * Loads the live-room page as four tagged sections: profile header, upcoming notices, ongoing
 * lives and past replays. It fires four independent requests and stores each result under its tag,
 * and each request marks its tag finished in onFinish. The callback registered in the constructor
 * forwards the base class's load-success signal to the fragment. getItems flattens the stored
 * sections into one list, with a title row before each section that has data. onLoadMore pages
 * further replays straight into the adapter.
 */
package com.solnovio.service.activity.live.liveroom;

import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.utils.AbsDataHelper;
import com.solnovio.service.activity.live.bean.LiveVideoIngBean;
import com.solnovio.service.activity.live.bean.LiveVideoNoticeBean;
import com.solnovio.service.activity.live.bean.LiveVideoOldBean;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomEmpty;
import com.solnovio.service.activity.live.liveroom.provider.LiveRoomTitle;
import com.solnovio.service.activity.live.publisher.LiveApiCup;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;

import java.util.ArrayList;

public class LiveRoomHelper extends AbsDataHelper {
    /**
     * Tag ids for the four sections. createTags registers them in the same order that getItems
     * lays them out.
     */
    public interface LiveRoomTag {
        int MYINFO = 1;
        int LIVE_NOTICE = 2;
        int LIVE_NEW = 3;
        int LIVE_OLD = 4;
    }

    /**
     * Page state for replays. onLoadData resets it to the first page of 20, and onLoadMore
     * advances it.
     */
    public PageRequest mPageRequest = new PageRequest();
    private FragmentLiveRoom mFragmentLiveRoom;
    private String mUserId;
    /**
     * Section totals from the home request. They label the title rows and, when all three are
     * zero, add the empty row. They keep their last values if the home response is null.
     */
    private int mVedioIngNum;
    private int mVideoOldNum;
    private int mVideoNoticeNum;

    public LiveRoomHelper(FragmentLiveRoom fragmentLiveRoom, String userId) {
        mFragmentLiveRoom = fragmentLiveRoom;
        mUserId = userId;
        setOnLoadSuccessCallBack(new OnLoadSuccessCallBack() {
            @Override
            public void loadSuccess() {
                mFragmentLiveRoom.firstLoadSuccess();
            }
        });
    }

    @Override
    public void createTags(ArrayList<Tag> tags) {
        tags.add(Tag.create(LiveRoomTag.MYINFO));
        tags.add(Tag.create(LiveRoomTag.LIVE_NOTICE));
        tags.add(Tag.create(LiveRoomTag.LIVE_NEW));
        tags.add(Tag.create(LiveRoomTag.LIVE_OLD));
    }

    public void initAdapter(MultiTypeAdapter adapter) {
        bindAdapter(adapter);
    }

    public void onLoadData(FragmentCommon fragmentCommon) {
        fragmentCommon.showLoading();
        // Runs before any request starts, so each tag's finish and data calls below begin from
        // cleared state.
        clearTagState();
        LiveApiCup.get().requestLiveRoomHome(mFragmentLiveRoom.getLifecycle(), mUserId, new OnLoadListener<LiveHomeBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                // Marking the tag in onFinish rather than onSuccess ties its completion to the end
                // of the request instead of to a successful result.
                finish(LiveRoomTag.MYINFO);
            }

            @Override
            public void onSuccess(LiveHomeBean homeBean) {
                if (homeBean != null) {
                    mVedioIngNum = homeBean.liveConductCount;
                    mVideoOldNum = homeBean.liveCloseCount;
                    mVideoNoticeNum = homeBean.liveHeraldCount;
                }
                setData(LiveRoomTag.MYINFO, homeBean);
                // A getHasLived value of 0 shows the empty view in place of the list. A null bean
                // falls through to the else branch and keeps the list visible.
                if (homeBean != null && homeBean.getHasLived() == 0) {
                    ViewTools.VISIBLE(mFragmentLiveRoom.mViewEmpty);
                    ViewTools.GONE(mFragmentLiveRoom.getRecyclerView());
                } else {
                    ViewTools.GONE(mFragmentLiveRoom.mViewEmpty);
                    ViewTools.VISIBLE(mFragmentLiveRoom.getRecyclerView());
                }
            }

            @Override
            public boolean showToastError() {
                // Error toasts are requested only when TestUrlHelper reports debug mode.
                return TestUrlHelper.isDebug();
            }
        });
        LiveApiCup.get().requestLiveVideoNoticeList(mFragmentLiveRoom.getLifecycle(), mUserId, "-1", new OnLoadListener<LiveVideoNoticeBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(LiveRoomTag.LIVE_NOTICE);
            }

            @Override
            public void onSuccess(LiveVideoNoticeBean bean) {
                // An empty list removes any earlier data for this tag, so getItems leaves out both
                // the section and its title row.
                if (bean != null && bean.list.size() > 0) {
                    setData(LiveRoomTag.LIVE_NOTICE, bean);
                } else {
                    removeData(LiveRoomTag.LIVE_NOTICE);
                }
            }

            @Override
            public boolean showToastError() {
                return TestUrlHelper.isDebug();
            }
        });
        LiveApiCup.get().requestLiveVideoIngList(mFragmentLiveRoom.getLifecycle(), mUserId, "0", new OnLoadListener<LiveVideoIngBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(LiveRoomTag.LIVE_NEW);
            }

            @Override
            public void onSuccess(LiveVideoIngBean bean) {
                if (bean != null && bean.list.size() > 0) {
                    setData(LiveRoomTag.LIVE_NEW, bean);
                } else {
                    removeData(LiveRoomTag.LIVE_NEW);
                }
            }

            @Override
            public boolean showToastError() {
                return TestUrlHelper.isDebug();
            }
        });
        // Replays are the only paged section. The first page of 20 is requested here, and later
        // pages come from onLoadMore.
        mPageRequest.setPageSize(20);
        mPageRequest.firstPage();
        LiveApiCup.get().requestLiveVideoList(mFragmentLiveRoom.getLifecycle(), mPageRequest, mUserId, "1", new OnLoadListener<LiveVideoOldBean>() {
            @Override
            public void onFinish() {
                super.onFinish();
                finish(LiveRoomTag.LIVE_OLD);
            }

            @Override
            public void onSuccess(LiveVideoOldBean bean) {
                if (bean != null && bean.list.size() > 0) {
                    setData(LiveRoomTag.LIVE_OLD, bean);
                } else {
                    removeData(LiveRoomTag.LIVE_OLD);
                }
            }

            @Override
            public boolean showToastError() {
                return TestUrlHelper.isDebug();
            }
        });
    }

    public void onLoadMore() {
        mPageRequest.nextPage();
        LiveApiCup.get().requestLiveVideoList(mFragmentLiveRoom.getLifecycle(), mPageRequest, mUserId, "1", new OnLoadListener<LiveVideoOldBean>() {
            @Override
            public void onSuccess(LiveVideoOldBean bean) {
                if (bean != null && bean.list.size() > 0) {
                    // Appends the whole bean to the adapter instead of rebuilding through
                    // getItems, so later pages never pass through the tag store.
                    mAdapter.add(bean);
                }
                // The fragment is told about every successful response, including an empty one,
                // and receives null when the bean is null.
                mFragmentLiveRoom.loadMoreSuccess(bean != null ? bean.list : null);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                // Steps the page back so the footer's retry asks for the same page again.
                mPageRequest.prePage();
                mFragmentLiveRoom.loadMoreError(msg);
            }

            @Override
            public boolean showToastError() {
                return TestUrlHelper.isDebug();
            }
        });
    }

    /**
     * Example: with totals 2, 0 and 5 and data for notices and replays, the result is the header,
     * a "直播预告" title showing 2, the notices, a "回放" title showing 5, then the replays. The empty
     * row depends only on the three totals being zero, not on which sections hold data.
     */
    @Override
    public Items getItems() {
        Items items = new Items();
        // Header data is added without a title and without a hasData check.
        items.addAll(getData(LiveRoomTag.MYINFO));
        if (hasData(LiveRoomTag.LIVE_NOTICE)) {
            items.add(LiveRoomTitle.create("直播预告", mVideoNoticeNum));
            items.addAll(getData(LiveRoomTag.LIVE_NOTICE));
        }
        if (hasData(LiveRoomTag.LIVE_NEW)) {
            items.add(LiveRoomTitle.create("直播中", mVedioIngNum));
            items.addAll(getData(LiveRoomTag.LIVE_NEW));
        }
        if (hasData(LiveRoomTag.LIVE_OLD)) {
            items.add(LiveRoomTitle.create("回放", mVideoOldNum));
            items.addAll(getData(LiveRoomTag.LIVE_OLD));
        }
        if (mVideoOldNum == 0 && mVedioIngNum == 0 && mVideoNoticeNum == 0) {
            items.add(new LiveRoomEmpty());
        }
        return items;
    }
}
