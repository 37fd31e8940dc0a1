/*
 * Lets the user write text for a just-recorded short video, optionally pick a topic, insert emoji
 * and mark the post private, then queues the upload and closes. startGoSendSmallVideo passes the
 * output directory, video path and screenshot path as extras, and onInitStart binds views, reads
 * those extras and attaches listeners. A global layout listener built on isKeyboardShown tracks
 * the soft keyboard and records its height in supportSoftInputHeight. The emoji container fl_emogi
 * is sized to that height, so switching between keyboard and emoji keeps the layout steady.
 * Sending fills a YiJiaSendBean and hands it to UploadRequest; discarding asks for confirmation
 * and deletes the output directory.
 */
package com.solnovio.service.activity.community.smallvideo.ui;

import com.galdavo.jianxiexpression.topic.TopicText;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import com.dorvilin.BaseApp;
import com.dorvilin.base.frame.easyrouter.ActivityResult;
import com.dorvilin.base.frame.easyrouter.OnActivityResultListener;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.ui.factory.ViewTools;
import com.gyf.immersionbar.ImmersionBar;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.galdavo.smallvideorecord2.FileUtils;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.plank.video.SimpleVideoPlayer;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.http.old.UploadRequest;
import com.solnovio.service.oldBean.YiJiaSendBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldservice.NewUploadService;
import com.solnovio.service.router.InnerRouterUtil;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.ArrayList;

/**
 * Describe:创建短视频发布的页面
 *
 */

public class SendSmallVideoActivity extends BaseHomeActivity implements View.OnClickListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {

    /**
     * Extra keys shared by startGoSendSmallVideo and initData, so both sides read and write the
     * same strings.
     */
    public static String OUTPUT_DIRECTORY = "output_directory";
    public static String VIDEO_URI = "video_uri";
    public static String VIDEO_SCREENSHOT = "video_screenshot";
    private ImageView tv_cancel;
    private TextView tv_send;
    private ExpressionEditText et_send_content;
    private ImageView iv_video_screenshot;
    private TextView tv_content_length;
    private String videoUri; //视频地址
    private String videoScreenshot; //视频缩略图
    /**
     * Turned into the bean's isShow value in inflateSendData: "1" when private, "0" otherwise.
     */
    private boolean isPrivate = false; // false 不私密 true 私密
    private ImageView iv_private;
    private RelativeLayout ll_emogi;
    private ExpressionShowFragment expressionShowFragment;
    private RelativeLayout rl_root;
    private FrameLayout fl_emogi;
    /**
     * True while the emoji panel stands in for the keyboard; onBackPressed and the layout listener
     * read it to decide whether fl_emogi may collapse.
     */
    private boolean isEmogiShow;
    private boolean keyboardShown;
    private ImageView iv_emogi;
    private LinearLayout iv_topic;
    private TextView tvChoiceHuati;
    private TextView tvHuati;

    private AlertDialog dialog;
    private YiJiaSendBean yiJiaSendBean;
    /**
     * Holds 0 until the layout listener first measures the keyboard; replaceEmogi applies whatever
     * value it holds at that moment.
     */
    private int supportSoftInputHeight;
    private IUserInfoService userInfoService;
    private LinearLayout ll_private;

    /**
     * 启动短视频发布页面
     *
     * @param context
     * @param outputDirectory 输出目录
     * @param videoUri        视频地址
     * @param videoScreenshot 视频缩略图
     */
    public static void startGoSendSmallVideo(Activity context, String outputDirectory, String videoUri, String videoScreenshot, boolean isSeeCurrentPage) {
        Intent intent = new Intent(context, SendSmallVideoActivity.class);
        intent.putExtra(OUTPUT_DIRECTORY, outputDirectory);
        intent.putExtra(VIDEO_URI, videoUri);
        intent.putExtra(VIDEO_SCREENSHOT, videoScreenshot);
        // The output directory travels with the intent so that hesitate can delete the recording
        // if the user discards the post.
        context.startActivity(intent);
    }

