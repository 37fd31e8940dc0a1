/*
 * Holds the parameters for claiming a rights item: three ids fixed by the constructor plus
 * resVersionId and isContinue from chaining setters, and addRequestParams writes all five.
 */
package com.solnovio.privilege.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

public class GetPrivilegeRequest extends BaseRequest {

    private String urId;            // 当前登录用户标识
    private String packageVersionId;     // 套餐版本标识
    private String rightsVersionId;     // 权益版本标识
    private String resVersionId;
    private String isContinue;          // 是否继续

    public GetPrivilegeRequest(String urId, String packageVersionId, String rightsVersionId) {
        this.urId = urId;
        this.packageVersionId = packageVersionId;
        this.rightsVersionId = rightsVersionId;
    }

    /**
     * Every field is written on each call, so resVersionId and isContinue are passed as null if
     * their setters were never called.
     */
    @Override
    public void addRequestParams(HttpRequestParams params) {
        params.putParams("urId", urId);
        params.putParams("packageVersionId", packageVersionId);
        params.putParams("rightsVersionId", rightsVersionId);
        params.putParams("resVersionId", resVersionId);
        params.putParams("isContinue", isContinue);
    }

    /**
     * Encodes true as "1" and false as "0" and returns this for chaining, e.g. new
     * GetPrivilegeRequest(u, p, r).isContinue(false).setResVersionId(v).
     */
    public GetPrivilegeRequest isContinue(boolean con) {
        if (con) {
            this.isContinue = "1";
        } else {
            this.isContinue = "0";
        }
        return this;
    }
    public GetPrivilegeRequest setResVersionId(String resVersionId) {
        this.resVersionId = resVersionId;
        return this;
    }
}
