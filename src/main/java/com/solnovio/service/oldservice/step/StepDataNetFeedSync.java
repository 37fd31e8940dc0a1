/*
 * Sends step samples to the step game URL. startCheckAndFeed and exitFeed each ask a
 * StepEventDelegate for the current count; when it arrives they build a list of StepDataBean,
 * serialize it with Gson and post it. Request callbacks come back to this object, which calls
 * StepUtils.removeStepData after a successful step game request and relays each callback to the
 * optional listener set by setSyncCallback.
 */
package com.solnovio.service.oldservice.step;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvilin.base.utils.NetUtils;
import com.google.gson.Gson;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.oldView.oldhtml5.IStepChange;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StepDataNetFeedSync implements NetWorkCallback
{
	private final String TAG = "StepDataNetFeedSync";
	private final NetRequestHelper mNetRequestHelper;
	private final Context mContext;
	private NetWorkCallback mCallback;
	public StepDataNetFeedSync(Context context)
	{
		mContext = context;
		mNetRequestHelper = new NetRequestHelper(context,this).isShowProgressDialog(false);
	}
	
	/**
	 * Returns without sending when there is no network. Without an access token the user id and
	 * client id come from BaseRequest. With a token, it is split on '#': for example "abc#42#dev1"
	 * gives token abc, userId 42 and clientId dev1, and the token is appended as a query
	 * parameter.
	 */
	private void scheduleFeed(List<StepDataBean> steps,String access_token)
	{
		if(!NetUtils.isNetConnected()) return ;
		HashMap<String,Object> mapp=new HashMap<>();
		String data = new Gson().toJson(steps);
		Log.i(TAG,"json:"+data);
		String url =  Constant.GameUrl.STEP_GAME;
		int userId = Integer.parseInt(BaseRequest.userId()) ;
		String sn = BaseRequest.clientId();
		if(!TextUtils.isEmpty(access_token)){
			String[] strs = access_token.split("#");
			userId = Integer.valueOf(strs[1]);
			sn = strs[2];
			url += "?access_token=" + strs[0];
		}
		mapp.put("userId", userId);
		mapp.put("data", data);
		mapp.put("clientId", sn);
		mNetRequestHelper.isShowProgressDialog(false).postRequest(url, mapp,Constant.GameUrl.STEP_GAME,  5 * 1000, 5 * 1000, 5 * 1000);
	}
	
	public void exitFeed(final StepEventDelegate stepEventDelegate,final String access_token){
		stepEventDelegate.getNowStepCountAndTimestamp(new IStepChange()
			{
				@Override
				public void onStepChange(int stepCount, long nowTimestamp)
				{
					// StepUtils.removeStepData runs before the final sample is built, and the step
					// service is stopped right after posting, so this request carries only the one
					// state-3 sample.
					StepUtils.removeStepData(mContext);
					ArrayList<StepDataBean> localDatas = new ArrayList<>();
					StepDataBean bean = new StepDataBean();
					bean.state = 3;
					bean.time = nowTimestamp;
					bean.steps = stepCount;
					localDatas.add(bean);
					for (StepDataBean stepData:localDatas)
					{
						Log.i(TAG, "stepTotal:" + stepData.steps + "--timestamp:" + stepData.time + "--state:" + stepData.state);
					}
					scheduleFeed(localDatas,access_token);
					stepEventDelegate.stopStep();
				}
			});
	}
	/**
	 * When auto is true, each extra sample whose steps or time is zero or negative takes the
	 * current reading. For example, a bean with steps 0 and time 0 and a reading of 1200 at T
	 * becomes 1200 at T. The caller's beans are changed in place.
	 */
	public void startCheckAndFeed(final StepEventDelegate stepEventDelegate,final boolean auto,final StepDataBean ...additionStepDatas)
	{
		stepEventDelegate.getNowStepCountAndTimestamp(new IStepChange()
			{
				@Override
				public void onStepChange(int stepCount, long nowTimestamp)
				{
					// The current reading is handed to StepUtils before the stored list is read,
					// and the extra samples are appended after the stored ones.
					StepUtils.savaStepTimeAndTotal(mContext,stepCount,nowTimestamp);
					List<StepDataBean> localDatas=StepUtils.getStepDataList(mContext);
					if(additionStepDatas!=null){
						if(auto){
							for(StepDataBean data:additionStepDatas){
								if(data.steps<=0){
									data.steps=stepCount;
								}
								if(data.time<=0){
									data.time=nowTimestamp;
								}
							}
						}
						List<StepDataBean> list=Arrays.asList(additionStepDatas);
						localDatas.addAll(list);
					}

					for (StepDataBean stepData:localDatas)
					{
						Log.i(TAG, "stepTotal:" + stepData.steps + "--timestamp:" + stepData.time + "--state:" + stepData.state);
					}
					scheduleFeed(localDatas,null);
				}
			});
	}

	@Override
	public void onStart(String requestUrl)
	{
		if(mCallback!=null)mCallback.onStart(requestUrl);
	}

	@Override
	public void onSuccess(String responseBody, String requestUrl)
	{
		if(requestUrl.equals(Constant.GameUrl.STEP_GAME))
			StepUtils.removeStepData(mContext);
		if(mCallback!=null)mCallback.onSuccess(responseBody,requestUrl);
	}

	@Override
	public void onFailure(String requestUrl, String error)
	{
		if(mCallback!=null)mCallback.onFailure(requestUrl,error);
	}

	@Override
	public void onCancelled(String requestUrl)
	{
		if(mCallback!=null)mCallback.onCancelled(requestUrl);
	}

	@Override
	public void onLoading( float progress,  String requestUrl)
	{
		if(mCallback!=null)mCallback.onLoading(progress,requestUrl);
	}

	public void setSyncCallback(NetWorkCallback callback){
		mCallback=callback;
	}
}
