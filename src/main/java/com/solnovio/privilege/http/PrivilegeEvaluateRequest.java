/*
 * Adds a rightsId parameter on top of the paging parameters that PageRequest writes;
 * super.addRequestParams runs first, then rightsId is put.
 */
package com.solnovio.privilege.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.PageRequest;

public class PrivilegeEvaluateRequest extends PageRequest {

    /**
     * Stays null until setRightsId is called, and is then sent as is.
     */
    private String rightsId;

    @Override
    public void addRequestParams(HttpRequestParams params) {
        super.addRequestParams(params);
        params.putParams("rightsId", rightsId);
    }

    public void setRightsId(String rightsId) {
        this.rightsId = rightsId;
    }
}
