package com.solnovio.plank.view;

/**
 * Called when the bottom navigation item that is already selected is tapped again.
 */
public interface INavigationItemSelectListener {
    /**
     * 当底部导航当前选择点击时再次回调
     *
     * @param isDown 是否已在头部
     */
    void onNavigationItemSelectedAgain(boolean isDown);
}
