/*
 * Shows one community post and its comments in a pull-to-refresh list, where listData holds the
 * post bean at index 0 followed by comment beans. Content is first taken from a local DAO cache,
 * then requested over the network; a successful response replaces the cache and is parsed by
 * parseDetailsData, which also sets the bottom praise bar. Comments, praises and forwards start
 * from this screen, with replies typed in the input activity and returned through
 * onActivityResult. Results are not added to the list directly: they come back as upload
 * broadcasts that uploadReceiver matches by id and applies to the header bean. A second receiver
 * refreshes the author's level badge when the signed-in user's info changes.
 */
package com.solnovio.service.activity.community.provider;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.lookpic.ViewHelper;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.solnovio.common.refresh.YiJiaSmartRefreshLayout;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.common.ActivityCommon;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.service.R;
import com.solnovio.service.activity.community.DongTaiDetailsInputActivity;
import com.solnovio.service.activity.community.SendDongTaiActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.AsyncDataCenter;
import com.solnovio.service.oldBean.BroadcastData;
import com.solnovio.service.oldBean.DongTaiCommentInfoHavaPageNoBean;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldBean.DongTaiVatarInfoBean;
import com.solnovio.service.oldBean.PostBean;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldservice.UploadServiceBroadcastReceiver;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ListUtils;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.oldutils.dao.DongTaiDetailsDao;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/service/activity_dongtai_details")
public class PostDetailActivity extends ActivityCommon implements View.OnClickListener, OnRefreshListener {

    /**
     * Intent extra key for the post id; initData reads it with a default of 0, so a launch without
     * it still asks for post 0.
     */
    public static final String POST_ID = "postid";

    public static final int REQUEST_CODE = 5613;

    private YiJiaSmartRefreshLayout mSmart;
    private RecyclerView mRecy;
    /**
     * Backing list shared with the adapter and PostDetailClickHelper; index 0 is the
     * DongTaiDetailsBean and later entries are DongTaiReplyBean comments, which is why many
     * handlers cast listData.get(0).
     */
    private Items listData = new Items();
    private MultiTypeAdapter mAdapter;
    /**
     * Also the cache key for DongTaiDetailsDao and the suffix of the broadcast ids that
     * uploadReceiver compares against.
     */
    private int postId;
    private LinearLayout ll_input;
    private ImageView iv_cancel, iv_more, iv_praise_num, tv_reprint_num, iv_default_two;
    private LinearLayout ll_praise_num;
    private TextView et_send_input, tv_praise_num;
    private RelativeLayout rl_title;
    private DongTaiReplyBean mDeleteBean;
    private ViewStub vs_delete_image;
    private View inflate;
    private boolean havaComment;
    /**
     * Stays empty until either the cache or the network supplies JSON; loadData and the request
     * error path use that emptiness to choose the empty-page state.
     */
    private String mDetailsData;//动态详情数据缓存
    /**
     * Guards the cache wipe in onRefresh so only the first refresh made while connected clears the
     * stored copy.
     */
    private boolean isFirstInto = true;
    private PostDetailClickHelper clickHelper;
    private UserInfoChangeReceiver userInfoChangeReceiver;

    private View copy_pop;
    private PopupWindow popupWindow;

    @Override
    protected int getRootViewResID() {
        return R.layout.service_post_details_activity;
    }

