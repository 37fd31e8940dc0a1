/*
 * Base Activity that builds its screen in a fixed order: onCreate reads the Intent, runs
 * setViewBefor, sets the content (a ready View or a layout id), then onInitCreate registers
 * EventBus, runs EasyRouter injection, sets up LoadSir and applies a default immersion bar.
 * Subclasses switch features on by overriding the boolean and bind hooks. Overriding
 * setContentView(int) lets a title bar wrap the layout, and the title bar accessors act only when
 * that bar is a DefaultTitleBar. It also tracks one loading dialog and one current fragment,
 * offers toast shortcuts, and calls onInitStart once, on the first onStart.
 */
package com.dorvilin.base.frame.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.dorvilin.base.R;
import com.dorvilin.base.frame.IActivityStack;
import com.dorvilin.base.frame.dialog.CustomProgressDialog;
import com.dorvilin.base.frame.dialog.ILoadingDialog;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.event.EventCenter;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.frame.fragment.SupportFragment;
import com.dorvilin.base.frame.titlebar.CustomTitleBar;
import com.dorvilin.base.frame.titlebar.DefaultTitleBar;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;
import com.dorvilin.base.frame.titlebar.TitleBarSupport;
import com.dorvilin.base.utils.KeyBoardUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.gyf.immersionbar.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 无MVP、MVVM模式，即普通的Activity
 */
public abstract class ActivityFrame extends AppCompatActivity implements IActivity, IActivityStack {

    /**
     * Holds the dialog from the latest showLoading. It is replaced on each call and set to null by
     * dismissLoading.
     */
    protected ILoadingDialog mLoadingDialog;
    /**
     * Set only when isOpenLoadSir is true and the builder is non-null. It is set to null in
     * onDestroy.
     */
    protected LoadService mLoadService;
    private LoadSir.Builder mLoadBuilder;
    private ImmersionBar mImmersionBar;
    /**
     * Chosen on the first setContentView(int) call. It stays null when the title bar is off or the
     * content came from bindRootView, because setContentView(View) is not overridden.
     */
    protected ISuperTitleBar mSuperTitleBar;
    /**
     * Created only when the title bar supplies a layout id > 0. Its title view goes to
     * onCustomTitleBar on the first onStart.
     */
    private TitleBarSupport mTitleBarSupport;
    /**
     * The last fragment passed to replaceFragment or changeFragment. It is used to skip repeated
     * switches and to hide the previous fragment.
     */
    private SupportFragment currentFragment;
    /**
     * onStart runs again after every stop and restart, so this flag keeps onInitStart to a single
     * call per instance.
     */
    private boolean isInitStart = false;

    /**
     * 是否显示TitleBar，默认不显示
     */
    public boolean isShowTitleBar() {
        return false;
    }

    /**
     * 自定义TitleBar的布局文件
     */
    public int bindTitleBar() {
        // Any value > 0 selects a CustomTitleBar with this layout. The default -1 falls through to
        // DefaultTitleBar.
        return -1;
    }

    /**
     * 是否显示默认返回
     */
    public boolean isShowTitleBarBack() {
        return false;
    }

    /**
     * 从资源文件获取TitleBar的值
     */
    public int bindTitleBarTextRes() {
        // 0 means no resource. It is read only when bindTitleBarText is empty.
        return 0;
    }

    /**
     * 从String文件获取TitleBar的值
     */
    public String bindTitleBarText() {
        return null;
    }

    /**
     * 状态栏字体是否为深色
     *
     * @return 默认为true
     */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /**
     * 添加框架到activity堆栈
     */
    @Override
    public boolean addActivityStack() {
        return true;
    }

    /**
     * 是否使用EventBus，默认是关闭
     */
    public boolean isOpenEventBus() {
        return false;
    }

    /**
     * 是否开启EasyRouter注入，默认关闭
     */
    protected boolean isOpenARouterInject() {
        return false;
    }

    /**
     * 默认不开启使用LoadSir
     */
    public boolean isOpenLoadSir() {
        return false;
    }

    /**
     * A non-null View takes priority over getRootViewResID, but it is set without any title bar
     * wrapping.
     */
    protected View bindRootView() {
        return null;
    }

    /**
     * Only values > 0 are used; 0 leaves the content unset in onCreate.
     */
    protected int getRootViewResID() {
        return 0;
    }

