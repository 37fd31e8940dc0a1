/*
 * Carries an isactive string and a tongbaoUrl, and converts the pair to and from an androidx.work
 * Data object so it can travel as work input or output.
 */
package com.solnovio.home.bean;

import androidx.work.Data;

import com.dorvilin.base.utils.StringUtils;

public class TBActivateBean {
    public String isactive = "1";
    public String tongbaoUrl;

    /**
     * True only when isactive is "0" and tongbaoUrl is non-empty; the default "1" makes a fresh
     * instance return false.
     */
    public boolean isExits() {
        return StringUtils.isEquals("0", isactive) && StringUtils.isNotEmpty(tongbaoUrl);
    }

    public Data getOutPutData() {
        Data.Builder builder = new Data.Builder();
        // Keys must match those read in TBActivateBean(Data).
        builder.putString("isactive", isactive);
        builder.putString("tongbaoUrl", tongbaoUrl);
        Data data = builder.build();
        return data;
    }

    public TBActivateBean() {
    }

    /**
     * A null Data keeps the defaults. A Data lacking these keys sets both fields to null, since
     * Data.getString returns null for a missing key.
     */
    public TBActivateBean(Data data) {
        if (data != null) {
            isactive = data.getString("isactive");
            tongbaoUrl = data.getString("tongbaoUrl");
        }

    }
}
