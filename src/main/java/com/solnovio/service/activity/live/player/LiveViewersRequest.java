/*
 * Builds the paged request for a live room's viewers, adding the stream name and an operation code
 * to the paging parameters from PageRequest. query, enter and leave set the code to 0, 1 and -1,
 * and the last one set before the parameters are built is the one sent.
 */
package com.solnovio.service.activity.live.player;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.PageRequest;

public class LiveViewersRequest extends PageRequest {

    private int operation = 0;
    private String streamname;
    
    public LiveViewersRequest(String streamName) {
        streamname = streamName;
        // Each page requests 50 viewers.
        setPageSize(50);
    }

    public void query(){operation = 0;}
    public void enter(){operation = 1;}
    public void leave(){operation = -1;}
    
    @Override
    public void addRequestParams(HttpRequestParams params) {
        // super runs first so the paging parameters are added before this request's own fields.
        super.addRequestParams(params);
        params.putParams("operation", operation);
        params.putParams("streamname", streamname);
    }
    
}