    @Override
    public void onInitStart() {
        super.onInitStart();
        // initView must bind every view field first, because initData and initEvent both
        // dereference them.
        initView();
        initData();
        initEvent();
        showTopicGuidePop();
        userInfoService = RouterLogin.getUserInfoService();
        // The private toggle stays visible only for a user who is org-authenticated and not a
        // common org.
        if((!userInfoService.isOrgAuth()||userInfoService.isCommonOrg())){
            ViewTools.GONE(ll_private);
        }

    }

    @Override
    protected int getRootViewResID() {
        return R.layout.service_act_smallvideo_text_edit;
    }

    private void initData() {
        Intent intent = getIntent();
        videoUri = intent.getStringExtra(VIDEO_URI);
        videoScreenshot = intent.getStringExtra(VIDEO_SCREENSHOT);

        DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load("file://" + videoScreenshot);
        requestBuilder.dontAnimate();
        requestBuilder.into(iv_video_screenshot);

        // May force privacy on and hide the toggle; the boolean result is not used here.
        checkJLH();//是否是军联会

        // A stored keyboard height presizes the emoji container; 0 means nothing was stored, so
        // the layout height is left alone.
        int keyboardHignt = SpHelper.getConfig().readInt("KEYBOARD_HIGHT", 0);

        if (keyboardHignt != 0) {
            fl_emogi.getLayoutParams().height = keyboardHignt;
            fl_emogi.requestLayout();
        }

        // The optional "recorder_data" extra only contributes its topic event, which is inserted
        // into the editor as a topic.
        if (intent.hasExtra("recorder_data") && intent.getSerializableExtra("recorder_data") instanceof YiJiaSendBean) {
            YiJiaSendBean send = (YiJiaSendBean) intent.getSerializableExtra("recorder_data");
            if (send.getTopicEvent() != null) {
                et_send_content.getTopicHandler().insertTopic(send.getTopicEvent());
            }
        }
    }

    /**
     * When isJunLinHui holds, privacy is forced on, the icon is updated, and the toggle is made
     * unclickable and hidden so the user cannot clear it.
     */
    private boolean checkJLH() {

        boolean isJLH = InnerRouterUtil.isJunLinHui();
        if (isJLH) {
            isPrivate = true;
            checkPrivate();
            ll_private.setClickable(false);
            ll_private.setVisibility(View.GONE);
        }
        return isJLH;
    }

    private void initView() {
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_send = findViewById(R.id.tv_send);
        et_send_content = findViewById(R.id.et_send_content);
        iv_video_screenshot = findViewById(R.id.iv_video_screenshot);
        ll_private = findViewById(R.id.ll_private);
        iv_private = findViewById(R.id.iv_private);
        ll_emogi = findViewById(R.id.ll_emogi);
        rl_root = findViewById(R.id.rl_root);
        fl_emogi = findViewById(R.id.fl_emogi);
        iv_emogi = findViewById(R.id.iv_emogi);
        iv_topic = findViewById(R.id.iv_topic);
        tvHuati = findViewById(R.id.tv_huati);
        tvChoiceHuati = findViewById(R.id.tv_choice_huati);
        tv_content_length = findViewById(R.id.tv_content_length);
        View view = findViewById(R.id.view_empty);
        // Status-bar padding is applied to view_empty only when the base activity supplies an
        // ImmersionBar.
        if (getImmersinBar() != null) {
            ImmersionBar immersinBar = getImmersinBar();
            immersinBar.statusBarView(view);
            immersinBar.init();
        }
    }

    private void initEvent() {
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        ll_private.setOnClickListener(this);
        iv_emogi.setOnClickListener(this);
        iv_topic.setOnClickListener(this);
        et_send_content.setOnClickListener(this);
        iv_video_screenshot.setOnClickListener(this);
        setListenerToRootView();
        addTextChangedListener();
    }

