/*
 * Shows a paged comment list for one activity and lets the user post a comment with text,
 * expressions and up to three pictures. On start the views are looked up, listeners are wired and
 * the first page is requested, in that order. Pull-to-refresh goes back to page 1, and scrolling
 * to the last row while paging is allowed requests the next page. List loads and comment posts
 * both return through the one callback from setNetWorkCallback, which tells them apart by request
 * tag. Posting first compresses the chosen pictures in a background task, whose begin, per-file
 * and finished callbacks collect the paths before the comment request is sent.
 */
package com.solnovio.service.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.base.frame.ActivityStack;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.dialog.DialogBottomSelect;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.permission.OnPermissionListener;
import com.dorvilin.base.permission.SoonPermission;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterOrder;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.photo.gallery.model.PhotoInfo;
import com.frame.photo.helper.OnTakePhotoCallBack;
import com.frame.photo.helper.TakePhoto;
import com.gyf.immersionbar.ImmersionBar;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.solnovio.service.R;
import com.solnovio.service.adapter.EventCommentNewAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.CommentPinterestBean;
import com.solnovio.service.oldBean.NewsVideoPinterestListBean;
import com.solnovio.service.oldView.AddImageListAdapter;
import com.solnovio.service.oldView.AddImageView;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldservice.CropImgAsyctask;
import com.solnovio.service.oldutils.FootBarHelper;
import com.solnovio.service.oldutils.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 活动--评论详情页面
 *
 */
