package com.solnovio.service.oldView.oldhtml5;

/**
 * Host callbacks for a page's title text and progress bar state.
 */
public interface LoadInterface {
    /**
     * 设置标题
     */
    void setH5Title(String title);
    /**
     * 设置进度条
     * @param gone 要不要显示
     */
    public void LoadStatus(boolean gone);
}
