/*
 * Screen for composing a community post in one of three modes, chosen by the intent action: a new
 * post with a photo grid, a share of outside content, or a forward of an existing post.
 * onInitStart runs setup in a fixed order: views are bound, the action picks the layout and loads
 * the YiJiaSendBean, listeners are attached, saved state (text, topics, photos, privacy) is
 * applied, and a gallery or camera launch may fire. When the user sends, the bean is refilled from
 * the editor, the privacy and comment toggles and the photo adapter, handed to an upload request,
 * and the screen closes. A global layout listener and the emoji button size the emoji panel to the
 * measured soft keyboard height, so the panel and the keyboard can take each other's place.
 */
package com.solnovio.service.activity.community;

import com.galdavo.jianxiexpression.topic.Topic;
import com.galdavo.jianxiexpression.topic.TopicText;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmetor.utils.ClickThrottle;
import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.gyf.immersionbar.ImmersionBar;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.emojicon.EmojiTagParser;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.galdavo.jianxiexpression.widget.ExpressionTextView;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.adapter.SendDongTaiAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.constant.ShareConstant;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.http.old.UploadRequest;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.DongTaiDetailsBean;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldView.CustomGridView;
import com.solnovio.service.oldView.SelectableRoundedImageView;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.service.oldservice.UploadServiceBroadcastReceiver;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;
import com.solnovio.service.router.InnerServiceRouter;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/service/activity_send_dong_tai")
public class SendDongTaiActivity extends BaseHomeActivity implements View.OnClickListener, ExpressionGridFragment.ExpressionClickListener,
        ExpressionGridFragment.ExpressionDeleteClickListener {

    /**
     * Values read from the GO_WHAT extra by initGoWaht: PICK_PHOTO opens the photo picker and
     * PHOTOGRAPH opens the camera as soon as a new-post screen is set up.
     */
    public static final int PHOTOGRAPH = 111;
    public static final int PICK_PHOTO = 112;
    /**
     * 发布新的动态
     */
    public static final String SEND_NEW_ACTION = "SEND_NEW_ACTION";
    /**
     * 分享给好友
     */
    public static final String SHARE_ACTION = "SHARE_ACTION";
    /**
     * 转发
     */
    public static final String FORWARD_ACTION = "forward_action";
    /**
     * 传的数据
     */
    public static final String _DATA = "ShareData";
    public static final String IS_NEED_RETRY = "is_need_retry";
    public static final String IS_NEED_DELETE = "is_need_delete";

    /**
     * Root layout. A touch on it hides the keyboard, and its global layout passes drive keyboard
     * detection and emoji panel sizing.
     */
    private RelativeLayout rl_root;
    /**
     * In forward mode shows the quoted post's text; in goods share mode (type 2) shows the price
     * instead.
     */
    private ExpressionTextView tv_share_content;

    /**
     * Shows the original author's name on forward, or the share title on share; it is clickable
     * only in forward mode.
     */
    private TextView tv_src_post_nikename;
    /**
     * Photo grid, shown only for new posts; share and forward hide it.
     */
    private CustomGridView gv_send_pic;
    private ExpressionEditText et_send_content;
    private SelectableRoundedImageView iv_share_pic;

    private LinearLayout ll_private;
    private LinearLayout ll_comment;
    private FrameLayout fl_share_content;
    private ImageView iv_private;
    private ImageView iv_comment;
    private ImageView iv_emogi;
    /**
     * 选择话题控件
     */
    private LinearLayout iv_topic;
    /**
     * Wrapper of the emoji area; a back press hides it together with fl_emogi.
     */
    private RelativeLayout ll_emogi;
    private TextView tv_send;

    /**
     * 是否私密
     */
    private boolean isPrivate = false;
    /**
     * 布局中的表情显示
     */
    private FrameLayout fl_emogi;
    /**
     * Created only by setUpSendNew, so it stays null in share and forward mode; checkSend,
     * inflateSendData, initGoWaht and initState's photo step depend on that.
     */
    private SendDongTaiAdapter sendDongTaiAdapter;
    /**
     * Bean that is uploaded. It comes from the intent extra, or from the cached draft for new
     * posts, or is created in inflateSendData when still null at send time.
     */
    private YiJiaSendBean yiJiaSendBean;
    /**
     * Matches upload callbacks to this screen's upload by comparing the request part of the upload
     * id with uuid. An error or a non-success response closes the progress dialog, and a success
     * closes the screen.
     */
    UploadServiceBroadcastReceiver uploadServiceBroadcastReceiver = new UploadServiceBroadcastReceiver() {
        @Override
        public void onError(final String uploadId, String exception) {
            // Ids from other uploads do not contain the send URL and are ignored.
            if (uploadId.contains(Constant.InformationUrl.SEND_DONGTAI_URL)) {
                // The send URL is cut out and the rest split on '#'; for example an id of the URL
                // followed by "abc#2" yields "abc", which must equal uuid.
                String[] arr = uploadId.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
                String curUuid = arr[0];
                if (!TextUtils.isEmpty(uuid) && uuid.equals(curUuid)) {
                    dismissDialog();

                }
            }
        }

        @Override
        public void onCompleted(final String uploadId, String serverResponse, Serializable data) {

            if (uploadId.contains(Constant.InformationUrl.SEND_DONGTAI_URL)) {
                String[] arr = uploadId.replace(Constant.InformationUrl.SEND_DONGTAI_URL, "").split("#");
                String curUuid = arr[0];
                if (!TextUtils.isEmpty(uuid) && uuid.equals(curUuid)) {
                    // An empty server response leaves the dialog as it is; only a parsed response
                    // is judged.
                    if (!TextUtils.isEmpty(serverResponse)) {
                        BaseDataBean<DongTaiDetailsBean> responBean = JsonUtil.parseDataObject(serverResponse,
                                DongTaiDetailsBean.class);
                        // Success means code 100 with a non-null data object; anything else only
                        // dismisses the dialog.
                        if (responBean.code == 100 && responBean.data != null) {
                            doSendOver();
                        } else {
                            dismissDialog();

                        }
                    }
                }
            }

        }
    };
    /**
     * Ordered broadcast action sent by doSendOver when the screen was opened with IS_GO_HOME set
     * to true.
     */
    public static final String SEND_DONG_TAI_2_GO_HOME_ACTION = "send_dong_tai_2_go_home";
    public static final String GO_WHAT = "second_level_go_what";
    public static final String IS_GO_HOME = "go_home";
    private boolean needComment = true;// 是否开启评论
    /**
     * Raw data for a new post: the intent extra when it is a YiJiaSendBean, otherwise the cached
     * draft, which may be null.
     */
    Serializable CacheyiJiaShareBean;
    /**
     * True while the emoji panel occupies the keyboard's area. While it is true, the layout
     * listener does not collapse the panel when the keyboard hides.
     */
    private boolean isEmogiShow;
    private View line_comment;
    /**
     * Last measured keyboard height in pixels, reused as the emoji panel's height; it stays 0
     * until the keyboard has been seen once.
     */
    private int supportSoftInputHeight;
    private boolean keyboardShown;
    private TextView tvHuati;
    public static final String SEND_CHANGE_CURRENT_AUTH_STATE_VIEW = "send_change_current_auth_state_view";
    private TextView tvChoiceHuati;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * Copied from the incoming bean's needArtwork and written back into it by inflateSendData.
     */
    public boolean isArt;

    /**
     * Id returned by startUpload; the upload receiver compares it with the request part of each
     * callback's upload id.
     */
    private String uuid;
    private CustomProgressDialog customProgressDialog;
    private TextView tv_content_length;
    private LinearLayout ll_active;
    private TextView tv_actives;
    private ImageView tv_cancel;
    private int type = 0; //1活动 2商品
    /**
     * Filled by getShareData with a currency sign prefix and shown only in goods share mode.
     */
    private String price = "";

    /**
     * Keyboard height is the root view's height minus the bottom of the visible frame, less the
     * navigation bar when one exists. Example: a 2340 px root and a visible bottom at 1500 give
     * 840 px; with a 120 px navigation bar the result is 720 px.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        /**
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        /**
         * 获取屏幕的高度
         */
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();

        Log.e("log", "screenHeight" + screenHeight);
        /**
         * 计算软键盘高度
         */
        int softInputHeight = screenHeight - r.bottom;
        Log.e("log", "r.bottom" + r.bottom);
        // 有虚拟按键栏时减去其高度
        if (KeyBoardUtils.hasNavBar(this)) {
            // Without this subtraction the navigation bar's height would be counted as keyboard,
            // making the emoji panel too tall.
            softInputHeight = softInputHeight - KeyBoardUtils.getNavigationBarHeight(this);
        }
        return softInputHeight;
    }


    /**
     * The keyboard counts as shown when the root's bottom lies more than 100 dp below the visible
     * frame's bottom. At density 3 the threshold is 300 px, so a 250 px gap such as a navigation
     * bar reads as hidden, while an 800 px gap reads as shown.
     */
    private boolean isKeyboardShown(View rootView) {
        final int SOFT_KEY_BOARD_MIN_HEIGHT = 100;

        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        /* heightDiff = rootView bottom - r.bottom */
        int heightDiff = rootView.getBottom() - r.bottom;

        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEY_BOARD_MIN_HEIGHT * dm.density;

        return isKeyboardShown;
    }

    private void addTextChangedListener() {

        // Every edit re-checks whether sending is allowed and writes the current length followed
        // by a slash into the counter.
        et_send_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                checkSend();
                tv_content_length.setText(s.length() + "/");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * 可以发送
     */
    private void canSend() {
        tv_send.setEnabled(true);
    }

    /**
     * 如果是特定机构则直接私密，不可以点击
     * @return true代表是该机构，否则正常
     */
    private boolean checkJLH() {
        // When ServiceUtils.isJunLinHui() returns true, privacy is forced on, the toggle is
        // redrawn, and the toggle is made unclickable and hidden. Several setup paths call this
        // more than once; repeated calls leave the same state.
        boolean isJunLinHui = ServiceUtils.isJunLinHui();
        if (isJunLinHui) {
            isPrivate = true;
            checkPrivate();
            ll_private.setClickable(false);
            ll_private.setVisibility(View.GONE);
        }
        return isJunLinHui;
    }

    /**
     * 改变当前的是否评论模式
     */
    private void checkNeedComment() {
        // needComment starts true, so the highlighted icon is the default; the value ends up in
        // isComment.
        if (needComment) {
            iv_comment.setImageResource(R.drawable.htgouxuan_icon_highlight);
        } else {
            iv_comment.setImageResource(R.drawable.htgouxuan_icon_normal);
        }
    }

    /**
     * 改变当前的是否私密模式
     */
    private void checkPrivate() {
        if (isPrivate) {
            iv_private.setImageResource(R.drawable.htgouxuan_icon_highlight);
        } else {
            iv_private.setImageResource(R.drawable.htgouxuan_icon_normal);
        }
    }

    /**
     * Forces the post private when the bean sets forcePrivate, when its source maps to GAME or
     * NOTICE, or when checkJLH returns true. source is used as an index into ShareSource.values(),
     * so it must be a valid ordinal. The || stops early, so checkJLH runs here only when the
     * earlier tests fail; initState calls it again in every case.
     */
    private void checkSource(YiJiaSendBean bean) {
        // 如果是游戏动态 默认私密，不能修改
        if (bean.forcePrivate
                || ShareConstant.ShareSource.values()[bean.source] == ShareConstant.ShareSource.GAME
                || ShareConstant.ShareSource.values()[bean.source] == ShareConstant.ShareSource.NOTICE
                || checkJLH()) {
            isPrivate = true;
            checkPrivate();

            // The toggle is locked but stays visible, unless checkJLH has already hidden it.
            ll_private.setClickable(false);
        }
    }

    /**
     * 请求网络失败取消对话框
     */
    private void dismissDialog() {
        // Nothing happens when no dialog was created; an exception thrown while dismissing is
        // ignored.
        if (customProgressDialog != null) {
            try {
                customProgressDialog.dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * finish only schedules the screen's destruction, so the go-home broadcast below is still
     * sent.
     */
    private void doSendOver() {
        finish();
        if (getIntent().getBooleanExtra(IS_GO_HOME, false)) {
            Intent mI = new Intent();
            mI.setAction(SEND_DONG_TAI_2_GO_HOME_ACTION);
            sendOrderedBroadcast(mI, null);
        }
    }

    /**
     * Forward entry point. It returns without navigating when loginSign() or nickHeadSign()
     * returns true; otherwise it opens this screen with FORWARD_ACTION and the bean.
     */
    public static void goSendDongTaiActivity4Forward(Activity context, YiJiaSendBean yiJiaSendBean) {
        if (RouterLogin.getUserSignService().loginSign() || RouterLogin.getUserSignService().nickHeadSign()) {
            return;
        }
        EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.FORWARD_ACTION)
                .withSerializable(SendDongTaiActivity._DATA, yiJiaSendBean)
                .navigation(context);
    }

    /**
     * Passes a null bean. initData's instanceof check then fails, and the cached draft is loaded
     * instead.
     */
    public static void goSendDongTaiActivity4New(Activity context, boolean isGoHome, int second_level_go_what) {
        goSendDongTaiActivity4New(context, isGoHome, second_level_go_what, null);
    }

    /**
     * Only the login check guards this path. GO_WHAT carries PICK_PHOTO or PHOTOGRAPH to start
     * picking an image at once.
     */
    public static void goSendDongTaiActivity4New(Activity context, boolean isGoHome, int second_level_go_what, YiJiaSendBean yiJiaSendBean) {
        if (RouterLogin.getUserSignService().loginSign()) {
            return;
        }
        EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SEND_NEW_ACTION)
                .withBoolean(SendDongTaiActivity.IS_GO_HOME, isGoHome)
                .withSerializable(SendDongTaiActivity._DATA, yiJiaSendBean)
                .withInt(SendDongTaiActivity.GO_WHAT, second_level_go_what)
                .navigation(context);
    }

    /**
     * Share entry point. It does no sign check and passes no starting activity to navigation().
     */
    public static void goSendDongTaiActivity4Share(YiJiaSendBean yiJiaSendBean) {
        EasyRouter.build("/service/activity_send_dong_tai")
                .withAction(SendDongTaiActivity.SHARE_ACTION)
                .withSerializable(SendDongTaiActivity._DATA, yiJiaSendBean)
                .navigation();
    }


    /**
     * Fills the bean just before upload. isShow is "1" when private and "0" otherwise, and
     * isComment is "1" when comments are on. Content is the editor's plain text as produced by the
     * topic handler. Photos come from the adapter, or are an empty list in share and forward mode
     * where no adapter exists.
     */
    private void inflateSendData() {
        String content = TopicText.toPlainText(et_send_content.getTopicHandler());
        if (yiJiaSendBean == null) {
            yiJiaSendBean = new YiJiaSendBean();
        }
        if (isPrivate) {
            yiJiaSendBean.isShow = "1";
        } else {
            yiJiaSendBean.isShow = "0";
        }
        if (needComment) {
            yiJiaSendBean.isComment = "1";
        } else {
            yiJiaSendBean.isComment = "0";
        }
        yiJiaSendBean.content = content;
        yiJiaSendBean.isNeedUpload = true;
        if (sendDongTaiAdapter != null) {
            yiJiaSendBean.uploadPhoto = sendDongTaiAdapter.getImageUrls();
        } else {
            yiJiaSendBean.uploadPhoto = new ArrayList<String>();
        }
        // 不能更改的部分要重置
        if (getIntent().getAction().equals(FORWARD_ACTION)) {
            yiJiaSendBean.sharePicture = null;
            yiJiaSendBean.shareTitle = null;
        }
        yiJiaSendBean.needArtwork = isArt;
    }

    /**
     * The intent action decides the mode. A null or unknown action sets up no mode, leaving
     * yiJiaSendBean and the adapter null.
     */
    private void initData() {

        // 根据action区分 发布、分享、转发
        String action = getIntent().getAction();

        if (action == null) {
            return;
        }

        switch (action) {
            // 转发
            case FORWARD_ACTION:
                yiJiaSendBean = (YiJiaSendBean) getIntent().getSerializableExtra(_DATA);

                if (yiJiaSendBean != null) {
                    setUpForward(yiJiaSendBean);
                    // 需要检验是否可以选择
                    checkSource(yiJiaSendBean);
                }
                break;
            case SHARE_ACTION:
                yiJiaSendBean = (YiJiaSendBean) getIntent().getSerializableExtra(_DATA);

                if (yiJiaSendBean != null) {
                    setUpShare(yiJiaSendBean);
                    checkSource(yiJiaSendBean);
                }
                break;
            // 发布
            case SEND_NEW_ACTION:
                // An intent bean takes priority over the draft saved under
                // CACHE_NAME_YIJIASHAREBEAN. Either value may be null; setUpSendNew still builds
                // the photo grid.
                if (getIntent().hasExtra(_DATA)
                        && getIntent().getSerializableExtra(_DATA) instanceof YiJiaSendBean) {
                    CacheyiJiaShareBean = getIntent().getSerializableExtra(_DATA);
                } else {
                    CacheyiJiaShareBean = SpHelper.getConfig().readObject(CACHE_NAME_YIJIASHAREBEAN, YiJiaSendBean.class);
                }
                setUpSendNew(CacheyiJiaShareBean);
                break;

        }

    }

    /**
     * Attaches the shared click handler. The quoted post card and author name get it only in
     * forward mode, since they link to the original post and its author.
     */
    private void initEvent() {
        et_send_content.setOnClickListener(this);
        ll_private.setOnClickListener(this);
        ll_comment.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        iv_emogi.setOnClickListener(this);
        iv_topic.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // 转发
        if (getIntent().getAction().equals(FORWARD_ACTION)) {
            fl_share_content.setOnClickListener(this);
            tv_src_post_nikename.setOnClickListener(this);
        }

        setRootOnTouchListener();
        addTextChangedListener();
        setListenerToRootView();
    }

    /**
     * Works only in new-post mode, because the adapter exists only there; the default of -1
     * matches neither case.
     */
    private void initGoWaht() {
        if (sendDongTaiAdapter == null) {
            return;
        }
        switch (getIntent().getIntExtra(GO_WHAT, -1)) {
            case PICK_PHOTO:
                sendDongTaiAdapter.selectePhoto();
                break;
            case PHOTOGRAPH:
                sendDongTaiAdapter.startActionCamera();
                break;

        }
    }

    /**
     * Applies the bean's saved state to the views: text with its topics, the cursor at the start
     * on forward and at the end otherwise, photos, and privacy from isShow. An isShow other than
     * "0" or "1" keeps the current setting. checkSource runs after isShow, so forced privacy wins
     * over the saved value. The send button is evaluated last, once text and photos are in place.
     */
    private void initState() {
        if (yiJiaSendBean != null) {
            // With a bean present, the keyboard is requested visible and the window pans instead
            // of resizing.
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                            | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            if (!TextUtils.isEmpty(yiJiaSendBean.content)) {

                ServiceUtils.setFilterContent(et_send_content, yiJiaSendBean.content, false);
                et_send_content.getTopicHandler().addTopics(yiJiaSendBean.topicList);
                if (getIntent().getAction().equals(FORWARD_ACTION)) {
                    et_send_content.setSelection(0);
                } else {
                    et_send_content.setSelection(et_send_content.getText().toString().length());
                }


            }

            if (yiJiaSendBean.uploadPhoto != null && yiJiaSendBean.uploadPhoto.size() > 0) {
                // Reached only when the bean carries photos, which expects the adapter that
                // new-post mode creates.
                sendDongTaiAdapter.addDataAll(yiJiaSendBean.uploadPhoto);
            }


            if (!TextUtils.isEmpty(yiJiaSendBean.isShow)) {
                if (yiJiaSendBean.isShow.equals("0")) {
                    isPrivate = false;
                } else if (yiJiaSendBean.isShow.equals("1")) {
                    isPrivate = true;
                }
                checkPrivate();
            }
            checkSource(yiJiaSendBean);
        }

        checkJLH();
        checkSend();
    }

    /**
     * Binds every view the other setup steps write to, so it must run first. The status bar spacer
     * is sized by ImmersionBar when the base class provides one.
     */
    private void initView() {

        View view_empty = findViewById(R.id.view_empty);
        if (getImmersinBar() != null) {
            ImmersionBar immersionBar = getImmersinBar();
            immersionBar.statusBarView(view_empty);
            immersionBar.init();
        }

        gv_send_pic = (CustomGridView) findViewById(R.id.gv_send_pic);

        tv_share_content = (ExpressionTextView) findViewById(R.id.tv_share_content);
        tv_src_post_nikename = (TextView) findViewById(R.id.tv_src_post_nikename);
        et_send_content = (ExpressionEditText) findViewById(R.id.et_send_content);
        fl_share_content = (FrameLayout) findViewById(R.id.fl_share_content);
        iv_share_pic = (SelectableRoundedImageView) findViewById(R.id.iv_share_pic);

        ll_private = (LinearLayout) findViewById(R.id.ll_private);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        iv_private = (ImageView) findViewById(R.id.iv_private);
        iv_comment = (ImageView) findViewById(R.id.iv_comment);
        ll_emogi = (RelativeLayout) findViewById(R.id.ll_emogi);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        fl_emogi = (FrameLayout) findViewById(R.id.fl_emogi);
        tv_cancel = (ImageView) findViewById(R.id.tv_cancel);
        iv_emogi = (ImageView) findViewById(R.id.iv_emogi);
        iv_topic = (LinearLayout) findViewById(R.id.iv_topic);
        tv_send = (TextView) findViewById(R.id.tv_send);

        line_comment = findViewById(R.id.line_comment);
        tvHuati = (TextView) findViewById(R.id.tv_huati);
        ll_active = (LinearLayout) findViewById(R.id.ll_active);
        tv_actives = (TextView) findViewById(R.id.tv_actives);

        tvChoiceHuati = (TextView) findViewById(R.id.tv_choice_huati);
        tv_content_length = (TextView) findViewById(R.id.tv_content_length);

        iv_share_pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv_share_pic.setCornerRadiiDP(10, 10, 10, 10);


    }

    /**
     * 不可以发送
     */
    private void noCanSend() {
        tv_send.setEnabled(false);
    }

    /**
     * 将布局中的键盘表情布局替换成显示表情布局
     */
    private void replaceEmogi() {
        // Gives the panel the last measured keyboard height, so swapping the keyboard for the
        // emoji grid keeps the layout in place. The fragment is created once and reused on later
        // swaps.
        isEmogiShow = true;
        fl_emogi.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) fl_emogi.getLayoutParams();
        Params.height = supportSoftInputHeight;
        fl_emogi.setLayoutParams(Params);
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
        }

        // 把表情面板放入fl_emogi
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.fl_emogi, expressionShowFragment);
        transaction.commit();
    }

    /**
     * On each layout pass: if the keyboard is shown and the panel height is 0, the keyboard is
     * measured and its height reserved for the panel. If the keyboard is hidden and emoji are not
     * showing, the panel collapses to 0 and the emoji icon is reset. While emoji are showing, the
     * panel keeps its height.
     */
    private void setListenerToRootView() {

        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(rl_root);
                Log.e("log", "keyboardShown:" + keyboardShown);
                if (fl_emogi == null || ll_emogi == null) {
                    return;
                }
                RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) fl_emogi
                        .getLayoutParams();
                if (keyboardShown) {
                    // The measurement happens only while the height is 0, so it is taken again
                    // after each collapse, not on every layout pass.
                    if (Params.height == 0) {
                        supportSoftInputHeight = getSupportSoftInputHeight();
                        Params.height = supportSoftInputHeight;
                        fl_emogi.setLayoutParams(Params);
                        isEmogiShow = false;
                        rl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        fl_emogi.setVisibility(View.VISIBLE);
                        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(this);
                    }
                } else {
                    if (isEmogiShow) {

                    } else {
                        iv_emogi.setImageResource(R.drawable.biaoqing_icon_normal);
                        if (Params.height != 0) {
                            Params.height = 0;
                            fl_emogi.setLayoutParams(Params);
                            fl_emogi.setVisibility(View.VISIBLE);
                            fl_emogi.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });
    }

    private void setRootOnTouchListener() {
        rl_root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent motionevent) {
                // Returns false, so the touch is not consumed and child views still receive it.
                KeyBoardUtils.hiddenSoftInput(SendDongTaiActivity.this);
                return false;
            }
        });
    }

    /**
     * 初始化转发
     *
     * @param yiJiaSendBean
     */
    private void setUpForward(YiJiaSendBean yiJiaSendBean) {
        gv_send_pic.setVisibility(View.GONE);
        fl_share_content.setVisibility(View.VISIBLE);
        tv_src_post_nikename.setVisibility(View.VISIBLE);
        tv_share_content.setTextColor(getResources().getColor(R.color.grey8));
        tv_share_content.setTextSize(12);
        if (yiJiaSendBean.srcPostBean != null && !TextUtils.isEmpty(yiJiaSendBean.srcPostBean.forwardContent)) {
            SpannableString content = new SpannableString(Html.fromHtml(EmojiTagParser.parseEmojiTags(yiJiaSendBean.srcPostBean.forwardContent)));
            ServiceUtils.hyperlinkGoSoonWebView(content);
            tv_share_content.setText(TopicText.highlight(content.toString(), new TopicText.TopicClickListener<Topic>() {

                @Override
                public void onClickTopic(Topic topic) {
                }

                @Override
                public int topicTagColor() {
                    return Color.parseColor("#888888");
                }
            }));
        }
        if (yiJiaSendBean.srcPostBean != null && !TextUtils.isEmpty(yiJiaSendBean.srcPostBean.userName)) {
            tv_src_post_nikename.setText(yiJiaSendBean.srcPostBean.userName);
        }

        if (yiJiaSendBean.srcPostBean != null && !TextUtils.isEmpty(yiJiaSendBean.srcPostBean.headPic)) {
            DrawableRequestBuilder<String> builder = Glide.with(this).load(yiJiaSendBean.srcPostBean.headPic);
            builder.placeholder(R.drawable.empty_photo);
            builder.error(R.drawable.empty_photo);
            builder.into(iv_share_pic);
        }
    }

    /**
     * 初始化发布
     *
     * @param data
     */
    private void setUpSendNew(Serializable data) {
        // Null or non-bean data leaves yiJiaSendBean null until inflateSendData creates one at
        // send time. A topic event carried by the bean is inserted into the editor.
        if (data != null && data instanceof YiJiaSendBean) {
            yiJiaSendBean = (YiJiaSendBean) data;
            isArt = yiJiaSendBean.needArtwork;
            if (yiJiaSendBean.getTopicEvent() != null) {
                et_send_content.getTopicHandler().insertTopic(yiJiaSendBean.getTopicEvent());
            }
        }
        // New posts hide the comment toggle, so needComment keeps its default of true.
        ll_comment.setVisibility(View.GONE);
        line_comment.setVisibility(View.GONE);
        gv_send_pic.setVisibility(View.VISIBLE);
        fl_share_content.setVisibility(View.GONE);
        // The adapter is created on the first call; a later call only refreshes it.
        if (sendDongTaiAdapter == null) {
            sendDongTaiAdapter = new SendDongTaiAdapter(this);
            gv_send_pic.setAdapter(sendDongTaiAdapter);
        } else {
            sendDongTaiAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 初始化分享
     *
     * @param yiJiaSendBean
     */
    private void setUpShare(YiJiaSendBean yiJiaSendBean) {
        // Layout depends on type, which only getShareData sets, so it must already hold its value
        // when initData runs. Type 2 (goods) shows the price, title and picture; type 1 (activity)
        // hides the share card and shows the title in the activity row. Any other type shows title
        // and picture without the price line. The editor is prefilled only when the source equals
        // PREFILL_CONTENT's source value.
        gv_send_pic.setVisibility(View.GONE);
        fl_share_content.setVisibility(View.VISIBLE);
        ll_comment.setVisibility(View.GONE);
        line_comment.setVisibility(View.GONE);
        if(type == 2){
            ViewTools.VISIBLE(tv_share_content);
            tv_share_content.setTextSize(15);
            tv_share_content.setTextColor(Color.parseColor("#EE3947"));
            tv_share_content.setText(price);
            if (!TextUtils.isEmpty(yiJiaSendBean.shareContent) && yiJiaSendBean.source == ShareConstant.ShareSource.PREFILL_CONTENT.getSource()) {
                et_send_content.setText(yiJiaSendBean.shareContent);
            }
            if (!TextUtils.isEmpty(yiJiaSendBean.shareTitle)) {
                SpannableString title = new SpannableString(Html.fromHtml(EmojiTagParser.parseEmojiTags(yiJiaSendBean.shareTitle)));
                ServiceUtils.hyperlinkGoSoonWebView(title);
                tv_src_post_nikename.setText(TopicText.highlight(title.toString(), new TopicText.TopicClickListener<Topic>() {

                    @Override
                    public void onClickTopic(Topic topic) {
                    }

                    @Override
                    public int topicTagColor() {
                        return Color.parseColor("#282828");
                    }
                }));
            }

            if (!TextUtils.isEmpty(yiJiaSendBean.sharePicture)) {
                DrawableRequestBuilder<String> builder = Glide.with(this).load(yiJiaSendBean.sharePicture);
                builder.placeholder(R.drawable.empty_photo);
                builder.error(R.drawable.empty_photo);
                builder.into(iv_share_pic);
            }

        }
        else if(type == 1){
            ViewTools.GONE(fl_share_content);
            ViewTools.VISIBLE(ll_active);
            if (!TextUtils.isEmpty(yiJiaSendBean.shareTitle)) {
                SpannableString title = new SpannableString(Html.fromHtml(EmojiTagParser.parseEmojiTags(yiJiaSendBean.shareTitle)));
                ServiceUtils.hyperlinkGoSoonWebView(title);
                tv_actives.setText(TopicText.highlight(title.toString(), new TopicText.TopicClickListener<Topic>() {

                    @Override
                    public void onClickTopic(Topic topic) {
                    }

                    @Override
                    public int topicTagColor() {
                        return Color.parseColor("#282828");
                    }
                }));
            }
        }
        else {
            ViewTools.GONE(tv_share_content);
            if (!TextUtils.isEmpty(yiJiaSendBean.shareContent) && yiJiaSendBean.source == ShareConstant.ShareSource.PREFILL_CONTENT.getSource()) {
                et_send_content.setText(yiJiaSendBean.shareContent);
            }
            if (!TextUtils.isEmpty(yiJiaSendBean.shareTitle)) {
                SpannableString title = new SpannableString(Html.fromHtml(EmojiTagParser.parseEmojiTags(yiJiaSendBean.shareTitle)));
                ServiceUtils.hyperlinkGoSoonWebView(title);
                tv_src_post_nikename.setText(TopicText.highlight(title.toString(), new TopicText.TopicClickListener<Topic>() {

                    @Override
                    public void onClickTopic(Topic topic) {
                    }

                    @Override
                    public int topicTagColor() {
                        return Color.parseColor("#282828");
                    }
                }));
            }

            if (!TextUtils.isEmpty(yiJiaSendBean.sharePicture)) {
                DrawableRequestBuilder<String> builder = Glide.with(this).load(yiJiaSendBean.sharePicture);
                builder.placeholder(R.drawable.empty_photo);
                builder.error(R.drawable.empty_photo);
                builder.into(iv_share_pic);
            }
        }



    }

    /**
     * After 3000 ms the topic tip is hidden, unless the screen is already finishing.
     */
    private void showTopicGuidePop() {
        BaseApp.handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (ToolUtils.isNotFinish(getActivity())) {
                    View rl_topic_tip = findViewById(R.id.rl_topic_tip);
                    ViewTools.GONE(rl_topic_tip);
                }
            }
        }, 3000);
    }

    /**
     * 开始访问请求
     */
    private void startRequest() {
        if (!NetUtils.isNetConnected()) {
            shortToast("请检查网络哦~");
            return;
        }
        inflateSendData();
        uuid = new UploadRequest(this).addParams(yiJiaSendBean)
                .addAction(NewUploadService.getSendDongTaiActionUpload()).startUpload();

        SpHelper.getConfig().remove(CACHE_NAME_YIJIASHAREBEAN);

        doSendOver();
    }

    /**
     * Share and forward can always be sent. A new post needs text or photos; an adapter count of 1
     * counts as no photos, so at least 2 entries are needed. Any other action disables sending.
     */
    public boolean checkSend() {
        String action = getIntent().getAction();
        if (SHARE_ACTION.equals(action) || FORWARD_ACTION.equals(action)) {
            canSend();
            return true;
        } else if (SEND_NEW_ACTION.equals(action)) {

            // 图片和文字都是空的时候
            if ((sendDongTaiAdapter != null && sendDongTaiAdapter
                    .getCount() > 1)) {
                canSend();
                return true;
            } else if (!TextUtils.isEmpty(et_send_content.getText())) {
                canSend();
                return true;
            } else {
                noCanSend();
            }
            return false;
        }

        noCanSend();
        return false;

    }

    @Override
    public void expressionClick(String emojiObj) {
        // Inserts the chosen emoji into the editor through the expression library.
        ExpressionShowFragment.input(et_send_content, emojiObj);

    }

    public static final String CACHE_NAME_YIJIASHAREBEAN = "yijiasharebean";

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(et_send_content);

    }

    @Override

    protected int getRootViewResID() {
        return R.layout.service_act_send_dongtai;
    }

    /**
     * A sticky event sets the share layout type, and for goods also the price. Removing the event
     * after reading it stops it from being delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getShareData(EventCenter event) {

        String key = event.type;
        if (key == "active_to_dongtai") {
            type = 1;
        } else if (key == "goods_to_dongtai") {
            type = 2;
            // event.data is cast to String, so a goods event must carry the price as text.
            price = "\uffe5"+(String) event.data;
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes the emoji panel or keyboard. Only when neither is open does
        // it discard the draft and close.
        if (isEmogiShow || isKeyboardShown(rl_root)) {
            isEmogiShow = false;
            fl_emogi.setVisibility(View.INVISIBLE);
            ll_emogi.setVisibility(View.GONE);
            KeyBoardUtils.hiddenSoftInput(this);
        } else {
            SpHelper.getConfig().remove(CACHE_NAME_YIJIASHAREBEAN);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Card and author name respond only in forward mode; they open the original post or its
        // author's page when srcPostBean exists.
        if (v.getId() == R.id.fl_share_content) {
            if (yiJiaSendBean.srcPostBean != null) {
                InnerServiceRouter.jumpDongTaiDetails(yiJiaSendBean.srcPostBean.postId,null, null);
            }
        } else if (v.getId() == R.id.tv_src_post_nikename) {
            if (yiJiaSendBean.srcPostBean != null) {
                InnerServiceRouter.jumpDongTai(yiJiaSendBean.srcPostBean.userId);
            }
        } else if (v.getId() == R.id.et_send_content) {
            isEmogiShow = false;
            iv_emogi.setImageResource(R.drawable.biaoqing_icon_normal);
        } else if (v.getId() == R.id.iv_topic) {
            // The picked topic's name replaces the hint label. It is not written into the editor
            // text or the bean.
            InnerServiceRouter.jumpeSelectTopic(this, new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    if(result != null && result.getData() != null) {
                        TopicItem item = result.getData().getParcelableExtra("SELECT_TOPIC");
                        if(item != null) {
                            ViewTools.GONE(tvChoiceHuati);
                            ViewTools.VISIBLE(tvHuati);
                            tvHuati.setText(item.getName());
                        }
                    }
                }
            });

        } else if (v.getId() == R.id.iv_emogi) {// 显示表情和键盘之间的相互替换
            // Swaps the emoji panel and the keyboard. isEmogiShow is set before the keyboard opens
            // or closes, so the layout listener keeps or collapses the panel correctly.
            if (isEmogiShow) {
                isEmogiShow = false;
                KeyBoardUtils.showSoftInput(et_send_content);
                iv_emogi.setImageResource(R.drawable.biaoqing_icon_normal);
            } else {
                iv_emogi.setImageResource(R.drawable.htgounxuan_keyboard);
                replaceEmogi();
                KeyBoardUtils.hiddenSoftInput(this);
            }
        } else if (v.getId() == R.id.ll_private) {
            isPrivate = !isPrivate;
            checkPrivate();
        } else if (v.getId() == R.id.ll_comment) {
            needComment = !needComment;
            checkNeedComment();
        } else if (v.getId() == R.id.tv_cancel) {
            SpHelper.getConfig().remove(CACHE_NAME_YIJIASHAREBEAN);
            finish();
        } else if (v.getId() == R.id.tv_send) {
            // Rapid repeated taps are dropped, so one tap starts one upload.
            if (ClickThrottle.isRapidClick()) {
                return;
            }
            startRequest();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * In new-post mode, the cached draft is cleared when there is neither text nor a photo
     * (adapter count of 1 or less). The adapter is read only after the action check, since only
     * that mode creates it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        uploadServiceBroadcastReceiver.unregister(this);
        dismissDialog();
        // 发布时既没有文字也没有图片，则清除缓存
        if (getIntent().getAction().equals(SEND_NEW_ACTION) &&
                (!(et_send_content.getText().toString().length() > 0
                        || sendDongTaiAdapter.getCount() > 1))) {
            SpHelper.getConfig().remove(CACHE_NAME_YIJIASHAREBEAN);
        }
    }

    /**
     * Order matters: views are bound before setup writes to them, the data loads before initState
     * applies it, and initGoWaht runs last because it needs the adapter. The privacy toggle is
     * hidden for users who are not org-authenticated or who belong to a common org.
     */
    @Override
    public void onInitStart() {
        super.onInitStart();
        initView();
        initData();
        initEvent();
        initState();
        initGoWaht();
        showTopicGuidePop();
        if (!RouterLogin.getUserInfoService().isOrgAuth() || RouterLogin.getUserInfoService().isCommonOrg()) {
            ViewTools.GONE(ll_private);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyBoardUtils.hiddenSoftInput(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reopens the keyboard and moves the cursor to the end of the
        // text, even after initState placed it at the start for a forward.
        KeyBoardUtils.showSoftInput(et_send_content);
        et_send_content.setSelection(et_send_content.getText().toString().length());
    }

}
