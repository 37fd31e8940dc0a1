/*
 * A page request for forum lists that adds a type, "1" for Org or "2" for Square per the constants
 * here, and lastTime to the inherited parameters.
 */
package com.solnovio.service.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.PageRequest;

public class ForumRequest extends PageRequest {
    private String type;
    private String lastTime;
    public static final String Org="1";
    public static final String Square="2";
    public ForumRequest(String type) {
        this.type = type;
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        // Parent parameters go first, then type and lastTime.
        super.addRequestParams(params);
        params.putParams("type", type);
        params.putParams("lastTime", lastTime);
    }

    public void setType(String type) {
        this.type = type;
    }
}
