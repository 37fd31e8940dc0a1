/*
 * Hosts a FragmentBind chosen at runtime. The intent's KEY_FRAGMENT extra is a route path, which
 * is resolved through EasyRouter with all intent extras forwarded, and the result becomes
 * mFragment. Title bar settings, activity results and key presses are delegated to that fragment,
 * with fallbacks when it is null, and onInitStart places it into fl_content. On destroy the
 * fragment is removed with a commit that tolerates state loss, and the reference is dropped.
 */
package com.dorvilin.base.frame.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dorvilin.base.R;
import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.fragment.FragmentBind;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;
import com.dorvilin.base.utils.LogUtils;
import com.dorvilin.base.utils.StringUtils;

/**
 * 页面的中介Activity
 */
@Route(path = "/bind/fragment")
public class ActivityBindFragment extends ActivityFrame {

    /**
     * Route path read from KEY_FRAGMENT; it is used only within getIntentData.
     */
    private String fragmentName;
    /**
     * Set only by getIntentData. It stays null if the extra is missing or empty, or if the route
     * resolves to something that is not a FragmentBind, and then every delegate uses its fallback.
     */
    private FragmentBind mFragment;

    @Override
    protected ISuperTitleBar bindSuperTitleBar() {

        // A null title bar from the fragment falls back to the parent's.
        ISuperTitleBar titleBar = null;
        if(mFragment!=null){
            titleBar = mFragment.bindSuperTitleBar();
        }
        return titleBar != null ? titleBar : super.bindSuperTitleBar();
    }

    @Override
    public int bindTitleBar() {

        return mFragment == null ? super.bindTitleBar() : mFragment.bindTitleBar();
    }

    @Override
    public String bindTitleBarText() {

        // Without a fragment the title is empty and the resource id is 0.
        return mFragment == null ? "" : mFragment.bindTitleBarText();
    }

    @Override
    public int bindTitleBarTextRes() {

        return mFragment == null ? 0 : mFragment.bindTitleBarTextRes();
    }

    @Override
    public void getIntentData(Intent intent) {
        super.getIntentData(intent);
        if(intent.hasExtra("KEY_FRAGMENT")) {

            fragmentName = intent.getStringExtra("KEY_FRAGMENT");
            if (StringUtils.isNotEmpty(fragmentName)) {
                // Forwards the extras of getIntent(), not of the intent parameter; the two differ
                // if another intent is passed in.
                Object object = EasyRouter.build(fragmentName)
                        .withAll(getIntent().getExtras())
                        .navigation();
                // A non-FragmentBind result is only logged, so nothing is placed into fl_content.
                if(object!=null&&object instanceof FragmentBind){
                    mFragment = (FragmentBind) object;
                }else{
                    LogUtils.e("this fragment must be extends FragmentBind!!!");
                }
            }
        }
    }

    @Override
    protected int getRootViewResID() {

        return R.layout.base_activity_bind_fragment;
    }

    @Override
    public boolean isShowTitleBar() {

        // No fragment means no title bar and, below, no back button.
        return mFragment == null ? false : mFragment.isShowTitleBar();
    }

    @Override
    public boolean isShowTitleBarBack() {

        return mFragment == null ? false : mFragment.isShowTitleBarBack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(mFragment != null){
            mFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onCustomTitleBar(View titleBarView) {

        if(mFragment!=null){
            // Hands the activity's title bar to the fragment before the fragment's customization
            // hook runs.
            mFragment.setSuperTitleBar(mSuperTitleBar);
            mFragment.onCustomTitleBar(titleBarView);
        }
    }

    @Override
    protected void onDestroy() {
        if(mFragment!=null){
            // commitAllowingStateLoss avoids the exception a plain commit throws once state has
            // been saved.
            getSupportFragmentManager().beginTransaction().remove(mFragment).commitAllowingStateLoss();
            mFragment = null;
        }
        super.onDestroy();
    }

    @Override
    public void onInitStart() {

        if(mFragment!=null) {
            replaceFragment(R.id.fl_content,mFragment);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if(mFragment != null){
            //有Fragment则该事件先分发给Fragment
            return mFragment.onKeyDown(keyCode,event) ? true : super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
