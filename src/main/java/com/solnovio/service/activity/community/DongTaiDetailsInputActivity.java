/*
 * Shows an input box for writing a comment or a reply on a post, and hands the typed text back to
 * the caller. Callers start it through `startReplyInputActivity` with a bean and an action.
 * `initData` picks the bean type, sets the hint and, for `DongTaiReplyBean`, restores a saved
 * draft keyed by `postId`. Send writes the text into the bean and returns it under
 * `INPUT_BEAN_KEY`, and `onDestroy` saves or clears the draft. A global layout listener measures
 * the soft keyboard, stores its height under "KEYBOARD_HIGHT" and sizes the emoji panel to match,
 * so switching between keyboard and panel keeps the input bar at the same height.
 */
package com.solnovio.service.activity.community;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.galdavo.jianxiexpression.ExpressionGridFragment;
import com.galdavo.jianxiexpression.ExpressionShowFragment;
import com.galdavo.jianxiexpression.widget.ExpressionEditText;
import com.solnovio.plank.sharedprefer.SpHelper;
import com.solnovio.service.R;
import com.solnovio.service.oldBean.DiscussBean;
import com.solnovio.service.oldBean.DongTaiReplyBean;
import com.solnovio.service.oldbase.BaseHomeActivity;
import com.solnovio.service.oldutils.dao.DongTaiInputDao;

import java.io.Serializable;

/**
 * 动态评论和回复输入
 */
public class DongTaiDetailsInputActivity extends BaseHomeActivity implements View.OnClickListener, ExpressionGridFragment.ExpressionClickListener, ExpressionGridFragment.ExpressionDeleteClickListener {

    private DongTaiReplyBean dongTaiReplyBean;
    private DiscussBean discussBean;
    private ExpressionEditText et_send_content;
    private LinearLayout ll_content;
    private RelativeLayout rl_root;
    private LinearLayout ll_input;
    private FrameLayout fl_emogi;
    private TextView tv_cancel;
    private ImageView iv_emogi;
    private TextView tv_send;

    //用于表情获取高度
    private boolean keyboardShown;
    /**
     * Set once the emoji fragment has been placed in `fl_emogi`, so the replace transaction runs
     * at most once per activity.
     */
    private boolean replaceOver;
    private boolean isOver;
    /**
     * Last measured keyboard height in pixels; it stays 0 until the layout listener first sees the
     * keyboard open.
     */
    private int supportSoftInputHeight;
    /**
     * True when a stored height was found at startup; in that case new measurements resize the
     * panel but are not written back.
     */
    private boolean hasKeyboardHight;
    private ExpressionShowFragment expressionShowFragment;
    /**
     * True while the emoji panel stands in place of the keyboard; it drives the icon toggle and
     * the dismiss check in the layout listener.
     */
    private boolean isEmogiShow;

