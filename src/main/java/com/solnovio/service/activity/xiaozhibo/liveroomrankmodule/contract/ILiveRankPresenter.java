/*
 * Actions the rank screen asks of its presenter: loading list pages and own-rank data, and
 * switching between month and all-time mode.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.contract;

public interface ILiveRankPresenter
{
    /**
     * 加载列表数据
     */
    void loadRankListData(int condition, int pageNo, String tag);

    /**
     * 加载我的排名、礼物数等信息
     */
    void loadMyRankData(int condition, String userId);

    void changeRanklist(boolean isMonth);

    void changeRankMineInfor(boolean isMonth);
}