    @Override
    public void onInitStart() {
        // Order matters: initView binds the views and builds the adapter that initEvent and
        // initData use, and initData starts the first refresh.
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        iv_default_two.setOnClickListener(this);
        et_send_input.setOnClickListener(this);
        ll_praise_num.setOnClickListener(this);
        tv_reprint_num.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_cancel.setOnClickListener(this);
        // Both receivers registered here are released in onDestroy.
        uploadReceiver.register(this);
        userInfoChangeReceiver = new UserInfoChangeReceiver();
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.userinfo.change.action");
        registerReceiver(userInfoChangeReceiver, mIntentFilter);
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    private void initData() {
        // A missing extra gives 0; loadData only rejects -1, so 0 is still requested.
        postId = getIntent().getIntExtra(POST_ID, 0);
        String action = getIntent().getAction();
        Serializable serializable = getIntent().getSerializableExtra("INPUT_BEAN_KEY");
        // An incoming action opens the input screen right away, with the reply or comment request
        // code that onActivityResult checks.
        if ("IS_REOLY".equals(action)) {
            DongTaiDetailsInputActivity.startReplyInputActivity(this, serializable, "IS_REOLY", DongTaiDetailsInputActivity.REOLY_REQUESTCODE);
        } else if ("IS_COMMENT".equals(action)) {
            DongTaiDetailsInputActivity.startReplyInputActivity(this, serializable, "IS_COMMENT", DongTaiDetailsInputActivity.COMMENT_REQUESTCODE);
        }
        // The cached details are shown before the network refresh, so the page fills at once when
        // a copy is stored.
        parseLocal();
        // Starts the refresh that reaches onRefresh and loadData; load-more and overscroll are
        // turned off since parseDetailsData fills the list from one details response.
        mSmart.autoRefresh();
        mSmart.setOnRefreshListener(this);
        mSmart.setEnableNestedScroll(false);//关闭嵌套滚动
        mSmart.setEnableAutoLoadMore(false);
        mSmart.setEnableLoadMore(false);
        mSmart.setEnableOverScrollDrag(false);
        mSmart.setEnableOverScrollBounce(false);
    }

    private void initView() {
        mSmart = findViewById(R.id.details_smart);
        mRecy = findViewById(R.id.details_recy);
        ll_input = findViewById(R.id.ll_input);
        vs_delete_image = findViewById(R.id.vs_delete_image);

        rl_title = findViewById(R.id.rl_title);
        et_send_input = findViewById(R.id.et_send_input);
        iv_cancel = findViewById(R.id.iv_cancel);
        iv_more = findViewById(R.id.iv_more);
        ll_praise_num = findViewById(R.id.ll_praise_num);
        iv_praise_num = findViewById(R.id.iv_praise_num);
        tv_praise_num = findViewById(R.id.tv_praise_num);
        tv_reprint_num = findViewById(R.id.tv_reprint_num);
        iv_default_two = findViewById(R.id.iv_default_two);
        setUpRecylerView();
    }

    /**
     * 初始化状态栏
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void initWindow() {
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (Build.BRAND.equals("Xiaomi")
                || "Meizu".equals(Build.BRAND))) || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = UIUtils.getStatusBarHeight(this);
            rl_title.getLayoutParams().height = UIUtils.dip2px(45.0) + height;
            rl_title.setPadding(0, height, 0, 0);
            rl_title.requestLayout();
            ServiceUtils.setMiuiStatusBarDarkMode(this, true);
            ServiceUtils.setMeizuStatusBarDarkIcon(this, true);
        }
    }

    private void setUpRecylerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecy.setLayoutManager(layoutManager);
        mRecy.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new MultiTypeAdapter();
        // The helper receives this same adapter and listData instance, so changes it makes appear
        // in this activity's list and the reverse.
        clickHelper = new PostDetailClickHelper(this, mAdapter, listData);
        // Two item types are bound: the header provider for the post bean and the comment provider
        // for each reply bean.
        mAdapter.register(DongTaiDetailsBean.class, new PostDetailHeaderProvider(clickHelper));
        mAdapter.register(DongTaiReplyBean.class, new PostDetailCommentsProvider(clickHelper));
        mRecy.setAdapter(mAdapter);
    }

    /**
     * 加载数据
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // On the first refresh with a connection the cached copy is deleted so the network result
        // replaces it; offline, the cache is kept as the fallback.
        if (isFirstInto && NetUtils.isNetConnected()) {
            DongTaiDetailsDao.getDongTaiDetailsDaoInstance().clear(postId);
            isFirstInto = false;
        }
        loadData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Resets the list's vertical offset after returning from the input screen, whatever the
        // result.
        ViewHelper.setTranslationY(mRecy, 0f);
        /**
         * 动态评论
         */
        if (null != data && (requestCode == DongTaiDetailsInputActivity.COMMENT_REQUESTCODE || requestCode == DongTaiDetailsInputActivity.REOLY_REQUESTCODE)) {
            // A cancelled input sends nothing.
            if (resultCode == RESULT_OK) {
                // The input screen returns the edited reply bean under the same key it was started
                // with.
                DongTaiReplyBean dongTaiReplyBean = (DongTaiReplyBean) data.getSerializableExtra("INPUT_BEAN_KEY");
                final SimpleRequest request = new SimpleRequest();
                request.put("content", dongTaiReplyBean.content);
                // Unset fields go out as explicit nulls; postId uses this activity's postId while
                // the bean's value only decides null or not. Example: a top-level comment with
                // commentId 0 and userId 0 sends commentId and replyUserId as null, with postId
                // and forumId set.
                if (dongTaiReplyBean.postId != 0) {
                    request.put("postId", postId);
                } else {
                    request.put("postId", null);
                }
                // forumId uses -1 as its unset value, unlike the other fields that use 0.
                if (dongTaiReplyBean.forumId != -1) {
                    request.put("forumId", dongTaiReplyBean.forumId);
                } else {
                    request.put("forumId", null);
                }
                if (dongTaiReplyBean.commentId != 0) {
                    request.put("commentId", dongTaiReplyBean.commentId);
                } else {
                    request.put("commentId", null);
                }
                if (dongTaiReplyBean.userId != 0) {
                    request.put("replyUserId", dongTaiReplyBean.userId);
                } else {
                    request.put("replyUserId", null);
                }
                // Success adds no row here; it sends a COMPLETED broadcast with id
                // DONGTAI_COMMENT_URL + postId and the first returned comment, which is the id
                // pattern uploadReceiver checks to append a row.
                AsyncDataCenter.dongTaiComment(PostDetailActivity.this, request, new OnLoadListener<DongTaiCommentInfoHavaPageNoBean>() {
                    @Override
                    public void onError(final int code, final String message) {
                        super.onError(code, message);
                        shortToast(message);
                    }

                    @Override
                    public void onSuccess(DongTaiCommentInfoHavaPageNoBean result) {
                        ServiceUtils.sendUpdataBroadcast(PostDetailActivity.this, BroadcastData.Status.COMPLETED,
                                Constant.InformationUrl.DONGTAI_COMMENT_URL + dongTaiReplyBean.postId, getResult(), result.comments.get(0),
                                1f, null);
                        // Also posts an EventBus event carrying the post id and the comment text
                        // for other subscribers.
                        EventBus.getDefault().post(new EventCenter<>("1008611", new PostBean(postId,dongTaiReplyBean.content)));
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View v) {
        // tv_look_other_dongtai exists only in the deleted-post stub that parseDetailsData
        // inflates and wires to this listener.
        if (v.getId() == R.id.tv_look_other_dongtai || v.getId() == R.id.iv_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_more) {//更多
            // The header bean at index 0 exists only once details have been parsed.
            if (ListUtils.isEmpty(listData)) {
                return;
            }
            DongTaiDetailsBean item = (DongTaiDetailsBean) listData.get(0);
            if (null != item) {
                clickHelper.showMorePop(item);
            }
        } else if (v.getId() == R.id.iv_default_two) {
            mSmart.autoRefresh();
        } else if (v.getId() == R.id.et_send_input) {
            // Here and in the praise branch, loginSign() returning true stops the action, so the
            // input opens only when it returns false.
            if (!RouterLogin.getUserSignService().loginSign()) {
                DongTaiDetailsBean item = (DongTaiDetailsBean) listData.get(0);
                if (item != null) {
                    // A new bean with only postId and forumId set starts a comment on the post
                    // itself rather than a reply to a comment.
                    DongTaiReplyBean dongTaiReplyBean = new DongTaiReplyBean();
                    dongTaiReplyBean.postId = item.postId;
                    dongTaiReplyBean.forumId = item.forumId;
                    DongTaiDetailsInputActivity.startReplyInputActivity(this, dongTaiReplyBean, "IS_COMMENT", DongTaiDetailsInputActivity.COMMENT_REQUESTCODE);
                }
            }
        } else if (v.getId() == R.id.ll_praise_num) {
            if (RouterLogin.getUserSignService().loginSign()) return;
            final DongTaiDetailsBean item = (DongTaiDetailsBean) listData.get(0);
            // Praise is sent only when online, for a non-zero postId, when the post is not already
            // praised and its forumId is not -1.
            if (item == null || !NetUtils.isNetConnected() || (postId == 0) || item == null || item.ispraise != 0 || item.forumId == -1) {
                return;
            }
            // Optimistic update: the button is disabled and praiseNum + 1 is shown before the
            // request returns, while item.praiseNum stays unchanged. Example: praiseNum 7 shows 8
            // at once; on error postPraiseErorr sets the text back to 7.
            ll_praise_num.setClickable(false);
            item.ispraise = 1;
            iv_praise_num.setImageResource(R.drawable.home_zan_click_confirm);
            tv_praise_num.setText(String.valueOf(item.praiseNum + 1));
            tv_praise_num.setTextColor(ContextCompat.getColor(this, R.color.c_F39910));
            clickHelper.startAnim(iv_praise_num);
            SimpleRequest request = new SimpleRequest();
            request.put("postId", postId);
            request.put("forumId", item.forumId);
            AsyncDataCenter.dongTaiPraise(this, request, new OnLoadListener<DongTaiVatarInfoBean>() {
                @Override
                public void onError(final int code, final String message) {
                    super.onError(code, message);
                    postPraiseErorr();
                }

                @Override
                public void onSuccess(DongTaiVatarInfoBean result) {
                    // Success is reported as a broadcast with id DONGTAI_PRAISE_URL + postId,
                    // which uploadReceiver handles by adding the avatar and incrementing
                    // praiseNum.
                    ServiceUtils.sendUpdataBroadcast(PostDetailActivity.this, BroadcastData.Status.COMPLETED,
                            Constant.InformationUrl.DONGTAI_PRAISE_URL + postId, getResult(), result, 1f, null);
                }
            });
        } else if (v.getId() == R.id.tv_reprint_num) {
            DongTaiDetailsBean item = (DongTaiDetailsBean) listData.get(0);
            if (item == null) return;
            //转发
            YiJiaSendBean yiJiaBaseBean = new YiJiaSendBean();
            yiJiaBaseBean.previousId = item.postId;
            // Forwarding a forward keeps pointing at the first post through srcPost; otherwise
            // this post is the source.
            yiJiaBaseBean.srcPostBean = item.srcPost == null ? item : item.srcPost;
            // With flag 2 the forward text starts as "//" + author name + ":" + content, for
            // example "//A:hi"; for other flags it starts as null.
            yiJiaBaseBean.content = item.flag == 2 ? String.format("//%s:%s", item.userName, item.content) : null;
            // Only an isShow of exactly "1" forces the forward private; an empty isShow leaves
            // forcePrivate at its default.
            if (!TextUtils.isEmpty(item.isShow)) {
                yiJiaBaseBean.forcePrivate = item.isShow.equals("1");
            }
            SendDongTaiActivity.goSendDongTaiActivity4Forward(this, yiJiaBaseBean);
        }
    }

    /**
     * 上传广播监听
     */
    private final UploadServiceBroadcastReceiver uploadReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onCompleted(String uploadId, String data, Serializable serializable) {
            // Upload results are routed by id string: share or forward sends are ignored, deleting
            // this post closes the screen, and praise or comment ids for this post update the
            // header bean in place.
            if ((uploadId.contains(Constant.InformationUrl.SEND_DONGTAI_URL) && uploadId.contains("isShare"))
                    || (uploadId.contains(Constant.InformationUrl.SEND_DONGTAI_URL) && uploadId.contains("_forward") && data != null)) {
                //是分享或转发
            } else if (uploadId.equals(Constant.InformationUrl.DONGTAI_DELETE_URL + postId)) {
                finish();
            } else if (uploadId.equals(Constant.InformationUrl.DONGTAI_PRAISE_URL + postId)) {
                try {
                    if (null == listData || listData.size() <= 0) {
                        return;
                    }
                    // The broadcast data is JSON whose data field holds the new praiser's avatar
                    // info; any parse failure is swallowed by the catch, leaving the optimistic UI
                    // in place.
                    DongTaiVatarInfoBean dongTaiVatarInfoBean = (DongTaiVatarInfoBean) JsonUtil.parseDataObject(data, DongTaiVatarInfoBean.class).data;
                    shortToast(dongTaiVatarInfoBean.msg);
                    DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) listData.get(0);
                    if (detailsBean != null) {
                        if (detailsBean.vatarList == null) {
                            detailsBean.vatarList = new ArrayList<>();
                        }
                        detailsBean.vatarList.add(dongTaiVatarInfoBean);
                        // This is where praiseNum actually grows; the click handler only changed
                        // the displayed text.
                        detailsBean.praiseNum += 1;
                        detailsBean.ispraise = 1;
                        iv_praise_num.setImageResource(R.drawable.home_zan_click_confirm);
                        tv_praise_num.setText(String.valueOf(detailsBean.praiseNum));
                        tv_praise_num.setTextColor(getResources().getColor(R.color.c_F39910));
                        ll_praise_num.setClickable(false);
                        mAdapter.refresh(listData);
                    }
                } catch (Exception e) {
                }
            } else if (uploadId.contains(Constant.InformationUrl.DONGTAI_COMMENT_URL) && serializable != null && serializable instanceof DongTaiReplyBean) {
                try {
                    // The id suffix after DONGTAI_COMMENT_URL must parse to this postId; a
                    // non-numeric suffix throws and is swallowed below. Example:
                    // DONGTAI_COMMENT_URL + "42" only applies on the page for post 42.
                    if (null == listData || listData.size() <= 0 || postId != Integer.valueOf(uploadId.replace(Constant.InformationUrl.DONGTAI_COMMENT_URL, ""))) {
                        return;
                    }
                    DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) listData.get(0);
                    if (detailsBean != null) {
                        mRecy.scrollToPosition(listData.size());
                        // The comment is appended to the end of the list and, when that list
                        // exists, to the bean's own comments, and commentNum grows by one.
                        listData.add(serializable);
                        if (detailsBean.comments != null) {
                            detailsBean.comments.add((DongTaiReplyBean) serializable);
                        }
                        detailsBean.commentNum += 1;
                        mAdapter.refresh(listData);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    private void loadData() {
        // Three cases: offline with no cache shows the retry image; online always requests;
        // offline with a cache shows it again and ends the refresh.
        if (!NetUtils.isNetConnected() && TextUtils.isEmpty(mDetailsData)) {
            mSmart.finishRefresh();
            mSmart.setVisibility(View.GONE);
            iv_default_two.setVisibility(View.VISIBLE);
            shortToast("网络未连接或不可用");
        } else if (NetUtils.isNetConnected()) {
            iv_default_two.setVisibility(View.GONE);
            // -1 is the only id rejected here; the intent default of 0 passes.
            if (postId != -1) {
                requestAllData();
                mSmart.setVisibility(View.VISIBLE);
            } else {
                shortToast("数据错误");
            }
        } else {
            iv_default_two.setVisibility(View.GONE);
            shortToast("网络未连接或不可用");
            parseLocal();//先返回数据缓存数据
            mSmart.setVisibility(View.VISIBLE);
            mSmart.finishRefresh();//放到最后
        }
    }

    private void parseLocal() {
        // Null or empty means nothing is cached; mDetailsData keeps that result for the later
        // emptiness checks.
        mDetailsData = DongTaiDetailsDao.getDongTaiDetailsDaoInstance().query(postId);
        if (!TextUtils.isEmpty(mDetailsData)) {
            parseDetailsData(mDetailsData);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Exceptions thrown while unregistering are swallowed so teardown still finishes.
            uploadReceiver.unregister(this);
            unregisterReceiver(userInfoChangeReceiver);
        } catch (Exception e) {
        }
    }

    private void requestAllData() {
        SimpleRequest request = new SimpleRequest();
        request.put("postId", postId);
        AsyncDataCenter.dongTaiDetails(this, request, new OnLoadListener<String>() {
            @Override
            public void onError(final int code, final String message) {
                super.onError(code, message);
                // On failure the cache is read again; only if it is also empty does the refresh
                // end here and, when the list is empty, the retry image appear. With a cache,
                // parseDetailsData ends the refresh instead.
                parseLocal();
                if (TextUtils.isEmpty(mDetailsData)) {
                    mSmart.finishRefresh();
                    if (ListUtils.isEmpty(listData)) {
                        mSmart.setVisibility(View.GONE);
                        iv_default_two.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onSuccess(String result) {
                // The fresh response replaces the cached copy before parsing, so a later offline
                // visit shows this version.
                DongTaiDetailsDao.getDongTaiDetailsDaoInstance().clear(postId);
                DongTaiDetailsDao.getDongTaiDetailsDaoInstance().insert(result, postId);
                mDetailsData = result;
                parseDetailsData(mDetailsData);
            }
        });
    }

    /**
     * 解析动态数据
     */
    private void parseDetailsData(String data) {
        if (!TextUtils.isEmpty(data)) {
            // Gson builds the post bean from the details JSON; a deleted post hides the list and
            // input and shows the inflated stub instead.
            final DongTaiDetailsBean item = (DongTaiDetailsBean) GsonUtils.fromJson(data, DongTaiDetailsBean.class);
            if (item.deleteStatus) {//已被删除
                mSmart.setVisibility(View.GONE);
                iv_more.setEnabled(false);
                ll_input.setVisibility(View.GONE);
                // A ViewStub can be inflated only once, so the inflated view is kept and not
                // inflated again on later refreshes.
                if (inflate == null) {
                    inflate = vs_delete_image.inflate();
                }
                findViewById(R.id.tv_look_other_dongtai).setOnClickListener(this);
            } else {
                ViewTools.VISIBLE(ll_input);
                // The list is rebuilt from scratch with the post first and its comments after,
                // keeping index 0 the header for every other handler.
                listData.clear();
                listData.add(item);
                if (!ListUtils.isEmpty(item.comments)) {
                    listData.addAll(item.comments);
                }
                mAdapter.refresh(listData);
                tv_praise_num.setText(String.valueOf(item.praiseNum));
                //点赞状态
                if (item.ispraise == 1) {
                    iv_praise_num.setImageResource(R.drawable.home_zan_click_confirm);
                    tv_praise_num.setTextColor(ContextCompat.getColor(this, R.color.c_F39910));
                    ll_praise_num.setClickable(false);
                } else {
                    tv_praise_num.setTextColor(ContextCompat.getColor(this, R.color.c_73716F));
                    iv_praise_num.setImageResource(R.drawable.home_zan_normal);
                    ll_praise_num.setClickable(true);
                }
            }
        }
        // Also runs for empty data, so every parse call ends the refresh animation.
        mSmart.finishRefresh();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        return super.onTouchEvent(event);
    }

    @NonNull
    private String getReplyBeanCacheKey(DongTaiReplyBean dongTaiReplyBean) {
        return dongTaiReplyBean.commentId + "#" + dongTaiReplyBean.forumId;
    }

    private void postPraiseErorr() {
        // Rollback for a failed praise: ispraise goes back to 0, the icon's animation is cancelled
        // and the unchanged praiseNum is shown again.
        DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) listData.get(0);
        if (detailsBean != null) {
            detailsBean.ispraise = 0;
            // The animation is looked up as a tag keyed by the icon's own id; only a ValueAnimator
            // stored there is cancelled.
            Object tag = iv_praise_num.getTag(iv_praise_num.getId());
            if (tag != null && tag instanceof ValueAnimator) {
                ((ValueAnimator) tag).cancel();
            }
            ll_praise_num.setClickable(true);
            iv_praise_num.setImageResource(R.drawable.home_zan_normal);
            tv_praise_num.setText(String.valueOf(detailsBean.praiseNum));
            tv_praise_num.setTextColor(getResources().getColor(R.color.c_73716F));
            mAdapter.refresh(listData);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 用户信息变化时更新等级信息
     */
    class UserInfoChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only FLAG 4 is handled; other values, including a missing extra read as -1, are
            // ignored.
            int anInt = intent.getIntExtra("FLAG", -1);
            if (anInt == 4) {
                int userId = RouterLogin.getUserInfoService().getUser().getUserId();
                UserLevelInfoBean userInfoBeanNew = (UserLevelInfoBean) new UserLevelInfoBean().getCache();
                if (ListUtils.isEmpty(listData)) {
                    return;
                }
                DongTaiDetailsBean detailsBean = (DongTaiDetailsBean) listData.get(0);
                if (detailsBean != null) {
                    // Level fields are copied only when the post's author is the signed-in user;
                    // empty name-color or icon strings keep the old values, while userlevel is
                    // always overwritten.
                    if (detailsBean.userId == userId && userInfoBeanNew != null) {
                        if (!TextUtils.isEmpty(userInfoBeanNew.userLNameColorFlag)) {
                            detailsBean.userLNameColorFlag = userInfoBeanNew.userLNameColorFlag;
                        }
                        if (!TextUtils.isEmpty(userInfoBeanNew.userLevelNameIcon)) {
                            detailsBean.userLevelNameIcon = userInfoBeanNew.userLevelNameIcon;
                        }
                        detailsBean.userlevel = userInfoBeanNew.userlevel;
                        mAdapter.refresh(listData);
                    }
                }
            }
        }
    }
}
