/*
 * Shows a paged list of activity entries (SignupListBean) in a pull-to-refresh SwipeRecyclerView,
 * with every entry whose isRecommend is not "0" moved out of the list into a card ViewPager shown
 * above it. On first visibility it reads "isShowTitle" and "isSuggest" from the host activity's
 * intent. These choose the title bar texts and whether the recommended or the regular endpoint and
 * SpHelper cache key are used. Cached entries are shown at once, then onLoadData fetches page one,
 * rewrites the cache and replaces the list, and onLoadMoreData appends later pages. Whether
 * mCacheItems is empty decides if an empty or failed load replaces the screen with a LoadSir
 * state.
 */
package com.solnovio.service.fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dmcbig.mediapicker.entity.Media;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.analysis.Analy;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.plank.common.FragmentCommon;
import com.solnovio.plank.dialog.PublishBottomDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.adapter.card.BaseOverlayPageAdapter;
import com.solnovio.service.adapter.card.SimpleOverlayAdapter;
import com.solnovio.service.fragment.community.linli.SendHuoDongHelper;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.SignupListBean;
import com.solnovio.service.oldBean.SignupListDatas;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.router.InnerServiceRouter;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered with ARouter under this path so the fragment can be created by path instead of by
 * class.
 */
@Route(path = "/service/fragment_huodong")
public class FragmentHuoDong extends FragmentCommon {

    /**
     * Set to true only after onFirstUserVisible has bound every view and listener.
     */
    private boolean isInitView = false;
    protected YiJiaSmartRefreshLayout smartRefreshLayout;

    /**
     * Chooses which analytics event name and page label the item click listener records.
     */
    private boolean fromsteward = false;

    @Override
    protected void getBundleData(Bundle arguments) {
        super.getBundleData(arguments);
        // Defaults to false when the key is absent; arguments is dereferenced directly, so a
        // non-null Bundle is expected.
        fromsteward = arguments.getBoolean("fromsteward", false);
    }

    /**
     * Both fields are filled in onFirstUserVisible from the host intent and are only compared with
     * "1", so null or any other value selects the default behaviour.
     */
    private String isShowTitle;//传1是显示标题栏
    private String isSuggest;//不传是小区数据，传1是推荐数据

