/*
 * Encrypted request whose only field is the custom id.
 */
package com.solnovio.usercenter.request;

public class UserCenterZzFuBaoRequest extends UserCenterZzBaseRequest{
    @Override
    protected void zzAddRequestParams() {
        put("customid", customId());
    }
}