    /**
     * The same key carries the bean in the launching intent and carries it back in the result
     * intent.
     */
    public static final String INPUT_BEAN_KEY = "INPUT_BEAN_KEY";
    public static final String IS_REOLY = "IS_REOLY";
    public static final String IS_COMMENT = "IS_COMMENT";
    public static final int COMMENT_REQUESTCODE = 996;
    public static final int REOLY_REQUESTCODE = 997;
    public static final int NOTI_AND_MESS_CODE = 998;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_dongtai_details_reply_input_activity);
        initView();
        initEvent();
        initData();
    }

    private void initData() {
        // A nonzero stored height means an earlier session measured the keyboard, so the panel is
        // sized before the first layout and does not jump.
        if (SpHelper.getConfig().readInt("KEYBOARD_HIGHT") != 0) {
            hasKeyboardHight = true;
            fl_emogi.getLayoutParams().height = SpHelper.getConfig().readInt("KEYBOARD_HIGHT", 0);

        }
        Intent intent = getIntent();
        String action = intent.getAction();
        Serializable serializable = intent.getSerializableExtra(INPUT_BEAN_KEY);

        if (serializable != null) {
            if (serializable instanceof DongTaiReplyBean) {
                dongTaiReplyBean = (DongTaiReplyBean) serializable;
                // The action only picks the hint: a comment gets a generic prompt, while a reply
                // names the user being answered.
                if (IS_COMMENT.equals(action)) {
                    et_send_content.setHint("说点什么...");
                } else if (IS_REOLY.equals(action)) {
                    et_send_content.setHint("回复 " + dongTaiReplyBean.userName + ":");
                }
                //设置数据库缓存的数据
                String query = DongTaiInputDao.getDongTaiInputDaoInstance().query(dongTaiReplyBean.postId);
                // A draft is restored only when it is non-empty, and the cursor is placed after
                // it.
                if (!TextUtils.isEmpty(query)) {
                    et_send_content.setText(query);
                    et_send_content.setSelection(query.length());
                }

            } else if (serializable instanceof DiscussBean) {
                // `DiscussBean` input has no draft handling, neither here nor in `onDestroy`.
                discussBean = (DiscussBean) serializable;
                et_send_content.setHint("说点什么...");
            }
        }


    }

    private void initEvent() {
        et_send_content.setOnClickListener(this);
        // `ll_content` has no branch in `onClick`; its listener takes taps inside the content area
        // so they do not reach `rl_root`, which would close the screen.
        ll_content.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        iv_emogi.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        addTextChangedListener();
        setListenerToRootView();
    }

    private void initView() {
        et_send_content = (ExpressionEditText) findViewById(R.id.et_send_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        rl_root = (RelativeLayout) findViewById(R.id.rl_root);
        ll_input = (LinearLayout) findViewById(R.id.ll_input);
        fl_emogi = (FrameLayout) findViewById(R.id.fl_emogi);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        iv_emogi = (ImageView) findViewById(R.id.iv_emogi);
        tv_send = (TextView) findViewById(R.id.tv_send);

    }

    private void addTextChangedListener() {
        et_send_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim makes whitespace-only text count as empty, which greys out the send
                // label; any other text makes it dark.
                if (s.toString().trim().length() <= 0) {
                    tv_send.setTextColor(0xffaaaaaa);
                } else {
                    tv_send.setTextColor(0xff282828);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // A tap on the backdrop outside the content closes the screen without returning a result.
        if (v.getId() == R.id.rl_root) {
            finish();
            return;
        } else if (v.getId() == R.id.et_send_content) {
            showJianPan();
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.tv_send) {
            if (TextUtils.isEmpty(et_send_content.getText().toString().trim())) {
                shortToast("请输入评论内容哦~");
            } else {
                if (dongTaiReplyBean != null) {
                    // The untrimmed text is returned, while the emptiness check above and the
                    // draft saved in `onDestroy` use trimmed text.
                    dongTaiReplyBean.content = et_send_content.getText().toString();
                    // The launching intent is reused, so the caller also gets the original action
                    // back along with the updated bean.
                    setResult(RESULT_OK, getIntent().putExtra(INPUT_BEAN_KEY, dongTaiReplyBean));
                    // Emptying the field first makes `onDestroy` take its clear branch instead of
                    // saving the sent text as a new draft.
                    et_send_content.setText("");
                    DongTaiInputDao.getDongTaiInputDaoInstance().clear4Id(dongTaiReplyBean.postId);
                    finish();
                } else if (discussBean != null) {
                    discussBean.content = et_send_content.getText().toString();
                    setResult(RESULT_OK, getIntent().putExtra(INPUT_BEAN_KEY, discussBean));
                    finish();
                }
            }
        } else if (v.getId() == R.id.iv_emogi) {
            if (isEmogiShow) {
                showJianPan();
            } else {
                // The emoji fragment is attached lazily, on the first switch to the panel.
                if (!replaceOver) {
                    replaceEmogi();
                }
                iv_emogi.setImageResource(R.drawable.fabu_jainpan_icon);
                isEmogiShow = true;
                fl_emogi.setVisibility(View.VISIBLE);
                // The keyboard is hidden after the panel is made visible, so the panel fills the
                // space the keyboard leaves.
                KeyBoardUtils.hiddenSoftInput(this);
            }

        }

    }


    public static void startReplyInputActivity(Activity activity, Serializable t, String action, int requestCode) {
        // With a network but a null activity or bean, nothing happens and no message is shown.
        if (NetUtils.isNetConnected() && activity != null && t != null) {
            Intent intent = new Intent(activity, DongTaiDetailsInputActivity.class);
            intent.putExtra(INPUT_BEAN_KEY, t);
            intent.setAction(action);
            activity.startActivityForResult(intent, requestCode);
        } else if (!NetUtils.isNetConnected()) {
            ToastUtils.get().shortToast("请检查网络!");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dongTaiReplyBean != null) {
            // Leaving with unsent text stores it trimmed as the draft for this post; leaving with
            // an empty field removes the draft.
            if (et_send_content.getText().toString().trim().length() > 0) {
                DongTaiInputDao.getDongTaiInputDaoInstance().updataOrInsert4Id(dongTaiReplyBean.postId, et_send_content.getText().toString().trim());
            } else {
                DongTaiInputDao.getDongTaiInputDaoInstance().clear4Id(dongTaiReplyBean.postId);
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets to keyboard mode, including the return from a pause.
        showJianPan();
    }

    private void showJianPan() {
        // `INVISIBLE` rather than `GONE` keeps the panel's height in the layout, so the input bar
        // stays where it is while the keyboard takes that space.
        fl_emogi.setVisibility(View.INVISIBLE);
        isEmogiShow = false;
        KeyBoardUtils.showSoftInput(et_send_content);
        iv_emogi.setImageResource(R.drawable.fabu_biaoqing_icon);

    }

    @Override
    public void onPause() {
        super.onPause();
        KeyBoardUtils.hiddenSoftInput(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen and hides the keyboard, then reports the key as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            KeyBoardUtils.hiddenSoftInput(this);
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    // 监听键盘是否弹起来.
    private void setListenerToRootView() {
        rl_root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                keyboardShown = isKeyboardShown(rl_root);
                // This branch runs only when the keyboard is up and its measured height differs
                // from the last one, which includes the first measurement from 0.
                if (keyboardShown && supportSoftInputHeight != getSupportSoftInputHeight()) {
                    // The listener is detached while the panel is resized and re-attached at the
                    // end of this branch.
                    rl_root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    supportSoftInputHeight = getSupportSoftInputHeight();
                    if (!hasKeyboardHight) {
                        SpHelper.getConfig().write("KEYBOARD_HIGHT", supportSoftInputHeight);
                    }
                    fl_emogi.getLayoutParams().height = supportSoftInputHeight;
                    fl_emogi.requestLayout();
                    // After 200 ms the input bar and the panel, now sized to the keyboard, are
                    // revealed.
                    getWindow().getDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ll_input.setVisibility(View.VISIBLE);
                            fl_emogi.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                    rl_root.getViewTreeObserver().addOnGlobalLayoutListener(this);
                } else {
                    if (keyboardShown && isOver) {
                        fl_emogi.setVisibility(View.INVISIBLE);
                    } else if (!keyboardShown) {
                        // The keyboard closed while not in emoji mode, after a height was measured
                        // and with both bar and panel showing: the user dismissed the keyboard, so
                        // the screen closes.
                        if (!isEmogiShow) {
                            if (supportSoftInputHeight > 0 && fl_emogi.getVisibility() == View.VISIBLE && ll_input.getVisibility() == View.VISIBLE) {
                                finish();
                            }
                        }

                        // In every other keyboard-closed case the panel is shown after 100 ms to
                        // fill the freed space.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                fl_emogi.setVisibility(View.VISIBLE);
                            }
                        }, 100);

                    }
                }
            }
        });
    }

    // 判断键盘是否弹起来了.
    private boolean isKeyboardShown(View rootView) {
        // The 100 dp threshold scales with density; for example, at density 3 it is 300 px, and a
        // root bottom of 2200 with a visible bottom of 1400 gives 800 > 300, so the keyboard
        // counts as shown.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }

    private void replaceEmogi() {
        replaceOver = true;
        if (expressionShowFragment == null) {
            expressionShowFragment = ExpressionShowFragment.newInstance();
        }
        FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();
        fragmentManager.replace(R.id.fl_emogi, expressionShowFragment);
        fragmentManager.commit();

    }

    // 获取键盘的高度
    private int getSupportSoftInputHeight() {
        // For example, a root height of 2340 with a visible bottom of 1500 gives 840; with a 126
        // px navigation bar the result is 714.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r); // 获取可见区域
        // 获取屏幕的高度
        int screenHeight = getWindow().getDecorView().getRootView().getHeight();
        // 计算的高度
        int softInputHeight = screenHeight - r.bottom;
        // 减去导航栏的高度
        if (KeyBoardUtils.hasNavBar(this)) {
            softInputHeight = softInputHeight - KeyBoardUtils.getNavigationBarHeight(this);
        }
        return softInputHeight;
    }


    /**
     * Returns how far the real display height exceeds the usable height, or 0 when it does not;
     * for example, real 2340 and usable 2214 give 126.
     */
    @TargetApi(17)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void onBackPressed() {

        KeyBoardUtils.hiddenSoftInput(this);
        // `GONE` collapses the panel so it does not hold its space while the screen closes.
        fl_emogi.setVisibility(View.GONE);
        finish();

    }

    @Override
    public void expressionClick(String text) {
        // Inserting emoji is delegated to the expression library, acting on this activity's edit
        // field.
        ExpressionShowFragment.input(et_send_content, text);

    }

    @Override
    public void expressionDeleteClick(View view) {
        ExpressionShowFragment.delete(et_send_content);
    }
}
