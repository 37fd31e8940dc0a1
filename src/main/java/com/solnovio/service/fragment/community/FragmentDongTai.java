/*
 * Shows a feed of posts for one user, either the signed-in user or someone else, with a profile
 * header on top, and lets the owner publish new posts. getBundleData picks the user and sets
 * isUser, and initAdapter inflates the header and registers the post renderer. onFirstUserVisible
 * fills the header and creates the send helper. onLoadData and onLoadMoreData share mPageRequest
 * and reflashDate when they fetch pages. Publishing asks for permissions and then opens a bottom
 * dialog. A finished upload resets reflashDate and reloads the first page.
 */
package com.solnovio.service.fragment.community;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dmcbig.mediapicker.entity.Media;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.divider.HorizontalDividerItemDecoration;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.utils.GlideLoader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solnovio.common.refresh.FragmentRefreshList;
import com.solnovio.plank.bean.KefuIdBean;
import com.solnovio.plank.bean.LevelBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.dialog.PublishBottomDialog;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.loadsir.EmptyCallBack;
import com.solnovio.plank.router.service.IUserCenterService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.activity.community.smallvideo.ui.SendSmallVideoActivity;
import com.solnovio.service.activity.community.smallvideo.ui.record.MediaRecorderActivity;
import com.solnovio.service.fragment.community.linli.post.PostHelper;
import com.solnovio.service.fragment.community.linli.post.PostProvider;
import com.solnovio.service.fragment.community.linli.post.SendPostHelper;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.ForumResponse;
import com.solnovio.service.oldBean.MyDongTaiBean;
import com.solnovio.service.oldutils.ListUtils;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FragmentDongTai extends FragmentRefreshList {

    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    //头像
    CircleImageView mIvAvatar;

    //昵称
    TextView mTvNick;

    //等级
    ImageView ivDj;

    //等级名称
    TextView tvDj;

    //成长值
    TextView tvCzz;


    /**
     * Publish button. It is visible only on the user's own feed, and its click reaches showDialog
     * through the generated binding.
     */
    @BindView(R.id.ll_fb)
    LinearLayout mIvEdit;

    /**
     * Growth-value row in the header. It is shown only when the level query succeeds and hidden
     * when that query fails.
     */
    LinearLayout mLlBottom;

    /**
     * Paging state shared by both loaders: onLoadData resets it to the first page, and
     * onLoadMoreData advances it, stepping back if the request fails.
     */
    private PageRequest mPageRequest = new PageRequest();

    private PostProvider postProvider;

    /**
     * Handles actions on individual post items; its load listener removes the adapter item at the
     * index it reports.
     */
    private PostHelper mPostHelper;
    /**
     * Created in onFirstUserVisible and released in onDestroyView; it stays null until the
     * fragment is first shown.
     */
    private SendPostHelper mSendPostHelper;

    private UserBean mUserBean;
    private UserIdentityTagBean mUserIdentityTagBean;
    /**
     * Filled from the cache in initView; for another user's feed it is rebuilt from each
     * first-page response.
     */
    private UserLevelInfoBean mUserLevelInfoBean;

    /**
     * Holds the last 20 tap times on the nickname, oldest at index 0, shifted left on every tap.
     */
    private long[] mHits = new long[20];
    private MyDongTaiBean mMyDongTaiBean;

    /**
     * Server "now" value from the last first-page response, passed with every page request; it
     * starts at 0 and is reset to 0 after an upload finishes.
     */
    private long reflashDate;

    /**
     * Id of the user whose feed is shown, read from the fragment arguments.
     */
    private int userId;

    /**
     * True when the shown feed belongs to the signed-in user; it decides the title, the publish
     * button, the empty text and whether the level row is queried.
     */
    private boolean isUser = false;

    /**
     * Does nothing until the header is inflated, because mTvNick comes from the header view. Each
     * tap drops the oldest time and appends the current uptime. Once 20 taps fall inside 10 s, it
     * enables open-door logging through the user-center service if one exists. For example, 20
     * taps 500 ms apart span 9,500 ms, so mHits[0] is at least now minus 10,000 and the mode turns
     * on. While slots still hold 0, the check stays false as long as uptime exceeds 10 s.
     */
    private void debugOpenDoor() {
        if (mTvNick == null) return;
        mTvNick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 自身消耗
                System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                // 赋值
                mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                // 10 秒内连续点击 20 次
                if (mHits[0] >= SystemClock.uptimeMillis() - 10 * 1000) {
                    shortToast("已开启管理员开门模式！");
                    IUserCenterService userCenterService = RouterUserCenter.getUserCenterService();
                    if (userCenterService != null) {
                        userCenterService.setOpenDoorLog(true);
                    }
                    // A fresh zeroed array makes the next trigger need another 20 taps.
                    mHits = null;
                    mHits = new long[20];
                }
            }
        });
    }

    @Override
    public void onInitRefreshLayout(SmartRefreshLayout refreshLayout) {

    }

    @Override
    public boolean enableRefresh() {
        // Pull-to-refresh is off; reloading happens through onLoadData only.
        return false;
    }

    @Override
    protected RecyclerView.ItemDecoration addItemDecoration() {
        // Gaps of the dimension mm_15 between items, drawn in a transparent color, so the
        // decoration only adds spacing.
        return new HorizontalDividerItemDecoration.Builder(activity())
                .sizeResId(R.dimen.mm_15)
                .colorResId(R.color.transparent)
                .build();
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
        return "";
    }

    /**
     * 修复标题栏
     */
    private void fixTitleBar() {
        // The only step here is attaching the hidden tap listener to the nickname.
        debugOpenDoor();
    }

    @OnClick(R.id.iv_back)
    public void finishAct(){
        // Closes the whole host activity, not only this fragment.
        getActivity().finish();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Reads the signed-in user and the cached level and identity data. On the own feed it uses
        // the account's nickname and avatar URLs. On another user's feed it uses mUserName, which
        // is set only after a first-page response arrives.
        fixTitleBar();
        mUserBean = RouterLogin.getUserInfoService().getUser();
        mUserLevelInfoBean = (UserLevelInfoBean) new UserLevelInfoBean().getCache();
        mUserIdentityTagBean = (UserIdentityTagBean) new UserIdentityTagBean().getCache();
        if (isUser) {
            mTvTitle.setText("我的动态");
            mIvEdit.setVisibility(View.VISIBLE);
            if (mTvNick != null) {
                mTvNick.setText(mUserBean.showName);
            }
            //头像链接
            mSmallPicUrl = mUserBean.avatar.smallPicUrl;
            mPicUrl = mUserBean.avatar.picUrl;

        } else {
            mTvTitle.setText("邻居动态");
            mIvEdit.setVisibility(View.GONE);
            if (mTvNick != null) {
                mTvNick.setText(mUserName);
            }
        }
    }

    /**
     * Avatar URLs, taken from the account in initView or from the response in onLoadData; initData
     * loads only mSmallPicUrl.
     */
    private String mPicUrl;
    private String mSmallPicUrl;
    private String mUserName;

    /**
     * Loads the avatar into the header, using mine_avatar both while loading and on failure; it
     * returns early if the header has not been inflated yet.
     */
    private void initData() {
        if (mIvAvatar == null) return;

        //加载头像
        GlideLoader.into(mIvAvatar, mSmallPicUrl, R.drawable.mine_avatar, R.drawable.mine_avatar);
    }

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        userId = bundle.getInt("my_dongtai_user_id_key");
        isUser = userId == RouterLogin.getUserInfoService().getUser().getUserId();
    }

    @Override
    protected void initAdapter(RecyclerView recyclerView, MultiTypeAdapter adapter) {
        // The overrides pass straight to PostHelper except removeItemFromList, which also switches
        // to the empty state once the last post is removed.
        mPostHelper = new PostHelper(activity(), new OnLoadListener<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                adapter.removeAtIndex(data);
            }
        }) {
            @Override
            public void enterGoods(DongTaiDetailsBean item) {
                super.enterGoods(item);
            }

            @Override
            public void enterGame(DongTaiDetailsBean item) {
                super.enterGame(item);
            }

            @Override
            public void enterNews(DongTaiDetailsBean item) {
                super.enterNews(item);
            }

            @Override
            public void enterTopic(DongTaiDetailsBean item) {
                super.enterTopic(item);
            }

            @Override
            public void forwald(DongTaiDetailsBean item) {
                super.forwald(item);
            }

            @Override
            public void removeItemFromList(int position) {
                super.removeItemFromList(position);
                if (getAdapter() != null && getAdapter().isEmpty()) {
                    showLoadSirEmpty();
                }
            }
        };
        // The recycler view found through getSwipeRecyclerViewID must be a SwipeRecyclerView;
        // header views can only be added through that type.
        SwipeRecyclerView rv = (SwipeRecyclerView) recyclerView;
        View headerView = UIUtils.inflate(R.layout.service_frag_dongtai_mine_top);
        initHeaderView(headerView);
        rv.addHeaderView(headerView);
        // Tells the helper whose feed is shown, so per-item actions can tell own posts apart.
        mPostHelper.setCurrentUserId(userId);
        postProvider = new PostProvider(activity(), mPostHelper);
        // Every DongTaiDetailsBean in the adapter data is drawn by postProvider.
        adapter.register(DongTaiDetailsBean.class, postProvider);
    }

    /**
     * These header widgets are not bound by ButterKnife, because the header is inflated separately
     * and added to the list. Until this runs, they stay null.
     */
    private void initHeaderView(View headerView) {
        mIvAvatar = headerView.findViewById(R.id.iv_avatar);
        mTvNick = headerView.findViewById(R.id.tv_nick);
        ivDj = headerView.findViewById(R.id.iv_dj);
        tvDj = headerView.findViewById(R.id.tv_dj);
        tvCzz = headerView.findViewById(R.id.tv_czz);
        mLlBottom = headerView.findViewById(R.id.ll_bottom);
    }

    private void addLabel() {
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
    protected int getRootViewResID() {
        return R.layout.service_frag_dongtai_mine;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSendPostHelper != null)
            mSendPostHelper.onDestroy();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();
        initView();
        if(isUser){
            initData();
        }

        // Callbacks that let the send helper find, replace, remove and refresh posts in this
        // fragment's adapter.
        mSendPostHelper = new SendPostHelper(activity()) {
            @Override
            public Pair<Integer, DongTaiDetailsBean> findPost(String uuid) {
                // Linear scan over the adapter data that matches uuid ignoring case, returning the
                // adapter index and the post, or null when nothing matches. For example, with data
                // [post "a1", post "b2"], findPost("B2") returns (1, post "b2").
                if (getAdapter() != null && getAdapter().getData() != null) {
                    for (int i = 0; i < getAdapter().getData().size(); i++) {
                        if (getAdapter().getData().get(i) instanceof DongTaiDetailsBean) {
                            DongTaiDetailsBean post = (DongTaiDetailsBean) getAdapter().getData().get(i);
                            if (StringUtils.isEqualsIgnoreCase(uuid, post.uuid)) {
                                return Pair.create(i, post);
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            public void uploadSuccess(boolean isSourceDeleted, Pair<Integer, DongTaiDetailsBean> oldPostInfo) {
                // The next request carries 0 instead of the previous server time, and the list is
                // refetched from page one.
                reflashDate = 0;
                onLoadData();
            }

            @Override
            public void removePost(int position) {
                // Removal and notification are skipped while the adapter has no data list.
                if (getAdapter().getData() != null) {
                    getAdapter().removeAtIndex(position);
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

    /**
     * Always restarts at page one. The level row is queried only on the own profile, when a
     * KefuIdBean is stored.
     */
    @Override
    public void onLoadData() {
        // Page one is forced so the response replaces the whole list through refresh rather than
        // appending to it.
        loading();
        mPageRequest.firstPage();

        //邻里部分
        AsyncDataCenter.getDongTaiList(activity(), mPageRequest, userId, reflashDate, new OnLoadListener<ForumResponse>() {

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                // Errors on the first page go to the base class's first-load error state.
                firstLoadError(message);
            }

            @Override
            public void onSuccess(ForumResponse data) {
                if (data != null) {
                    // Both avatar URLs take the same value from the response, and the nickname
                    // source for initView is updated too.
                    mSmallPicUrl = data.userAvatar;
                    mPicUrl = mSmallPicUrl;

                    mUserName = data.userName;

                    // Stored here so that later pages and reloads send the server time of this
                    // response.
                    reflashDate = GsonUtils.optLong(getResult(),"now");
                    getAdapter().refresh(data.getPostList());
                    // For another user's feed, the level data is rebuilt from the response fields,
                    // and the nickname and avatar are refreshed.
                    if(!isUser){
                        mUserLevelInfoBean = new UserLevelInfoBean();
                        mUserLevelInfoBean.points = data.userPoints;
                        mUserLevelInfoBean.userlevel = data.userlevel;
                        mUserLevelInfoBean.userLNameColorFlag = data.userLNameColorFlag;
                        mUserLevelInfoBean.userLNameColorEndFlag = data.userLNameColorEndFlag;
                        mUserLevelInfoBean.userLevelNameIcon = data.userLevelNameIcon;
                        if (mTvNick != null) {
                            mTvNick.setText(data.userName);
                        }
                        initData();
                    }
                }
                // A null response or one whose isEmpty returns true shows the empty state;
                // otherwise the first load is marked successful.
                if (data == null || data.isEmpty()) {
                    showLoadSirEmpty();
                } else {
                    firstLoadSuccess();
                }
            }
        });

        // The stored KefuIdBean supplies the id used for the level query.
        if (isUser && SpHelper.getKeFu().hasKey(KefuIdBean.class.getSimpleName())) {
            KefuIdBean kefuIdBean = SpHelper.getKeFu().readObject(KefuIdBean.class.getSimpleName(), KefuIdBean.class);
            AsyncDataCenter.queryNextLevelGrowthValue(getActivity().getLifecycle(), kefuIdBean.getId(), new OnLoadListener<LevelBean>() {
                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    // INVISIBLE hides the row but keeps its space in the header layout.
                    mLlBottom.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onSuccess(LevelBean data) {
                    mLlBottom.setVisibility(View.VISIBLE);
                    String days = data.getGrowthValue();
                    tvCzz.setText(days);
                    tvDj.setText(data.getLevelName());
                    // Level numbers 0, 1 and 2 map to three badge drawables; any other number
                    // leaves the previous image in place.
                    if (data.getLevelNumber() == 0) {
                        ivDj.setImageResource(R.drawable.dj_yk);
                    } else if (data.getLevelNumber() == 1) {
                        ivDj.setImageResource(R.drawable.dj_hj);
                    } else if (data.getLevelNumber() == 2) {
                        ivDj.setImageResource(R.drawable.dj_zs);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreData() {
        super.onLoadMoreData();
        // The same userId and reflashDate as the first page are sent with the next page number.
        mPageRequest.nextPage();
        AsyncDataCenter.getDongTaiList(activity(), mPageRequest, userId, reflashDate, new OnLoadListener<ForumResponse>() {
            @Override
            public void onError(int code, String message) {
                // Steps the page back so a retry asks for the same page. For example, after page 1
                // loads, nextPage moves to 2; if that fails, it returns to 1, and the next attempt
                // asks for 2 again.
                mPageRequest.prePage();
                loadMoreError(message);
            }

            @Override
            public void onSuccess(ForumResponse data) {
                // The new posts are appended, and the same list is passed to the base class to
                // finish the load-more state.
                getAdapter().addAll(data.getPostList());
                loadMoreSuccess(data.getPostList());
            }
        });
    }

    private void setUserIdentity() {
        // Returns early when no level info exists; otherwise it requests the level name icon
        // through GlideLoader.
        if (mUserLevelInfoBean == null) return;
        GlideLoader.drawable(getActivity(), mUserLevelInfoBean.userLevelNameIcon, new GlideLoader.DrawableListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Drawable d) {
            }

            @Override
            public void onFail(Exception e) {

            }
        });

    }

    @Override
    public void showLoadSirEmpty() {
        // The wording depends on isUser, and the empty image is sized from 100 units through
        // Dimens.
        String emptyText = null;
        if (isUser) {
            emptyText = "非常抱歉，您还没有任何动态";
        } else {
            emptyText = "这里还没有任何动态";
        }
        EmptyCallBack.showCallBack(mLoadService, emptyText,
                R.drawable.mine_dongtai_empty, Dimens.setMm(100.0).toIntPx());
    }

    /**
     * Static, so one black-to-white top-to-bottom gradient is shared by every instance of this
     * fragment.
     */
    private static int[] notLoginCardColor = {Color.parseColor("#000000"), Color.parseColor("#FFFFFF")};
    private static GradientDrawable headerDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            notLoginCardColor);

    @OnClick(R.id.ll_fb)
    public void showDialog() {
        // Audio, camera and storage are requested together. Only a grant opens the publish dialog;
        // denial or cancel does nothing.
        SoonPermission.with(getActivity())
                .audio()
                .camera()
                .storage()
                .setPermissionListener(new OnPermissionListener() {
                    @Override
                    public void onGranted() {
                        sendDongTai();
                    }

                    @Override
                    public void onDenied() {

                    }

                    @Override
                    public void onCancel() {

                    }
                }).start();

    }

    /**
     * 发布动态
     */
    private void sendDongTai() {
        // Dialog positions 1, 2 and 3 choose a local video, recording or a text-and-image post;
        // any other position is ignored.
        PublishBottomDialog publishBottomDialog = new PublishBottomDialog(getContext(), new PublishBottomDialog.DialogOnClickPositionListener() {
            @Override
            public void ClickPosition(int position) {
                switch (position) {
                    case 1:
                        //本地视频
                        com.dmcbig.mediapicker.PickerManager mediaPicker = com.dmcbig.mediapicker.PickerManager.getInstance();
                        mediaPicker.with(getActivity());
                        mediaPicker.video();
                        // The picker allows one video, so only list element 0 is ever forwarded.
                        mediaPicker.maxCount(1);
                        mediaPicker.start(new com.dmcbig.mediapicker.PickerCallback() {
                            @Override
                            public void callback(ArrayList<Media> list) {
                                if (!ListUtils.isEmpty(list)) {
                                    Intent intent = new Intent(getActivity(), SendSmallVideoActivity.class);
                                    // The picked file path is passed both as the video and as its
                                    // screenshot source.
                                    intent.putExtra("video_uri", list.get(0).path);
                                    intent.putExtra("video_screenshot", list.get(0).path);
                                    intent.putExtra("go_home",false);
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                        break;
                    case 2:
                        //录制视频
                        MediaRecorderActivity.startGoMediaRecorder(getActivity(), false);
                        break;
                    case 3:
                        //图文动态
                        SendDongTaiActivity.goSendDongTaiActivity4New(getActivity(), false, 0);
                        break;
                    default:
                        break;
                }
            }
        });
        publishBottomDialog.show();
    }

}
