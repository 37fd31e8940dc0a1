/*
 * Request carrying one organization id, which it adds to the parameters as orgId whenever the base
 * request asks for them.
 */
package com.solnovio.home.http;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

public class AddOrgRequest extends BaseRequest {

   private int orgId;

   public AddOrgRequest(int orgId) {
      super();
      filterOrgId();
      this.orgId = orgId;
   }

   @Override
   public void addRequestParams(HttpRequestParams params) {
      params
              .putParams("orgId", orgId)
      ;
   }
}