    /**
     * 添加loadsir状态回掉函数
     */
    public void addLoadSirCallBack(LoadSir.Builder builder) {

    }

    /**
     * 自定义TitleBar的基本操作
     */
    public void onCustomTitleBar(View topView) {
    }

    /**
     * 返回的参照组件，默认返回本身
     */
    public Object setLoadSirTarget() {
        // Passed to LoadSir register as the view or component it covers with status layouts.
        return this;
    }

    /**
     * 绑定重加载事件，默认没有
     */
    public Callback.OnReloadListener setOnReloadListener() {
        return null;
    }

    /**
     * 渲染View之前的操作，比如获取本地数据库、缓存等的
     */
    protected void setViewBefor() {
    }

    @Override
    public void getIntentData(Intent intent) {

    }

    /**
     * 菜单设置
     */
    protected int setMenu() {
        // A nonzero menu resource id also makes onOptionsItemSelected send every item to
        // onMenuItemClick.
        return 0;
    }

    /**
     * 获取MenuItem的Id
     *
     * @param id
     */
    protected void onMenuItemClick(int id) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取上个页面的值
        if (getIntent() != null)
            getIntentData(getIntent());

        //渲染View之前的操作，比如获取本地数据库、缓存等
        setViewBefor();

        //直接返回View
        View view = bindRootView();
        if (view != null) {
            setContentView(view);
        } else if (getRootViewResID() > 0) {
            // Goes through the overridden setContentView(int) below, so the title bar is bound
            // here.
            setContentView(getRootViewResID());
        }

