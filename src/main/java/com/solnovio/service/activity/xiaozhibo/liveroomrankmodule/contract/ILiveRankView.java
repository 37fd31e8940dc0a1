/*
 * Display operations the rank screen offers: appending or replacing list rows, showing own-rank
 * data, ending a load, marking a tab and reloading the list.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.contract;

import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankMineBean;

import java.util.List;

public interface ILiveRankView
{
	/**
	 * 加载列表数据,加到尾后
	 */
	void addLiveRankListView(List<LiveRankBean.RankBean> liveVideos);

	/**
	 * 加载我的排行数据以更新ui
	 */
	void setMineRankInfor(LiveRankMineBean liveRankMineBean);

	/**
	 * Replaces all rows, unlike addLiveRankListView, which appends.
	 */
	void replaceLiveRankListView(List<LiveRankBean.RankBean> liveVideos);

	void setLoadComplete();

	void monthViewChecked();

	void allViewChecked();

	void refreshRankListView();
}