    private void addTextChangedListener() {
        et_send_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is read from the editor's full text on every change, topics and emoji
                // included.
                tv_content_length.setText(s.length() + "/");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Syncs the checkbox icon with isPrivate and must be called after every change to that flag.
     */
    private void checkPrivate() {
        if (isPrivate) {
            iv_private.setImageResource(R.drawable.htgouxuan_icon_highlight);
        } else {
            iv_private.setImageResource(R.drawable.htgouxuan_icon_normal);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_topic) {
            // The picker returns a TopicItem under "SELECT_TOPIC"; its name replaces the
            // placeholder label. A null result, or a result without data, leaves the labels as
            // they are.
            InnerServiceRouter.jumpeSelectTopic(this, new OnActivityResultListener() {
                @Override
                public void onReceiveResult(ActivityResult result) {
                    if (result != null && result.getData() != null) {
                        TopicItem topicItem = result.getData().getParcelableExtra("SELECT_TOPIC");
                        if (topicItem != null) {
                            ViewTools.GONE(tvChoiceHuati);
                            ViewTools.VISIBLE(tvHuati);
                            tvHuati.setText(topicItem.getName());
                        }
                    }
                }
            });
        } else if (v.getId() == R.id.et_send_content) {
            // Tapping the editor brings the keyboard back, so the emoji state and icon are reset.
            isEmogiShow = false;
            iv_emogi.setImageResource(R.drawable.biaoqing_icon_normal);
        } else if (v.getId() == R.id.iv_emogi) {
            // Toggles between emoji panel and keyboard. The panel is shown before the keyboard
            // hides, so the layout listener sees isEmogiShow true and does not collapse it.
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
        } else if (v.getId() == R.id.tv_cancel) {
            hesitate();
        } else if (v.getId() == R.id.tv_send) {
            startRequest();
        } else if (v.getId() == R.id.iv_video_screenshot) {
            //查看视频
            SimpleVideoPlayer.create(videoUri).openVideo();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first dismisses whichever input panel is open; only when none is showing does it
        // ask whether to discard.
        if (isEmogiShow || isKeyboardShown(rl_root)) {
            isEmogiShow = false;
            fl_emogi.setVisibility(View.INVISIBLE);
            ll_emogi.setVisibility(View.GONE);
            KeyBoardUtils.hiddenSoftInput(this);
        } else {
            hesitate();
        }
    }

    private void hesitate() {
        // The dialog is built once and reused. Confirming finishes, deletes the recording's output
        // directory and plays the slide-down animation. It cannot be cancelled by touching
        // outside, so the user must pick a button.
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.record_camera_exit_dialog_message);
            builder.setPositiveButton(R.string.record_camera_cancel_dialog_yes, (dialog, which) -> {
                finish();
                FileUtils.deleteDir(getIntent().getStringExtra(OUTPUT_DIRECTORY));
                overridePendingTransition(R.anim.service_push_bottom_in, R.anim.service_push_bottom_out);
            });
            builder.setNegativeButton(R.string.record_camera_cancel_dialog_no, null);
            builder.setCancelable(false);
            dialog = builder.show();
        } else {
            dialog.show();
        }
    }