        // Runs after the content is set, so mSuperTitleBar is already known when
        // setDefaultImmersionBar checks it.
        onInitCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (setMenu() != 0) {
            getMenuInflater().inflate(setMenu(), menu);
            return true;
        } else {
            return super.onCreateOptionsMenu(menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (setMenu() != 0) {
            // Every item is consumed, home/up included, so the superclass never handles items
            // while a menu is set.
            onMenuItemClick(item.getItemId());
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onInitCreate(Bundle savedInstanceState) {
        //开启EventBus
        if (isOpenEventBus())
            EventUtils.registerEventBus(this);

        //开启EasyRouter注入
        if (isOpenARouterInject())
            EasyRouter.inject(this);

        //开启LoadSirApi
        if (isOpenLoadSir()) {
            // Subclasses may override createLoadSirBuilder. A null result skips LoadSir and leaves
            // mLoadService null.
            mLoadBuilder = createLoadSirBuilder();

            if (mLoadBuilder != null) {
                //LoadSir添加更多回调函数
                addLoadSirCallBack(mLoadBuilder);

                //绑定状态回调
                mLoadService = mLoadBuilder
                        .build()
                        .register(setLoadSirTarget(), setOnReloadListener());
            }
        }

        setDefaultImmersionBar();
    }

    protected LoadSir.Builder createLoadSirBuilder() {
        return new LoadSir.Builder();
    }

    protected ISuperTitleBar bindSuperTitleBar() {
        //如果开启Activity显示TitleBar
        if (isShowTitleBar()) {
            if (bindTitleBar() > 0) {
                return new CustomTitleBar(bindTitleBar());

            } else {
                DefaultTitleBar defaultTitleBar = new DefaultTitleBar();
                defaultTitleBar.setDefaultStatusBarDarkFont(isStatusBarDarkFont());

                //绑定Titlebar显示的值
                if (!TextUtils.isEmpty(bindTitleBarText()))
                    defaultTitleBar.setTitleBarText(bindTitleBarText());
                else if (bindTitleBarTextRes() != 0)
                    defaultTitleBar.setTitleBarText(UIUtils.getString(bindTitleBarTextRes()));

                //是否显示返回
                defaultTitleBar.setShowBackIcon(isShowTitleBarBack());

                // Routes the back icon through onBackPressed, so any overridden back behaviour
                // also applies.
                defaultTitleBar.setBackClickListener((v) -> {
                    onBackPressed();
                });

                return defaultTitleBar;
            }
        }

        // Null when the title bar is off, and setContentView then falls back to the plain layout.
        return null;
    }

    /**
     * 设置导航栏颜色
     */
    public void navigationBarColor(@ColorRes int colorRes) {
        // Uses this activity's own ImmersionBar or the title bar's, and does nothing when neither
        // exists.
        if (getImmersinBar() != null) {
            getImmersinBar().navigationBarColor(colorRes).init();
        }
    }

    /**
     * 设置状态栏字体是否为深色
     */
    public void statusBarDarkFont(boolean darkFont) {
        if (getImmersinBar() != null) {
            getImmersinBar().statusBarDarkFont(darkFont, 0.2f).init();
        }
    }

    /**
     * 没有TitleBar时设置默认的沉浸式状态栏
     */
    public void setDefaultImmersionBar() {
        //如果TitleBar没有的话，使用默认的颜色
        if (mSuperTitleBar == null) {
            // Only without a title bar. With one, getImmersinBar returns the title bar's
            // ImmersionBar.
            mImmersionBar = ImmersionBar.with(this);
            mImmersionBar.statusBarDarkFont(isStatusBarDarkFont()).init();
            mImmersionBar.navigationBarColor(R.color.base_white).init();
        }
    }

    /**
     * 有TitleBar时由TitleBarSupport包装布局
     *
     * @param viewNewLayout 新的布局文件
     */
    @Override
    public void setContentView(@LayoutRes int viewNewLayout) {
        //如果开启Activity显示TitleBar
        if (mSuperTitleBar == null)
            mSuperTitleBar = bindSuperTitleBar();

        // Wraps only when the bar gives a layout id > 0. Later calls reuse the same bar but create
        // a new TitleBarSupport.
        if (mSuperTitleBar != null && mSuperTitleBar.bindTitleBarRes() > 0) {
            mTitleBarSupport = new TitleBarSupport();
            mTitleBarSupport.bind(this, mSuperTitleBar, viewNewLayout);
        } else {
            super.setContentView(viewNewLayout);
        }
    }

    /**
     * 加载框
     */
    public ILoadingDialog setLoadingDialog() {
        // Returns null once ToolUtils.isNotFinish is false, and showLoading then shows nothing.
        if (ToolUtils.isNotFinish(this)) {
            CustomProgressDialog loadingDialog = new CustomProgressDialog(this);
            loadingDialog.setOwnerActivity(this);

            return loadingDialog;
        }

        return null;
    }

    public void showLoading() {
        showLoading(true);
    }

    public void showLoading(boolean cancelable) {
        // Dismissing first keeps at most one tracked dialog.
        dismissLoading();

        mLoadingDialog = setLoadingDialog();
        if (mLoadingDialog != null)
            mLoadingDialog.setCancel(cancelable).showDialog(getSupportFragmentManager());
    }

    public void dismissLoading() {
        if (mLoadingDialog != null) {
            // Only a CustomProgressDialog is dismissed, and only while its owner activity is set
            // and not finishing. The field is cleared in every case.
            if (mLoadingDialog instanceof CustomProgressDialog) {
                Dialog dialog = (CustomProgressDialog) mLoadingDialog;
                if (dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing())
                    dialog.dismiss();
            }
        }
        mLoadingDialog = null;
    }

    /**
     * 获取TitleBar右侧的TextView
     */
    public TextView getRightView() {
        if (getDefaultTitleBar() != null)
            return getDefaultTitleBar().getTvRightTitle();

        return null;
    }

    /**
     * 从Fragment管理器中
     * 切换Fragment替换Framelayout布局
     */
    public void replaceFragment(int containerId, SupportFragment replaceFragment) {
        // equals stops a repeat switch. replace removes the fragments already in the container, so
        // they are not kept as hidden.
        if (replaceFragment.equals(currentFragment)) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(containerId, replaceFragment);
        transaction.commit();

        currentFragment = replaceFragment;
    }

    /**
     * 从Fragment管理器中
     * 切换Fragment只需要在Framelayout中替换
     */
    public void changeFragment(int containerId, SupportFragment changeFragment) {
        if (changeFragment.equals(currentFragment)) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // Added only the first time. Later switches just show and hide, so each added fragment
        // stays in the manager.
        if (!changeFragment.isAdded())
            transaction.add(containerId, changeFragment, changeFragment.getClass().getName());

        if (changeFragment.isHidden())
            transaction.show(changeFragment);

        if (currentFragment != null && !currentFragment.isHidden()) {
            transaction.hide(currentFragment);
        }

        // currentFragment is updated before the commit. The previous one is hidden unless it is
        // already hidden at this moment. The tag is the class name, so two instances of one class share a
        // tag.
        currentFragment = changeFragment;
        transaction.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleEvent(EventCenter event) {
        // Reaches this activity only while it is registered, which depends on isOpenEventBus. It
        // is delivered on the main thread and forwarded with the event's type string.
        onHandleEvent(event.type, event);
    }

    public DefaultTitleBar getDefaultTitleBar() {
        // The instanceof check alone already rejects null.
        if (mSuperTitleBar != null && mSuperTitleBar instanceof DefaultTitleBar)
            return (DefaultTitleBar) mSuperTitleBar;

        return null;
    }

    public void switchTitleBar(boolean isBack) {
        if (getDefaultTitleBar() != null)
            getDefaultTitleBar().switchTitleBar(isBack);
    }

    public void secTitleBarGone() {
        // Passes null to the main title setter, not to setSecTitleBarText.
        setTitleBarText(null);
    }

    public void setTitleBarText(String title) {
        if (getDefaultTitleBar() != null)
            getDefaultTitleBar().setTitleBarText(title);
    }

    public void setSecTitleBarText(String title) {
        if (getDefaultTitleBar() != null)
            getDefaultTitleBar().setSecTitleBarText(title);
    }

    public void setRightText(String text) {
        if (getDefaultTitleBar() != null)
            getDefaultTitleBar().setRightText(text);
    }

    public void setRightTextVisible(boolean isNeedVisible) {
        if (getDefaultTitleBar() != null)
            ViewTools.setVisibleOrGone(getDefaultTitleBar().getTvRightTitle(), isNeedVisible);
    }

    public void setRightTextFont(int resColorId, int dimensionPixelOffset) {
        if (getDefaultTitleBar() != null) {
            // Calls getTvRightTitle with no null check, so the default bar must have a right
            // TextView.
            getDefaultTitleBar().getTvRightTitle().setTextColor(ContextCompat.getColor(this, resColorId));
            // TextView.setTextSize(float) reads the value as scaled sp, not pixels.
            getDefaultTitleBar().getTvRightTitle().setTextSize(dimensionPixelOffset);
        }
    }

    public void onHandleEvent(String type, EventCenter event) {
    }

    /**
     * 显示短时Toast
     *
     * @param resId 资源ID
     */
    public void shortToast(int resId) {
        ToastUtils.get().shortToast(resId);
    }

    /**
     * 显示短时Toast
     *
     * @param msg 内容
     */
    public void shortToast(String msg) {
        ToastUtils.get().shortToast(msg);
    }

    /**
     * 显示长时Toast
     *
     * @param resId 资源ID
     */
    public void longToast(int resId) {
        ToastUtils.get().longToast(resId);
    }

    /**
     * 显示长时Toast
     *
     * @param msg 内容
     */
    public void longToast(String msg) {
        ToastUtils.get().longToast(msg);
    }

    /**
     * 取消Toast的显示
     */
    public void cancelToast() {
        ToastUtils.get().cancelToast();
    }

    public ImmersionBar getImmersinBar() {
        if (mImmersionBar != null) {
            return mImmersionBar;
        }
        if (mSuperTitleBar != null) {
            // Fallback for activities with a title bar, whose ImmersionBar lives in the bar.
            return mSuperTitleBar.getImmersionBar();
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onInitCreate, so isOpenEventBus must return the same value
        // at both points.
        if (isOpenEventBus())
            EventUtils.unRegisterEventBus(this);

        mLoadService = null;
        mLoadBuilder = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isInitStart) {
            //自定义TitleBar的基本操作
            if (mTitleBarSupport != null && mTitleBarSupport.getTitleView() != null) {
                // A title view exists only when TitleBarSupport wrapped the layout, so a
                // bindRootView content never reaches onCustomTitleBar.
                onCustomTitleBar(mTitleBarSupport.getTitleView());
            }

            onInitStart();
            isInitStart = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closing the dialog here keeps it from staying over a paused screen. The soft keyboard is
        // hidden for the same reason.
        dismissLoading();

        KeyBoardUtils.hiddenSoftInput(this);
    }

    /**
     * Returns this typed as ActivityFrame, for lambdas and inner classes where this means
     * something else.
     */
    public ActivityFrame getActivity() {
        return this;
    }
}
