/*
 * Title-bar hooks for fragments hosted in an ActivityBindFragment. Title text, status-bar font and
 * title-bar visibility are forwarded to the host, and are dropped when the host is not set yet or
 * is of another type. The fragment keeps an ISuperTitleBar, which getDefaultTitleBar returns only
 * when it is a DefaultTitleBar. The remaining methods return defaults (no title bar, no back
 * button, resource 0, null text) for subclasses to override.
 */
package com.dorvilin.base.frame.fragment;

import android.view.View;

import com.dorvilin.base.frame.activity.ActivityBindFragment;
import com.dorvilin.base.frame.titlebar.DefaultTitleBar;
import com.dorvilin.base.frame.titlebar.ISuperTitleBar;

public abstract class FragmentBind extends FragmentFrame {

    /**
     * Title操作
     */
    protected ISuperTitleBar mSuperTitleBar;

    /**
     * 获取默认TitleBar
     */
    public DefaultTitleBar getDefaultTitleBar() {
        // Returns null when no bar is set or when it is some other ISuperTitleBar.
        if (mSuperTitleBar != null && mSuperTitleBar instanceof DefaultTitleBar) {
            return (DefaultTitleBar) mSuperTitleBar;
        }
        return null;
    }

    /**
     * 重新设置TitleBar
     */
    public void setSuperTitleBar(ISuperTitleBar mSuperTitleBar) {
        this.mSuperTitleBar = mSuperTitleBar;
    }

    public void setTitleBarText(String title) {
        // activity() is null until onCreateView has run, so calls made earlier have no effect.
        if (this.activity() != null && this.activity() instanceof ActivityBindFragment) {
            ((ActivityBindFragment) this.activity()).setTitleBarText(title);
        }
    }

    public void statusBarDarkFont(boolean isDarkFont) {
        if (this.activity() != null && this.activity() instanceof ActivityBindFragment) {
            ((ActivityBindFragment) this.activity()).statusBarDarkFont(isDarkFont);
        }
    }

    public void switchTitleBar(boolean isShow) {
        if (this.activity() != null && this.activity() instanceof ActivityBindFragment) {
            ((ActivityBindFragment) this.activity()).switchTitleBar(isShow);
        }
    }

    public boolean isShowTitleBar() {
        return false;
    }

    public boolean isShowTitleBarBack() {
        return false;
    }

    public int bindTitleBar() {
        return 0;
    }

    public String bindTitleBarText() {
        return null;
    }

    public int bindTitleBarTextRes() {
        return 0;
    }

    public void onCustomTitleBar(View titleBarView) {

    }

    public ISuperTitleBar bindSuperTitleBar() {
        return null;
    }

}
