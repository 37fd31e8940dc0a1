/*
 * Issues the two rank requests as POSTs through the inherited netRequestHelper with a progress
 * dialog shown, and passes each result's tag and message unchanged to the IMVPDataListener given
 * at construction.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.data;

import android.app.Activity;

import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.IMVPDataListener;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.data.MVPBaseData;
import com.solnovio.service.constant.Constant;

import java.util.HashMap;

public class LiveRankData extends MVPBaseData
{

	private final IMVPDataListener iDataListener;

	public LiveRankData(Activity context, IMVPDataListener iDataListener)
	{
		super(context);
		this.iDataListener = iDataListener;
	}

	@Override
	public void onMFailure(String tag, String msg)
	{
		iDataListener.onFailure(tag, msg);
	}

	@Override
	public void onMSuccess(String tag, String msg)
	{
		iDataListener.onSuccess(tag, msg);
	}

	public void loadMyRankData(int condition, String userId, String tag)
	{
		HashMap<String, Object> param = new HashMap<>();
		// The condition goes under the "isMonth" key as an int, not a boolean; the caller's tag is
		// handed to the request.
		param.put("isMonth", condition);
		param.put("userId", userId);
		netRequestHelper.isShowProgressDialog(true).postRequest(Constant.LiveUrl2.Live_RANK_MINE, param, tag);
	}

	public void loadRankListData(int condition, int pageNo, String tag)
	{
		HashMap<String, Object> param = new HashMap<>();
		param.put("isMonth", condition);
		// pageNo is sent as given; this class keeps no paging state.
		param.put("pageNo", pageNo);
		netRequestHelper.isShowProgressDialog(true).postRequest(Constant.LiveUrl2.Live_RANK_LIST, param, tag);
	}

}