    /**
     * Created lazily on the first tap of either publish entry (the ll_fb button or the title's
     * right text) and reused afterwards.
     */
    private SendHuoDongHelper mSendHuoDongHelper;
    /**
     * Acts only when loginNickheadSign returns false: it requests camera and storage permission,
     * then opens PublishBottomDialog, where type 1 picks a video, 2 opens the recorder and 3 opens
     * the post editor.
     */
    private void fbActive() {
        boolean isLogin = RouterLogin.getUserSignService().loginNickheadSign();
        if (!isLogin) {
            SoonPermission.with(this).camera().storage().setPermissionListener(new OnPermissionListener() {
                @Override
                public void onGranted() {
                    PublishBottomDialog dialog =new PublishBottomDialog(getContext(), new PublishBottomDialog.DialogOnClickPositionListener() {
                        @Override
                        public void ClickPosition(int type) {
                            switch (type) {
                                case 1:
                                    // The picker is limited to videos with maxCount 1, so the
                                    // callback holds at most one Media, and its path is passed
                                    // both as the video and as the screenshot.
                                    com.dmcbig.mediapicker.PickerManager mediaPickerUtil = com.dmcbig.mediapicker.PickerManager.getInstance();
                                    mediaPickerUtil.with(getActivity());
                                    mediaPickerUtil.video();
                                    mediaPickerUtil.maxCount(1);
                                    mediaPickerUtil.start(new com.dmcbig.mediapicker.PickerCallback() {
                                        @Override
                                        public void callback(ArrayList<Media> data) {
                                            // A null or empty pick result starts nothing.
                                            if (!ListUtils.isEmpty(data)) {
                                                Intent intent = new Intent(getActivity(), SendSmallVideoActivity.class);
                                                intent.putExtra("video_uri", data.get(0).path);
                                                intent.putExtra("video_screenshot", data.get(0).path);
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
                    });
                    dialog.show();
                }

                @Override
                public void onDenied() {

                }

                @Override
                public void onCancel() {

                }
            }).start();
        }
    }

    /**
     * True when mCacheItems holds anything, either the non-recommended entries read from SpHelper
     * or the full list of the last successful first page; callers use it to keep existing content
     * on screen instead of an empty or error page.
     */
    private boolean hasCache() {
        if(mCacheItems!=null && !mCacheItems.isEmpty()){
            return true;
        }

        return false;
    }

    /**
     * Milliseconds passed to finishRefresh, so the refresh header closes half a second after a
     * first-page result arrives.
     */
    private int finishDelay = 500;
    //请求列表成功
    private void firstLoadSuccess() {
        showLoadSirSuccess();
        if (smartRefreshLayout != null) {
            // Posting onto the layout's message queue defers closing the header until queued view
            // work has run; the field is checked again inside because the runnable runs later.
            smartRefreshLayout.getLayout().post(() -> {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(finishDelay);
                }
            });
        }
    }

    /**
     * Runs when page one comes back with no entries. It returns early once the activity is
     * finishing, reports no further pages to the list footer and closes the refresh header.
     */
    public void firstLoadEmpty() {
        String emptyStr = UIUtils.getString(R.string.soon_empty_tip);
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreFinish(false, false);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.getLayout().post(() -> {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(finishDelay);
                }
            });
        }

        //空数据走自己的布局
        if(!hasCache()){
            showLoadSirEmpty(emptyStr);
        }

    }

    /**
     * Receives the fixed service_empty_tip text from onLoadData, not the server's key, and tears
     * down the footer and header the same way as firstLoadEmpty.
     */
    public void firstLoadError(String msg) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreFinish(false, false);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.getLayout().post(() -> {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh(finishDelay);
                }
            });
        }

        //没数据和有数据处理是不一样的
        if(!hasCache()){
            // Only without cache is the cause shown: offline with no cache gives the no-network
            // page, a server error with no cache gives the error page, and with cache the list
            // simply stays.
            boolean connected = NetUtils.isNetConnected();
            if (connected) {
                showLoadSirError(msg);//接口请求错误
            } else {
                showLoadSirNetError();//没网
            }
        }

    }