    /**
     * 替换表情
     */
    private void replaceEmogi() {
        // Set before the keyboard is hidden, so the next layout pass keeps fl_emogi open instead
        // of shrinking it to 0.
        isEmogiShow = true;
        fl_emogi.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_emogi.getLayoutParams();
        layoutParams.height = supportSoftInputHeight;
        fl_emogi.setLayoutParams(layoutParams);
        // One fragment instance is reused, but it is re-added with replace on every opening.
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(R.id.fl_emogi, expressionShowFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void expressionDeleteClick(View v) {
        ExpressionShowFragment.delete(et_send_content);
    }

    @Override
    public void expressionClick(String data) {
        ExpressionShowFragment.input(et_send_content, data);
    }

    private boolean isKeyboardShown(View rootView) {
        // Compares pixels against 100 dp. At density 3, the keyboard counts as shown when the
        // visible frame's bottom is more than 300 px above the root's bottom.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        boolean isKeyboardShown = heightDiff > softKeyboardHeight * dm.density;
        return isKeyboardShown;
    }

    private void setListenerToRootView() {
        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass, so the state tracks the keyboard as it opens and
                // closes.
                keyboardShown = isKeyboardShown(rl_root);
                if (fl_emogi != null && ll_emogi != null) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) fl_emogi.getLayoutParams();
                    int hight;
                    if (keyboardShown) {
                        hight = layoutParams.height;
                        // The first time the keyboard appears while the container height is 0,
                        // that height is measured and applied, so a later emoji panel matches it
                        // exactly.
                        if (hight == 0) {
                            supportSoftInputHeight = getSupportSoftInputHeight();
                            layoutParams.height = supportSoftInputHeight;
                            fl_emogi.setLayoutParams(layoutParams);
                            isEmogiShow = false;
                            rl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            fl_emogi.setVisibility(View.VISIBLE);
                            rl_root.getViewTreeObserver().addOnGlobalLayoutListener(this);
                        }
                    } else if (!isEmogiShow) {
                        iv_emogi.setImageResource(R.drawable.biaoqing_icon_normal);
                        hight = layoutParams.height;
                        if (hight != 0) {
                            layoutParams.height = 0;
                            fl_emogi.setLayoutParams(layoutParams);
                            fl_emogi.setVisibility(View.VISIBLE);
                            fl_emogi.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * 得到软键盘的高度
     */
    private int getSupportSoftInputHeight() {
        // Height is the screen height minus the visible frame's bottom, less any navigation bar.
        // Example: 2400 − 1500 = 900, and with a 120 px nav bar the result is 780.
        Rect r = new Rect();
        /*
         * decorView是window中的最顶层view，可以从window中通过getDecorView获取到decorView。
         * 通过decorView获取到程序显示的区域，包括标题栏，但不包括状态栏。
         */
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        //获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView()
                .getHeight();
        //计算软键盘的高度
        int softInputHeight = screenHeight - r.bottom;
        if (KeyBoardUtils.hasNavBar(this)) {
            //减去虚拟导航栏的高度
            softInputHeight = softInputHeight - KeyBoardUtils.getNavigationBarHeight(this);
        }
        return softInputHeight;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden while paused; onResume reopens it.
        KeyBoardUtils.hiddenSoftInput(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        KeyBoardUtils.showSoftInput(et_send_content);
        // The cursor is placed at the end of the existing text so typing continues after it.
        et_send_content.setSelection(et_send_content.getText().toString().length());
    }

    private void startRequest() {
        // When offline, the user only sees a toast; no bean is built and the page stays open.
        if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("请检查网络哦~");
            return;
        }
        inflateSendData();
        // The upload is queued, and the page finishes right away without waiting for the result.
        new UploadRequest(this).addParams(yiJiaSendBean).addAction(NewUploadService.getSendDongTaiActionUpload()).startUpload();
        doSendOver();

    }

    /**
     * 完成发送
     */
    private void doSendOver() {
        finish();
    }

    private void inflateSendData() {
        // Topic markup in the editor is flattened to plain text for the bean.
        String content = TopicText.toPlainText(et_send_content.getTopicHandler());
        if (yiJiaSendBean == null) {
            yiJiaSendBean = new YiJiaSendBean();
        }
        // The photo list is reset to empty each time; the media goes through the video and cover
        // paths instead.
        yiJiaSendBean.uploadPhoto = new ArrayList<>();
        if (isPrivate) {
            yiJiaSendBean.isShow = "1";
        } else {
            yiJiaSendBean.isShow = "0";
        }
        yiJiaSendBean.content = content;
        yiJiaSendBean.isNeedUpload = true;

        //视频地址
        yiJiaSendBean.video = videoUri;
        //视频封面
        yiJiaSendBean.videoPicture = videoScreenshot;
    }

    /**
     * 3秒后隐藏话题引导提示
     */
    private void showTopicGuidePop() {
        // After 3000 ms on the app handler, the topic tip is hidden on the UI thread, but only if
        // the activity is not finishing by then.
        BaseApp.handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ToolUtils.isNotFinish(getActivity())) {
                    SendSmallVideoActivity.this.runOnUiThread(() -> ViewTools.GONE(findViewById(R.id.rl_topic_tip)));

                }
            }
        }, 3000);
    }

}