@Route(path = "/service/activity_eventcomment")
public class EventCommentActivity extends BaseHomeActivity implements AdapterView.OnItemClickListener,
        AddImageView.OnAddListener, CropImgAsyctask.Listener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {

    /**
     * Pull-to-refresh container. While it is refreshing, load-more is blocked. Its spinner stops
     * when a list response arrives or when any request fails.
     */
    SwipeRefreshLayout swipe_action_layout;
    /**
     * Holds every page loaded so far. A page-1 response clears and refills it, later pages append
     * to it, and while paging the adapter is given this list.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> all_comments = new ArrayList<NewsVideoPinterestListBean.CommentListItem>();

    private View view_bottom;
    /**
     * Stays -1 when the intent carries no id. It is sent as "activetyId" for the list and as
     * "entityId" for a new comment.
     */
    public int activityId = -1;
    /**
     * 1-based page number sent as pageNo. It is raised before a load-more, stepped back when a
     * load-more fails, and reset to 1 by refresh and after a successful post.
     */
    public int PAGE_INDEX = 1;
    public int PAGE_SIZE = 10;

    private ExpressionEditText et_comment;
    private ImageView iv_emoji;
    private Button btn_publish;
    private Button btn_huifu;
    private Button bt_photo;
    private ImageView iv_zhezhao;
    private FrameLayout fl_photo;
    private FrameLayout fl_emogi;

    private EventCommentNewAdapter adapter;
    /**
     * Holds only the most recent page. On page 1 the adapter is handed this list rather than
     * all_comments.
     */
    private List<NewsVideoPinterestListBean.CommentListItem> the_comments;

    private FootBarHelper mFootBarView = null;

    // 页脚
    private View footBar;
    /**
     * Starts true, so the first load shows the progress dialog. Refresh and load-more set it to
     * false, and nothing sets it back.
     */
    private boolean isShowDialog = true;

    // 能否不断的加载事件
    private boolean canMessLoad = true;

    private ListView actualListView;

    private String topTitleContent;

    /**
     * True while the expression panel is the active input. It decides whether the next emoji tap
     * opens the panel or closes it.
     */
    private boolean isEmogiShow;
    private ExpressionShowFragment expressionShowFragment;

    private AddImageView mAddImage;
    private AddImageListAdapter mAdapter;
    private List<String> urls;
    /**
     * Upper bound on chosen pictures, used to work out how many more the picker may return.
     */
    private static int MAX_NUM = 3;//最大的图片个数

    /**
     * Built in SST_OnFinished from the compressed paths, so it stays null until the first
     * compression finishes.
     */
    private List<String> photoUrls;// 返回发表后压缩的图片相册的集合
    private CustomProgressDialog customProgressDialog;
    /**
     * Filled by SST_OnDataReady during compression. It is cleared when compression begins and
     * after a successful post.
     */
    private List<String> CompressUrls = new ArrayList<String>();

    /**
     * Read from the "onlineFlag" extra. When true, press_back may open the login route before
     * finishing.
     */
    private boolean isNotice = false; //序号广播的通知

    // =================================================逻辑===========================================================================//
    // ===========================================生命周期或重写方法=========================================// 

    @Override
    public String bindTitleBarText() {
        return "全部评论";
    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_pinterest_comment_list;
    }

    @Override
    public boolean isShowTitleBar() {
        return true;
    }

    @Override
    public boolean isShowTitleBarBack() {
        return true;
    }

    @Override
    public void onInitStart() {
        // initView must run first, because setListener and processLogic use the views it finds.
        // processLogic then sends the first list request.
        super.onInitStart();
        initView();
        setListener();
        processLogic();
    }

    @Override
    public void onBackPressed() {
        // press_back decides whether to open the login route, then finishes this screen before the
        // default back handling runs.
        press_back();
        super.onBackPressed();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the add-button entry, so the photo count is getCount() - 1. With three
        // photos the count is 4, 4 - 1 = 3 reaches the limit, and a toast stops further picking.
        if (position == 0) {
            if ((mAdapter.getCount()-1) >= 3) {
                shortToast("上传图片的最大数量是3");
                return;
            }
            onAdd();//选择图片
        } else {
            // The other positions are photos. Subtracting 1 turns the grid position into an index
            // in getPhotoPathList, since the add button occupies position 0.
            RouterOrder.jumpBigImg()
                    .withInt("mInitPosition", position-1)
                    .withStringArrayList("mImgUrls", mAdapter.getPhotoPathList())
                    .navigation(this);
        }
    }

    // ===========================================初始化方法=========================================// 
    public void initView() {
        actualListView = (ListView) findViewById(R.id.pull_refresh_list);

        // 表情
        fl_emogi = (FrameLayout) findViewById(R.id.fl_emogi);
        // 评论
        et_comment = (ExpressionEditText) findViewById(R.id.et_comment);

        iv_emoji = (ImageView) findViewById(R.id.iv_emoji);

        btn_publish = (Button) findViewById(R.id.btn_publish);

        btn_huifu = (Button) findViewById(R.id.btn_huifu);

        iv_zhezhao = (ImageView) findViewById(R.id.iv_zhezhao);

        bt_photo = (Button) findViewById(R.id.bt_photo);
        fl_photo = (FrameLayout) findViewById(R.id.fl_photo);

        isNotice = getIntent().getBooleanExtra("onlineFlag", false);

        //定义图片控件
        mAddImage = (AddImageView) findViewById(R.id.add_img);
        mAdapter = new AddImageListAdapter(this);
        mAddImage.setAdapter(mAdapter);

        // 界面刷新
        swipe_action_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_action_layout);
        swipe_action_layout.setColorSchemeColors(getResources().getColor(R.color.c_F39910));

        // ======================底座控件 begin=======================================
        footBar = LayoutInflater.from(this).inflate(R.layout.service_item_progressbar, null);
        // The footer row is added before any adapter is set and stays hidden until a load-more
        // begins.
        actualListView.addFooterView(footBar);
        mFootBarView = new FootBarHelper(footBar, this);
        mFootBarView.hideFooter();
        // ======================底座控件 end=========================================

        view_bottom = findViewById(R.id.view_bottom);
        ViewTools.GONE(view_bottom);
    }

    public void processLogic() {
        btn_huifu.setVisibility(View.GONE);
        btn_publish.setText("发表");

        Intent intent = getIntent();
        String temp = intent.getStringExtra("activityId");
        // A missing or empty extra becomes "-1", so parseInt never gets an empty string. A
        // non-numeric value would still make parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(temp)) {
            temp = "-1";
        }
        activityId = Integer.parseInt(temp); // 区别序号
        // When the string extra gave no id, the extras bundle is scanned for an "activityId" key
        // and that value is parsed instead.
        if (activityId == -1) {
            Bundle tempBundle = getIntent().getExtras();
            if (tempBundle != null) {
                Set<String> set = tempBundle.keySet();
                for (String string : set) {
                    if (string.equals("activityId")) {
                        temp = tempBundle.getString(string);
                        activityId = Integer.parseInt(temp); // 区别序号
                    }
                }
            }
        }

        topTitleContent = intent.getStringExtra("topTitleContent");
        // isShowDialog is still true here, so this first page request shows the progress dialog.
        postCommentList();
    }


    public void setListener() {

        mAddImage.setOnItemClickListener(this);

        mAddImage.setOnAddListener(this);

        iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                setEmojiconFragment();
            }
        });


        // 发布
        btn_publish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only users whose getCurrentOrgStatus is at least 2 may post; everyone else is
                // sent to the login route. Empty text only shows a toast, and ClickThrottle drops
                // rapid repeat taps so one tap starts one compression and post.
                if(RouterLogin.getUserInfoService().getCurrentOrgStatus() >=  2){
                    if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                        if(!ClickThrottle.isRapidClick()) {
                            commentsCreate( et_comment.getText().toString(), activityId);
                        }
                    } else {
                        shortToast("请输入评论内容！");
                    }
                }else{
                    RouterLogin.login().navigation();
                }

            }
        });

        et_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the input shows the iv_zhezhao mask and closes the photo and expression
                // panels. It also resets the emoji icon and flag, so the next emoji tap opens the
                // panel again.
                iv_zhezhao.setVisibility(View.VISIBLE);
                et_comment.setFocusable(true);
                et_comment.setFocusableInTouchMode(true);
                et_comment.requestFocus();
                // 隐藏回复按钮
                btn_huifu.setVisibility(View.GONE);

                btn_publish.setVisibility(View.VISIBLE);
                // 恢复到初始状态
                fl_photo.setVisibility(View.GONE);
                fl_emogi.setVisibility(View.GONE);
                isEmogiShow = false;
                iv_emoji.setImageResource(R.drawable.fabu_biaoqing_icon);
            }
        });

        iv_zhezhao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the mask closes both panels and the soft keyboard together.
                iv_zhezhao.setVisibility(View.GONE);
                fl_photo.setVisibility(View.GONE);
                fl_emogi.setVisibility(View.GONE);
                KeyBoardUtils.hiddenSoftInput(EventCommentActivity.this);
            }
        });

        bt_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                KeyBoardUtils.hiddenSoftInput(EventCommentActivity.this);
                // The photo panel is toggled from its current visibility. The keyboard and the
                // expression panel are closed first in either case.
                int v = fl_photo.getVisibility();
                fl_emogi.setVisibility(View.GONE);

                if (v == View.GONE) {
                    fl_photo.setVisibility(View.VISIBLE);
                } else {
                    fl_photo.setVisibility(View.GONE);
                }
            }
        });

        swipe_action_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes parseCommentList replace the list instead of
                // appending, and later loads run without the progress dialog.
                PAGE_INDEX = 1;
                isShowDialog = false;
                postCommentList();
            }
        });

        actualListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // When every row fits on screen, the visible count equals the total (the footer
                // row included), so load-more is turned off.
                if (visibleItemCount == totalItemCount) {
                    canMessLoad = false;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load-more runs only when scrolling stops, paging is allowed, the last row is
                // visible, an adapter exists and no refresh is running. For example, 10 comments
                // plus the footer give getCount() 11, so getLastVisiblePosition() must be 10.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && canMessLoad) {
                    if (actualListView.getCount() > 0 && actualListView.getLastVisiblePosition() == actualListView.getCount() - 1) {

                        if (adapter != null && !swipe_action_layout.isRefreshing()) {
                            if (NetUtils.isNetConnected()) {
                                isShowDialog = false;
                                mFootBarView.showFooter();
                                // The page index is raised before the request. onFailure lowers it
                                // again when this load fails.
                                PAGE_INDEX++;
                                postCommentList();
                            } else {
                                // When offline no request is sent and PAGE_INDEX is left
                                // unchanged, so the next scroll retries the same page.
                                mFootBarView.hideFooter();
                                shortToast("网络不可用");
                            }
                        }
                    }

                }
            }
        });

        //底部快捷栏--高度
        if (getImmersinBar() != null) {
            ImmersionBar mImmersionBar = getImmersinBar();
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.init();
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String requestTag) {

            }

            @Override
            public void onSuccess(String result, String requestTag) {

                // List loads and comment posts share this callback, and the request tag picks the
                // branch.
                if (requestTag == Constant.Event.EVENT_REPLYLIST) {
                    if (swipe_action_layout != null) {
                        swipe_action_layout.setRefreshing(false);
                    }
                    mFootBarView.hideFooter();
                    parseCommentList(result);

                } else if (requestTag == Constant.Event.EVENT_COMMENT) {

                    BaseDataBean bean = JsonUtil.parseDataObject(result, CommentPinterestBean.class);
                    // Code 100 means success, as in parseCommentList.
                    if (bean.code == 100) {
                        try {
                            photoUrls.clear(); //清除评论返回的URL -- 避免累积
                            CompressUrls.clear();//清除存储在SD卡中的URL
                            iv_zhezhao.setVisibility(View.GONE);
                            // Resets the picture grid to only the add-button entry. Indexes are
                            // removed from the highest down so that each lower index stays valid;
                            // for example, size 3 removes index 2 and then index 1. An empty grid
                            // instead gets a fresh add-button PhotoInfo at index 0.
                            int size = mAdapter.getDatas().size();
                            // 只保留位置0的添加按钮
                            if (size == 4) {
                                mAdapter.getDatas().remove(3);
                                mAdapter.getDatas().remove(2);
                                mAdapter.getDatas().remove(1);
                            }
                            if (size == 3) {
                                mAdapter.getDatas().remove(2);
                                mAdapter.getDatas().remove(1);
                            }
                            if (size == 2) {
                                mAdapter.getDatas().remove(1);
                            }
                            if (size == 0) {
                                mAdapter.getDatas().add(0, new PhotoInfo());
                            }
                            // Broadcasts "envent_bus_active_refresh" with no payload, for any
                            // EventBus subscriber that refreshes the activity.
                            EventBus.getDefault().post(new EventCenter<>("envent_bus_active_refresh", null));
                        } catch (Exception e) {
                            Log.e("size========", e.toString());
                        }
                        // Runs outside the try, so the grid is redrawn even when clearing threw
                        // partway through.
                        mAdapter.notifyDataSetChanged();

                        et_comment.setHint("说点什么吧");
                        et_comment.setText("");
                        shortToast(bean.msg);

                        fl_photo.setVisibility(View.GONE);

                        if (NetUtils.isNetConnected()) {
                            // Reloads from page 1 so the list is replaced rather than appended.
                            PAGE_INDEX = 1;
                            postCommentList();
                        }
                    } else {
                        // On a failure code only the server message is shown. The text and
                        // pictures stay, so the user can send again.
                        shortToast(bean.msg);
                    }

                }
            }

            @Override
            public void onLoading(float progress, String requestTag) {

            }

            @Override
            public void onFailure(String errorMsg, String requestTag) {
                // The refresh spinner is stopped. A failed load-more hides the footer and steps the
                // page index back so the same page is requested again.
                Log.e("MMM", "EVENT_REPLYLIST msg is " + errorMsg);
                if (swipe_action_layout != null) {
                    swipe_action_layout.setRefreshing(false);
                }
                // A failed first-page load or a failed post leaves PAGE_INDEX as it is.
                if (requestTag == Constant.Event.EVENT_REPLYLIST && PAGE_INDEX > 1) {
                    PAGE_INDEX--;
                    mFootBarView.hideFooter();
                }
            }

            @Override
            public void onCancelled(String msg) {

            }
        };
    }

    /** 评论列表*/
    private void parseCommentList(String result) {
        BaseDataBean bean = JsonUtil.parseDataObject(result, NewsVideoPinterestListBean.class);
        if (bean.code == 100) {
            try {
                // If data or comments is null, the exception thrown inside the try is only
                // printed, and the list is left unchanged.
                the_comments = ((NewsVideoPinterestListBean) bean.data).comments;
                if (the_comments.size() > 0) {
                    // Page 1 replaces all_comments with this page, hands the adapter the page
                    // itself and turns paging back on.
                    if (PAGE_INDEX == 1) {
                        all_comments.clear();
                        all_comments.addAll(the_comments);
                        if (adapter == null) {
                            adapter = new EventCommentNewAdapter(the_comments, this, actualListView);
                            actualListView.setAdapter(adapter);
                        } else {
                            adapter.setData(the_comments);
                        }
                        canMessLoad = true;
                    } else {
                        // Later pages append to all_comments, and the adapter gets the whole
                        // accumulated list. For example, a first page of 10 rows and a second of 4
                        // show 14 rows.
                        all_comments.addAll(the_comments);
                        if (adapter == null) {
                            adapter = new EventCommentNewAdapter(all_comments, this, actualListView);
                            actualListView.setAdapter(adapter);
                        } else {
                            adapter.setData(all_comments);
                        }
                    }
                } else {
                    // An empty page turns off load-more until a page-1 response turns it on again.
                    canMessLoad = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 评论列表*/
    private void postCommentList() {
        if (!TextUtils.isEmpty(Constant.Event.EVENT_REPLYLIST)) {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            // Parameter keys are sent exactly as written here.
            requestParams.put("activetyId", activityId);
            requestParams.put("pageSize", PAGE_SIZE);
            requestParams.put("pageNo", PAGE_INDEX);
            // The request tag is the same constant as the endpoint, which lets onSuccess and
            // onFailure match the response to this request.
            getNetRequestHelper(this).isShowProgressDialog(isShowDialog).
                    postRequest(Constant.Event.EVENT_REPLYLIST, requestParams, Constant.Event.EVENT_REPLYLIST);
        }
    }

    // ================================评论===========================================================// 

    // -----------------------------------------comments--------------------------------------------------------------------------------------
    // 评论
    private void commentsCreate( String content , int id) {
        if (NetUtils.isNetConnected()) {
            // The picked paths are handed to CropImgAsyctask, which reports back through the SST_
            // callbacks on this activity. The comment itself is sent only from SST_OnFinished.
            urls = mAdapter.getPhotoPathList();
            AsyncTask<Object, String, Boolean> mCropImgTask = new CropImgAsyctask(this, this,true);
            // From API 11 onward the task runs on the thread pool, so it does not wait behind
            // other AsyncTasks on the default serial executor.
            if (Build.VERSION.SDK_INT >= 11) {
                mCropImgTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, urls);
            } else {
                mCropImgTask.execute(urls);
            }
        } else {
            shortToast("网络未连接或不可用");
        }
    }

    @Override
    public void SST_OnBegin() {
        // Each run clears the earlier paths and creates and shows a new progress dialog.
        CompressUrls.clear();
        customProgressDialog = new CustomProgressDialog(this);

        if (!customProgressDialog.isShowing()) {
            customProgressDialog.show();
        }
    }

    @Override
    public void SST_OnDataReady(String file) {
        // Null or empty file names are skipped, so CompressUrls holds only real paths.
        if (file == null || (file != null && file.equals(""))) {
        } else {
            CompressUrls.add(file);
        }
    }

    @Override
    public void SST_OnFinished(boolean isSuccess) {
        // The dialog is dismissed whatever the outcome. When compression fails, nothing is posted
        // and no message is shown.
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
        }
        if (isSuccess) {
            photoUrls = new ArrayList<>();
            if (CompressUrls != null && CompressUrls.size() > 0) {
                for (int i = 0; i < CompressUrls.size(); i++) {
                    String s = CompressUrls.get(i);
                    if (s.contains("file://")) {
                        s = s.replace("file://", "");//去除网址开头   file://
                    }
                    photoUrls.add(s);
                }
            }
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("entityId", activityId);
            requestParams.put("upload", photoUrls);
            Log.e("photoUrls", "" + photoUrls.size());
            // Text of 250 characters or more is rejected after compression has already run, so 249
            // is the longest comment accepted.
            if (et_comment.getText().toString().length() >= 250) {
                shortToast("评论内容不能超过250个字符");
                return;
            }
            // The text is read again at send time, not taken from the content argument passed to
            // commentsCreate.
            requestParams.put("content", et_comment.getText().toString());
            Log.e("requestParams---", et_comment.getText().toString());
            getNetRequestHelper(EventCommentActivity.this).postRequest(Constant.Event.EVENT_COMMENT, requestParams, Constant.Event.EVENT_COMMENT);
        }
    }

    //添加图片的点击事件
    @Override
    public void onAdd() {
        addPic();
    }

    /**
     * 添加图片
     */
    private void addPic() {
        // Both menu items use id 1. Each asks for camera and storage permission first, and a
        // denial or cancel does nothing.
        DialogBottomSelect.MenuItem item1 = DialogBottomSelect.MenuItem.create(1, "拍照")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                        // 拍照
                        SoonPermission.with(EventCommentActivity.this).camera().storage()
                                .setPermissionListener(new OnPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        startActionCamera();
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
                });
        DialogBottomSelect.MenuItem item2 = DialogBottomSelect.MenuItem.create(1, "从手机相册选择")
                .setOnClickListener(new DialogBottomSelect.OnMenuItemClickCallBack() {
                    @Override
                    public void onMenuItemClick(DialogBottomSelect.MenuItem item) {
                        //从相册
                        SoonPermission.with(EventCommentActivity.this).storage().camera()
                                .setPermissionListener(new OnPermissionListener() {
                                    @Override
                                    public void onGranted() {
                                        takePhoto();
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
                });

        DialogBottomSelect.create(getSupportFragmentManager())
                .insert(item1)
                .insert(item2)
                .show();
    }

    /**
     * 拍照后选择框
     */
    private void startActionCamera() {
        // When the grid is empty there is no add button to subtract. Otherwise one entry is the
        // add button, so with one photo the size is 2, realCount is 1, and the picker may return 3
        // - 1 = 2.
        int realCount = 0;
        if (mAdapter.getCount() == 0) {//空数据判断
            realCount = mAdapter.getDatas().size();
        } else {
            realCount = mAdapter.getDatas().size() - 1;
        }
        int size = MAX_NUM - realCount;//相机拍照可进行的选择数量
        // The camera path passes the current PhotoInfo entries to the picker as its filter list.
        TakePhoto.of(this)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnablePreview(true)
                .setEnableRotate(true)
                .setSize(size)
                .setFilterFlag(true)
                .setFilterPhotoList(mAdapter.getDatas())
                .setCallBack(new OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(List<PhotoInfo> photoInfos) {
                        // If the grid was empty, an add-button entry is put first, so position 0
                        // keeps its add role.
                        if (mAdapter.getCount() == 0) {
                            photoInfos.add(0, new PhotoInfo());
                        }
                        mAdapter.addAll(photoInfos);
                    }

                    @Override
                    public void takeFaile(String msg) {

                    }

                    @Override
                    public void takeCancel() {

                    }
                })
                .takeCamera();
    }
    /**
     * 选择图库之后的选择框
     */
    private void takePhoto() {
        int realCount = 0;
        if (mAdapter.getCount() == 0) {//空数据判断
            realCount = mAdapter.getDatas().size();
        } else {
            realCount = mAdapter.getDatas().size() - 1;
        }
        int size = MAX_NUM - realCount;//可进行的选择数量
        // The album path passes the current photo paths as its filter list instead of the
        // PhotoInfo entries.
        TakePhoto.of(this)
                .setEnableEdit(true)
                .setEnableCrop(true)
                .setEnablePreview(true)
                .setEnableRotate(true)
                .setSize(size)
                .setFilterFlag(true)
                .setFilterList(mAdapter.getPhotoPathList())
                .setCallBack(new OnTakePhotoCallBack() {
                    @Override
                    public void takeSuccess(List<PhotoInfo> photoInfos) {
                        if (mAdapter.getCount() == 0) {
                            photoInfos.add(0, new PhotoInfo());
                        }
                        mAdapter.addAll(photoInfos);
                    }

                    @Override
                    public void takeFaile(String msg) {

                    }

                    @Override
                    public void takeCancel() {

                    }
                })
                .selectMulitePhoto();
    }

    /**
     * 选择表情的用户点击
     */
    @Override
    public void expressionClick(String name) {
        // Inserts the named expression into the comment input.
        ExpressionShowFragment.input(et_comment, name);
    }

    /**
     * The photo panel is always closed first. A second tap while the expression panel is showing
     * hides it and resets the icon through showJianPan.
     */
    private void setEmojiconFragment() {
        if (fl_photo != null) {
            fl_photo.setVisibility(View.GONE);
        }
        if (isEmogiShow) {
            showJianPan();
            return;
        }
        KeyBoardUtils.hiddenSoftInput(EventCommentActivity.this);
        replaceEmogi();
        iv_emoji.setImageResource(R.drawable.fabu_jainpan_icon);
        isEmogiShow = true;
        // The panel becomes visible 300 ms after the keyboard hide request rather than at the same
        // moment.
        iv_emoji.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_emoji.setVisibility(View.VISIBLE);
                fl_emogi.setVisibility(View.VISIBLE);
            }
        }, 300);
    }

    private void replaceEmogi() {
        // A single fragment instance is reused, and each opening replaces the content of fl_emogi
        // with it.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emogi, expressionShowFragment);
        transaction.commit();
    }

    private void showJianPan() {
        fl_emogi.setVisibility(View.GONE);
        KeyBoardUtils.hiddenSoftInput(EventCommentActivity.this);
        // Clearing the flag makes the next emoji tap open the expression panel again.
        isEmogiShow = false;
        iv_emoji.setImageResource(R.drawable.fabu_biaoqing_icon);
    }

    @Override
    public void expressionDeleteClick(View v) {
        // Removes content from the comment input through the expression helper.
        ExpressionShowFragment.delete(et_comment);
    }

    private void press_back(){
        // When isNotice is set and ActivityStack reports no activities, the login route is opened
        // before finishing. In every other case the screen just finishes.
        if(isNotice){
            if(ActivityStack.create().getCount() == 0){
                RouterLogin.login().navigation();
                finish();
            }else{
                finish();
            }
        }else{
            finish();
        }
    }
}
