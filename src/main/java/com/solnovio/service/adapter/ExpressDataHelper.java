/*
 * Requests one page of the current user's express information. It posts a single pageNo parameter
 * through a NetRequestHelper supplied by the caller, and the response goes wherever that helper
 * delivers it.
 */
package com.solnovio.service.adapter;

import android.content.Context;

import com.solnovio.service.constant.Constant;
import com.solnovio.service.http.old.NetRequestHelper;

import java.util.HashMap;

public class ExpressDataHelper {
    private final Context context;

    public ExpressDataHelper(Context context) {
        this.context = context;
    }

    public void getMyExpress(NetRequestHelper helper, int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        String url = Constant.Express.EXPRESS_MY_INFOR;
        // The URL constant is passed both as the endpoint and as postRequest's third argument.
        helper.postRequest(url, params, url);
    }
}
