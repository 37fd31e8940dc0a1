/*
 * Paged request that puts the member id, the current page and the page size in that order, and
 * that order also fixes their order in the signature.
 */
package com.solnovio.usercenter.request;

public class UserCenterZzFuBaoDetailRequest extends UserCenterZzPageBaseRequest {
    @Override
    protected void zzAddRequestParams() {
        put("member_id", customId());
        put("page", String.valueOf(getPage()));
        put("size", String.valueOf(getPageSize()));
    }
}