    /**
     * Receives the raw page list, recommended entries included, so a page made only of header
     * cards still counts as non-empty. An empty page sets the footer to its end text, any other
     * page marks more as available, and the load-more animation is closed in both cases.
     */
    private void loadMoreSuccess(List<SignupListBean> datas) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            if (datas == null || datas.isEmpty()) {
                mRecyclerView.loadMoreError(0, "没有内容了");
            } else {
                mRecyclerView.loadMoreFinish(false, true);
            }
        }
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * The msg argument is not shown; the footer always shows the fixed tap-to-retry text.
     */
    public void loadMoreError(String msg) {
        if (!ToolUtils.isNotFinish(activity())) {
            return;
        }
        if (mRecyclerView != null) {
            mRecyclerView.loadMoreError(0, "加载错误，点击重试");
        }
        smartRefreshLayout.finishLoadMore();
    }

    /**
     * Only SignupListBean items react. The event's active_name is "[" + typeShow + "]" + title, so
     * typeShow "亲子" and title "市集" give "[亲子]市集". The activityId is then sent as a string to
     * jumpTopicEventHome.
     */
    private OnItemClickListener listener = (position, item) -> {
        if (item instanceof SignupListBean) {
            SignupListBean signupListBean = (SignupListBean) item;
            Analy.get().createEvent(fromsteward?"Houserkeeper_activelist":"social_activelist", fromsteward? "管家首页" : "社区页面").put("Target_id", signupListBean.activityId).put("active_name", "[" + signupListBean.typeShow + "]" + signupListBean.title).over();
            InnerServiceRouter.jumpTopicEventHome("" + signupListBean.activityId);
        }
    };

    /**
     * The instance created in onFirstUserVisible is stored here, so getAdapter in the network
     * callbacks returns the adapter that is attached to the RecyclerView.
     */
    private MultiTypeAdapter mAdapter;

    //轮播数据
    List<SignupListBean> headerList = new ArrayList<>();

    /**
     * Registers one provider for the single bean class that wraps BigProvider and SmallProvider,
     * both using the same click listener.
     */
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        adapter.register(SignupListBean.class, new HuoDongProvider().with(
                new HuoDongProvider.BigProvider(activity(), adapter).setOnItemClickListener(listener),
                new HuoDongProvider.SmallProvider(activity(), adapter).setOnItemClickListener(listener)
        ));
    }

    /**
     * Creates an adapter only if none exists yet; after onFirstUserVisible it returns the one
     * bound to mRecyclerView.
     */
    protected MultiTypeAdapter getAdapter() {
        if (mAdapter != null) {
            return mAdapter;
        }
        mAdapter = new MultiTypeAdapter(new Items());
        return mAdapter;
    }

    /**
     * Only its emptiness is ever read. After getCacheItems it holds just the isRecommend "0"
     * entries, and after a network first page it holds the whole page.
     */
    private ArrayList mCacheItems = new ArrayList();

    /**
     * Clears headerList, reads the stored list under the key chosen by isSuggest, and splits it:
     * entries with isRecommend "0" go into the returned Items, all others into headerList. Each
     * cached bean needs a non-null isRecommend because equals is called on it.
     */
    public ArrayList getCacheItems() {
        Items items = new Items();
        headerList.clear();
        if ("1".equals(isSuggest)) {
            ArrayList<SignupListBean> arrayList = SpHelper.getConfig().readList("INDEX_LINLI_HUODONG_SUGGEST", SignupListBean.class);
            if (arrayList != null && !arrayList.isEmpty()) {
                for (SignupListBean bean:arrayList) {
                    // For stored A("0"), B("1"), C("0") the method returns [A, C] and headerList
                    // becomes [B].
                    if(bean.isRecommend.equals("0")){
                        items.add(bean);
                    }else{
                        headerList.add(bean);
                    }
                }
            }
        } else {
            ArrayList<SignupListBean> arrayList = SpHelper.getConfig().readList("INDEX_LINLI_HUODONG", SignupListBean.class);
            if (arrayList != null && !arrayList.isEmpty()) {
                for (SignupListBean bean:arrayList) {
                    if(bean.isRecommend.equals("0")){
                        items.add(bean);
                    }else{
                        headerList.add(bean);
                    }
                }
            }
        }
        return items;
    }

    @Override
    protected int getRootViewResID() {
        // Layout inflated as the fragment's root view; it holds rv_items, smartRefresh, example_vp
        // and the ll_fb publish button.
        return R.layout.service_frag_huodong;
    }

    /**
     * Assigned only in onFirstUserVisible and null before that, which is why the load callbacks
     * check it.
     */
    protected SwipeRecyclerView mRecyclerView;

    /**
     * Last page reported by the header ViewPager's onPageSelected; the tv_change click steps
     * forward from it.
     */
    private int mCurrentPos=0;

    /**
     * Shared by first loads and load-more: firstPage resets it, nextPage advances it and prePage
     * steps it back after a failed load-more.
     */
    private PageRequest mPageRequest = new PageRequest();

    /**
     * The intent extras are read first because isSuggest selects the cache key in getCacheItems
     * and the title texts in initTitle.
     */
    @Override
    protected void onFirstUserVisible() {
        if(getActivity().getIntent().getExtras()!=null){
            isShowTitle = getActivity().getIntent().getExtras().getString("isShowTitle");//传1是显示标题栏
            isSuggest = getActivity().getIntent().getExtras().getString("isSuggest");//不传是小区数据，传1是推荐数据
        }
        super.onFirstUserVisible();
        mRecyclerView = (SwipeRecyclerView) findViewById(R.id.rv_items);
        smartRefreshLayout = (YiJiaSmartRefreshLayout) findViewById(R.id.smartRefresh);
        // Replaces any adapter made earlier by getAdapter, so every later getAdapter call returns
        // this bound instance.
        mAdapter = new MultiTypeAdapter(new Items());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity()));
        initAdapter(mRecyclerView, mAdapter);
        mRecyclerView.setAdapter(mAdapter);
        // Reads the cache only after the adapter and its providers are bound, so the cached
        // entries can be shown directly below.
        mCacheItems = getCacheItems();
        smartLayoutSetting(true);
        // A title bar is used only when isShowTitle is "1"; initTitle picks its texts from
        // isSuggest, which was read above.
        if ("1".equals(isShowTitle)) {
            initTitle();
            switchTitleBar(true);
            onLoadData();
        } else {
            switchTitleBar(false);
        }


        isInitView = true;


        TextView textView = (TextView) findViewById(R.id.tv_fb);
        textView.setText("发布活动");
        LinearLayout llFb = (LinearLayout) findViewById(R.id.ll_fb);
        // Uses the same lazily created helper as the title's right text, so both entries publish
        // in the same way.
        llFb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mSendHuoDongHelper==null){
                    mSendHuoDongHelper= new SendHuoDongHelper();
                }
                mSendHuoDongHelper.sendHuoDong(activity());
            }
        });

        // With cache the stored entries are shown right away and LoadSir is moved to success if it
        // is enabled; both branches then fetch page one, whose success replaces what is shown.
        if (hasCache()) {
            mAdapter.refresh(mCacheItems);
            if (isOpenLoadSir()) {
                showLoadSirSuccess();
            }

            onLoadData();
        } else {
            onLoadData();
        }
    }

    /**
     * Pull-down reloads page one through onLoadData and pull-up appends through onLoadMoreData;
     * nested scrolling and overscroll drag and bounce are turned off.
     */
    public void smartLayoutSetting(boolean isRefresh) {
        smartRefreshLayout.setEnableRefresh(isRefresh);
        smartRefreshLayout.setEnableNestedScroll(false);
        smartRefreshLayout.setEnableOverScrollDrag(false); //越界拖动
        smartRefreshLayout.setEnableOverScrollBounce(false);//越界回弹
        //设置刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onLoadData();
            }
        });

        //设置加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreData();
            }
        });
    }

    /**
     * Converts 15 mm and 16 mm through Dimens into pixels and writes them onto the existing params
     * object; the cast needs a LinearLayout parent.
     */
    public void recyclerviewStting() {
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
        linearParams.topMargin = Dimens.setMm(15).toIntPx();
        linearParams.bottomMargin = Dimens.setMm(16).toIntPx();
    }


    /**
     * Resets paging and calls the endpoint chosen by isSuggest; onStart shows the loading state,
     * an empty page goes to firstLoadEmpty, and any error goes to firstLoadError.
     */
    public void onLoadData() {
        mPageRequest.firstPage();
        if ("1".equals(isSuggest)) {
            AsyncDataCenter.getActivityRecommonList(activity(), mPageRequest, new OnLoadListener<SignupListDatas>() {
                @Override
                public void onError(int code, String key) {
                    firstLoadError(UIUtils.getString(R.string.service_empty_tip));
                }

                @Override
                public void onStart() {
                    showLoadSirLoading();
                }

                @Override
                public void onSuccess(SignupListDatas listDatas) {
                    // The result object itself is dereferenced, so only its list may be null.
                    if (listDatas.list == null || listDatas.list.isEmpty()) {
                        firstLoadEmpty();
                    } else {
                        // The full page, header cards included, is cached, so getCacheItems splits
                        // it again on the next start.
                        SpHelper.getConfig().writeList("INDEX_LINLI_HUODONG_SUGGEST", listDatas.list);//缓存
                        mCacheItems = new ArrayList(listDatas.list);
                        List<SignupListBean> signupListBeans =new ArrayList<>();
                        // Cleared first so that a refresh replaces the header cards instead of
                        // appending to old ones.
                        headerList.clear();
                        for (SignupListBean bean:listDatas.list) {
                            if(bean.isRecommend.equals("0")){
                                signupListBeans.add(bean);
                            }else{
                                headerList.add(bean);
                            }
                        }
                        // refresh replaces the adapter contents, unlike the addAll used by
                        // load-more.
                        getAdapter().refresh(signupListBeans);
                        // addHearView builds its pages from headerList, so it is only called when
                        // at least one card exists.
                        if(headerList.size()>0){
                            addHearView();
                        }
                        firstLoadSuccess();
                    }
                }
            });
        } else {
            // Same flow as the recommended branch, but it uses the regular endpoint and the
            // "INDEX_LINLI_HUODONG" cache key.
            AsyncDataCenter.getActivityList(activity(), mPageRequest, new OnLoadListener<SignupListDatas>() {
                @Override
                public void onError(int code, String key) {
                    firstLoadError(UIUtils.getString(R.string.service_empty_tip));
                }

                @Override
                public void onStart() {
                    showLoadSirLoading();
                }

                @Override
                public void onSuccess(SignupListDatas listDatas) {
                    if (listDatas.list == null || listDatas.list.isEmpty()) {
                        firstLoadEmpty();
                    } else {
                        SpHelper.getConfig().writeList("INDEX_LINLI_HUODONG", listDatas.list);//缓存
                        mCacheItems = new ArrayList(listDatas.list);
                        headerList.clear();
                        List<SignupListBean> signupListBeans =new ArrayList<>();
                        for (SignupListBean bean:listDatas.list) {
                            if(bean.isRecommend.equals("0")){
                                signupListBeans.add(bean);
                            }else{
                                headerList.add(bean);
                            }
                        }
                        getAdapter().refresh(signupListBeans);
                        if(headerList.size()>0){
                            addHearView();
                        }
                        firstLoadSuccess();
                    }
                }
            });
        }

    }


    /**
     * Inflates title_header_view and sizes its title TextView to the full screen width and 34 dp
     * through its RelativeLayout params.
     */
    public void addHearView2() {
        View contentView = UIUtils.inflate(R.layout.title_header_view);
        TextView textView = (TextView) contentView.findViewById(R.id.tv_header_title);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        relativeParams.width = UIUtils.screenWidth();
        relativeParams.height = UIUtils.dip2px(34);
    }

    /**
     * Builds the header pager from headerList each time it is called: it shows example_vp, sizes
     * it to screen width by 220 dp and binds a new SimpleOverlayAdapter. This local adapter is
     * separate from the list's mAdapter field.
     */
    public void addHearView() {
        final ViewPager vp = (ViewPager)findViewById(R.id.example_vp);
        vp.setVisibility(View.VISIBLE);
        BaseOverlayPageAdapter mAdapter = new SimpleOverlayAdapter(activity());
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) vp.getLayoutParams();
        layoutParams.width = UIUtils.screenWidth();
        layoutParams.height = UIUtils.dip2px(220);

        // Existing listeners are removed first because this method runs again on refreshes and
        // load-more pages, and each call would otherwise add another listener.
        vp.clearOnPageChangeListeners();
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                mCurrentPos = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vp.setLayoutParams(layoutParams);

        // The page count is capped at three: 2 cards give 2 and 5 cards give 3. Callers only get
        // here when headerList is non-empty, so 0 does not occur.
        int viewPagerNum = 1;
        if(headerList.size()<3){
            viewPagerNum = headerList.size();
        }else{
            viewPagerNum = 3;
        }
        mAdapter.setImgUrlsAndBindViewPager(vp, headerList, viewPagerNum);
        // iv_right jumps to the given position, and tv_go opens the card's activity only when the
        // index falls inside headerList. tv_change scrolls smoothly to the page after mCurrentPos.
        mAdapter.setOnClickListener(new BaseOverlayPageAdapter.OverlayOnClickListener() {
            // 点击了子item
            @Override
            public void click(int switchId, int postion) {
                if(switchId==R.id.iv_right){
                    vp.setCurrentItem(postion);
                }else if(switchId==R.id.tv_go && postion < headerList.size()){
                    InnerServiceRouter.jumpTopicEventHome("" + headerList.get(postion).activityId);
                }else if(switchId==R.id.tv_change){
                    // This count is the full headerList size, not the capped page count above, and
                    // it is floored at 1 so the modulo below never divides by zero.
                    int viewPagerNum = headerList.size();
                    if(viewPagerNum<=0){
                        viewPagerNum = 1;
                    }
                    if(mCurrentPos % viewPagerNum >viewPagerNum-1){
                        vp.setCurrentItem(0,true);
                    }else{
                        vp.setCurrentItem( mCurrentPos +1,true);
                    }

                }
            }
        });
        // The adapter is attached after it is bound and its click listener is set, then the pager
        // is put back on the first card on each rebuild.
        vp.setAdapter(mAdapter);
        vp.setCurrentItem(0);
    }

    /**
     * Colours the right title text; recommended mode shows "全部活动", which opens the full list with
     * jumpHuoDongList(false), and otherwise shows "发布活动", which opens the publish helper.
     */
    public void initTitle() {

        //设置页面标题
        TextView tvRightTitle = getDefaultTitleBar().getTvRightTitle();
        tvRightTitle.setTextColor(UIUtils.getColor(R.color.app));
        if ("1".equals(isSuggest)) {
            ViewTools.setText(tvRightTitle, "全部活动");
            setTitleBarText("活动推荐");
            tvRightTitle.setOnClickListener(view -> {
                InnerServiceRouter.jumpHuoDongList(false);
            });
        } else {
            ViewTools.setText(tvRightTitle, "发布活动");
            setTitleBarText("活动");
            tvRightTitle.setOnClickListener(view -> {
                if(mSendHuoDongHelper==null){
                    mSendHuoDongHelper= new SendHuoDongHelper();
                }
                mSendHuoDongHelper.sendHuoDong(activity());
            });
        }
    }

    /**
     * Default title text; initTitle sets its own text through setTitleBarText when isShowTitle is
     * "1".
     */
    @Override
    public String bindTitleBarText() {
        return "线下活动";
    }

    /**
     * Always true here; onFirstUserVisible then calls switchTitleBar according to isShowTitle.
     */
    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    /**
     * The superclass handles the event first; the "EVENT_REFESH_ACTIVE_FLOW" event then reloads
     * page one from the start.
     */
    @Override
    public void onHandleEvent(String action, EventCenter eventCenter) {
        super.onHandleEvent(action, eventCenter);
        if (EventUtils.isMyEvent("EVENT_REFESH_ACTIVE_FLOW", eventCenter)) {
            //刷新
            onLoadData();
        }
    }

    /**
     * Advances the page and calls the same endpoint as onLoadData. Results go neither to the cache
     * nor to mCacheItems. If requesting page 2 fails, prePage returns to 1, so the next pull asks
     * for page 2 again.
     */
    public void onLoadMoreData() {
        mPageRequest.nextPage();
        if ("1".equals(isSuggest)) {
            AsyncDataCenter.getActivityRecommonList(activity(), mPageRequest, new OnLoadListener<SignupListDatas>() {
                @Override
                public void onError(final int code, final String key) {
                    mPageRequest.prePage();//失败了要退回去
                    loadMoreError(key);
                }

                @Override
                public void onSuccess(final SignupListDatas result) {
                    if (result.list != null && result.list.size() > 0) {
                        List<SignupListBean> signupListBeans =new ArrayList<>();
                        for (SignupListBean bean:result.list) {
                            if(bean.isRecommend.equals("0")){
                                signupListBeans.add(bean);
                            }else{
                                // headerList is not cleared on load-more, so new cards are added
                                // after the existing ones and the pager is rebuilt with all of
                                // them.
                                headerList.add(bean);
                            }
                        }
                        getAdapter().addAll(signupListBeans);
                        if(headerList.size()>0){
                            addHearView();
                        }
                    }
                    // Called for empty or null pages too, so the footer shows the end text.
                    loadMoreSuccess(result.list);
                }
            });
        } else {
            // Mirrors the recommended branch for the regular endpoint.
            AsyncDataCenter.getActivityList(activity(), mPageRequest, new OnLoadListener<SignupListDatas>() {
                @Override
                public void onError(final int code, final String key) {
                    mPageRequest.prePage();//失败了要退回去
                    loadMoreError(key);
                }

                @Override
                public void onSuccess(final SignupListDatas result) {
                    if (result.list != null && result.list.size() > 0) {
                        List<SignupListBean> signupListBeans =new ArrayList<>();
                        for (SignupListBean bean:result.list) {
                            if(bean.isRecommend.equals("0")){
                                signupListBeans.add(bean);
                            }else{
                                headerList.add(bean);
                            }
                        }
                        getAdapter().addAll(signupListBeans);
                        if(headerList.size()>0){
                            addHearView();
                        }
                    }
                    loadMoreSuccess(result.list);
                }
            });
        }

    }

    /**
     * Later returns to the page only call the superclass; new data comes from pull-to-refresh,
     * load-more or the refresh event.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }
}
