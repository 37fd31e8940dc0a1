/*
 * Progress callbacks for a fetch tagged by DealType: begin, progress updates, finish with a
 * has-data flag, and delivery of fetched HTML.
 */
package com.solnovio.usercenter.interfaces;

import com.solnovio.usercenter.util.UserCenterConstUtil;

public interface MyUpdateCallback {

    /**
     * 数据拉取
     */
    void SST_OnBegin(UserCenterConstUtil.DealType type);


    /**
     * 进度
     *
     * @param progress
     */
    void SST_OnDataReady(float progress, UserCenterConstUtil.DealType type);

    void SST_OnFinished(boolean hasData, UserCenterConstUtil.DealType type);

    void SST_On_GetHtml(String html, UserCenterConstUtil.DealType type);
}
