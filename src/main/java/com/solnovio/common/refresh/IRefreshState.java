package com.solnovio.common.refresh;

import androidx.annotation.StringRes;

import java.util.List;

/**
 * Callbacks a page loader uses to report first-page and load-more results. Implementations update
 * the list, the footer and the status pages.
 */
public interface IRefreshState {

    /**
     * 加载更多成功
     *
     * @param items 数据
     */
    void loadMoreSuccess(List items);

    /**
     * 加载更多时出现错误
     *
     * @param msg 错误信息
     */
    void loadMoreError(String msg);

    /**
     * 时第一次加载出现错误
     *
     * @param msg 错误提示
     */
    void firstLoadError(String msg);

    /**
     * 第一次加载数据成功
     */
    void firstLoadSuccess();

    /**
     * 第一次加载数据正在加载
     */
    void loading();

    /**
     * 第一次加载数据，并且数据为空
     *
     * @param msg 提示信息
     */
    void firstLoadEmpty(@StringRes int msg);

    /**
     * 没有更多数据
     *
     * @param msg 提示信息
     */
    void loadFinish(String msg);
}
