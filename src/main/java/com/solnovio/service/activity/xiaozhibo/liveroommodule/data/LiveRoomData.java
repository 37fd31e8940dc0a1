/*
 * Sends the live room's profile and video list requests through the inherited network helper and
 * relays each result to the listener given at construction. Overriding onMFailure and onMSuccess
 * lets the base class's callback reach that listener after the base handling has run.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.data;

import android.app.Activity;

import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.IMVPDataListener;
import com.solnovio.service.constant.Constant;

import java.util.HashMap;

public class LiveRoomData extends MVPBaseData {
    private final IMVPDataListener iDataListener;

    public LiveRoomData(Activity activity, IMVPDataListener iDataListener) {
        super(activity);
        this.iDataListener = iDataListener;
    }
    @Override
    public void onMFailure(String message, String ts) {
        super.onMFailure(message, ts);
        iDataListener.onFailure(message,ts);
    }

    @Override
    public void onMSuccess(String data, String ts) {
        super.onMSuccess(data, ts);
        iDataListener.onSuccess(data,ts);
    }
    /**
     * 获取用户的详细信息
     */
    public void processGetHomeInfor(String otuserid,String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userid", otuserid);
        // Posts only the user id, with the progress dialog turned off, and passes the caller's tag
        // along with the request.
        netRequestHelper.isShowProgressDialog(false).postRequest(Constant.LiveUrl2.Live_ROOM_USER_INFOR, params,tag);

    }

    /**
     * Requests one page of a user's videos, also without a progress dialog. The key here is
     * "userId", while the profile request uses "userid".
     */
    public void processGetHomeVideoListInfor(String otuserid, int pageNo,int type,String tag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("pageNo", pageNo);
        params.put("userId", otuserid);
        netRequestHelper.isShowProgressDialog(false).postRequest(Constant.LiveUrl2.LIVE_LIST, params,tag);
    }
}
