/*
 * Holds the fields read from an ID card, plus the URLs of the front and back images, and formats
 * the validity period for display.
 */
package com.solnovio.usercenter.certification;

import com.dorvilin.base.utils.StringUtils;

public class IdCardPojo {

    /* 姓名 */
    public String name;
    /* 性别 */
    public String sex;
    /* 民族 */
    public String nationality;
    /* 出生日期 */
    public String birth;
    /* 地址 */
    public String address;
    /* 身份证号码 */
    public String num;

    /* 签发机关 */
    public String issue;

    /* 有效期开始时间 */
    public String start_date;
    /* 有效期结束时间 */
    public String end_date;

    /**
     * URLs of the uploaded front-side and back-side card images.
     */
    public String faceSideImgUrl;
    public String backSideImgUrl;

    /**
     * Example: start "2015-03-01" and end "2035-03-01" give "2015.03.01-2035.03.01". With only a
     * start it gives "2015.03.01-", with only an end "2035.03.01", and with neither an empty
     * string.
     */
    public String getDate() {
        StringBuilder builder = new StringBuilder();
        if (StringUtils.isNotEmpty(start_date)) {
            builder.append(start_date.replace("-", "."));
            builder.append("-");
        }
        if (StringUtils.isNotEmpty(end_date)) {
            builder.append(end_date.replace("-", "."));
        }
        return builder.toString();
    }

}
