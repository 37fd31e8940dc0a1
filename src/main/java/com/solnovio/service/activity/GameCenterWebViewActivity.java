/*
 * Opens a web page in a WebView, with a title bar whose visibility comes from an int stored in the
 * launching Intent. The two static entry points put the URL and that int into extras. onCreate
 * then calls init to read them back, initViews to set up the title bar and error panel and make
 * the first load, and initEvents to attach click handlers. initEvents must run after initViews
 * because it uses the views that initViews looks up. Back presses and the title bar's left button
 * step back through the WebView history before closing, and the lifecycle callbacks forward pause,
 * resume and destroy to the WebView.
 */
package com.solnovio.service.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvilin.base.utils.NetUtils;
import com.solnovio.service.R;
import com.solnovio.service.oldView.oldhtml5.HTML5SoonWebView;
import com.solnovio.service.oldView.oldhtml5.LoadInterface;
import com.solnovio.service.oldbase.BaseActivity;
import com.solnovio.service.oldutils.MyTitleBarHelper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description: 游戏中心webview页面
 */
public class GameCenterWebViewActivity extends BaseActivity implements LoadInterface {

    private MyTitleBarHelper myTitleBarHelper;
    private RelativeLayout rl_error;
    private RelativeLayout rl_net_error;
    /**
     * Receives this activity as its LoadInterface callback in initViews.
     */
    private HTML5SoonWebView wv_common;

    private String webViewUrl;  //请求webview的url
    /**
     * Any value other than 0 hides the title bar, including the -1 that init uses when the extra
     * is absent.
     */
    private int hiddenbar; //0：显示标题栏   1：隐藏标题栏

    /**
     * Extra keys written by both entry points and read back by init.
     */
    private static final String WEBVIEW_START_URL = "webview_start_url";
    private static final String IS_SHOW_TITLE = "is_show_title";

    //方式1:标题栏隐藏符默认为hiddenbar=0
    public static void gameEntrance(Context context, String startUrl) {
        // Takes the title bar flag from the URL itself; the regex only runs when the text contains
        // hiddenbar, and only its first match counts.
        int hiddenbar = 0;
        //检查参数中是否含有hiddenbar字段
        if (startUrl.contains("hiddenbar")) {
            String pattern = "hiddenbar=[0-1]";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(startUrl);
            if (m.find()) {
                // Strips the key and leaves one digit. For example, a URL ending in ?hiddenbar=1
                // matches hiddenbar=1, which gives 1. hiddenbar=7 does not match [0-1], so the
                // flag stays 0.
                hiddenbar = Integer.valueOf(m.group().replace("hiddenbar=", ""));
            }
        }

        Intent intent = new Intent(context, GameCenterWebViewActivity.class);
        intent.putExtra(WEBVIEW_START_URL, startUrl);
        intent.putExtra(IS_SHOW_TITLE, hiddenbar);
        context.startActivity(intent);
    }

    //方式2:该方式要求必须传入是否展示标题栏
    public static void gameEntrance(Context context, String startUrl, int showTitleBar) {
        // Builds the same Intent as the other entry point, but stores the caller's flag as given
        // without looking at the URL.
        Intent intent = new Intent(context, GameCenterWebViewActivity.class);
        intent.putExtra(WEBVIEW_START_URL, startUrl);
        intent.putExtra(IS_SHOW_TITLE, showTitleBar);
        context.startActivity(intent);
    }

    private void init() {
        Intent intent = getIntent();
        webViewUrl = intent.getStringExtra(WEBVIEW_START_URL);
        // -1 is the fallback when no flag was passed; initViews treats it like 1 and hides the
        // bar.
        hiddenbar = intent.getIntExtra(IS_SHOW_TITLE, -1);
    }

    private void initEvents() {
        rl_error.setOnClickListener(this);
        myTitleBarHelper.setOnclickListener(this);
    }

    private void initViews() {
        myTitleBarHelper = new MyTitleBarHelper(this, getWindow().getDecorView().findViewById(android.R.id.content));
        myTitleBarHelper.setLeftImgVisible(false);
        myTitleBarHelper.resetState();
        myTitleBarHelper.setMiddleText("乐途");
        myTitleBarHelper.setRightTxVisible(false);
        myTitleBarHelper.setLeftImag(R.drawable.index_fanhui_icon);
        //是否显示标题栏
        if (hiddenbar == 0) {
            myTitleBarHelper.setlqVisible(true);
        } else {
            myTitleBarHelper.setlqVisible(false);
        }

        rl_net_error = findViewById(R.id.rl_net_error);
        // The retry target is looked up inside the network error panel, not in the whole activity.
        rl_error = rl_net_error.findViewById(R.id.rl_error);
        wv_common = findViewById(R.id.wv_common);
        wv_common.setInterface(this);

        //请求加载页面
        if (!NetUtils.isNetConnected()) {//检查网络
            rl_net_error.setVisibility(View.VISIBLE);
            wv_common.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(webViewUrl)) {
            wv_common.loadUrl(webViewUrl);
        }
    }

    private void onBack() {
        // Goes back in the page history first, so the activity only closes once the WebView has no
        // earlier page.
        if (wv_common != null && wv_common.canGoBack()) {
            wv_common.goBack();
        } else {
            finish();
        }
    }

    @Override
    public int mysetContentView() {
        return R.layout.service_act_game_webview;
    }

    @Override
    public void LoadStatus(boolean status) {
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    public void onClick(View view) {
        // Clicks come from the two sources registered in initEvents: the title bar's left icon
        // acts like Back, and the error panel retries.
        if (view.getId() == R.id.iv_title_bar_left) {
            onBack();
        } else if (view.getId() == R.id.rl_error) {
            // Retrying checks the network again. Still offline shows a short toast and keeps the
            // error panel. Online with a URL swaps the panel for the web view and reloads the
            // start URL.
            if (wv_common != null && rl_net_error != null) {
                if (!NetUtils.isNetConnected()) {//检查网络
                    Toast.makeText(this, "网络不可用~", Toast.LENGTH_SHORT).show();
                    if (wv_common != null && rl_net_error != null) {
                        rl_net_error.setVisibility(View.VISIBLE);
                        wv_common.setVisibility(View.GONE);
                    }
                } else {
                    if (!TextUtils.isEmpty(webViewUrl)) {
                        wv_common.setVisibility(View.VISIBLE);
                        rl_net_error.setVisibility(View.GONE);
                        wv_common.loadUrl(webViewUrl);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initViews();
        initEvents();
    }

    @Override
    public void setH5Title(String title) {
    }

    @Override
    protected void onDestroy() {
        // The WebView is torn down before the activity's own teardown.
        wv_common.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        wv_common.onPause(); // 暂停网页中正在播放的视频
        super.onPause();
    }

    @Override
    public void onResume() {
        // Resumes the page that onPause paused.
        wv_common.onResume();
        super.onResume();
    }
}
