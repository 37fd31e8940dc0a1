/*
 * Carries the certification fields to the server, copying them one-to-one into request parameters
 * except for sex, which is sent as a code. isFinish lets a caller check that the required text
 * fields are filled before sending.
 */
package com.solnovio.usercenter.certification;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.StringUtils;
import com.solnovio.plank.http.request.BaseRequest;

public class SubmitCertificationRequest extends BaseRequest {

    public String name;
    public String sex;
    public String nationality;
    public String birth;
    public String address;
    public String num;
    public String issue;
    public String start_date;
    public String end_date;
    public String faceSideImgUrl;
    public String backSideImgUrl;


    @Override
    public void addRequestParams(HttpRequestParams params) {
        params.putParams("name", name);
        // "男" (male) is sent as "1"; any other value, including null or an empty string, is sent
        // as "2".
        params.putParams("sex", "男".equals(sex) ? "1" : "2");
        params.putParams("nationality", nationality);
        params.putParams("birth", birth);
        params.putParams("address", address);
        params.putParams("num", num);
        params.putParams("issue", issue);
        params.putParams("start_date", start_date);
        params.putParams("end_date", end_date);
        params.putParams("faceSideImgUrl", faceSideImgUrl);
        params.putParams("backSideImgUrl", backSideImgUrl);
    }

    /**
     * Only name, number, issuing authority and both validity dates are required. Sex, nationality,
     * birth date, address and the two image URLs may be empty and still pass.
     */
    public boolean isFinish(){
        return StringUtils.isNotEmpty(name) &&
                StringUtils.isNotEmpty(num) &&
                StringUtils.isNotEmpty(issue) &&
                StringUtils.isNotEmpty(start_date) &&
                StringUtils.isNotEmpty(end_date);

    }
}
