package com.solnovio.home.bean;

import androidx.work.e;

import com.dorvilin.base.utils.StringUtils;

public class TBActivateBean {
    public String isactive = "1";
    public String tongbaoUrl;

    /**
     * True only when isactive is "0" and tongbaoUrl is non-empty; the default "1" makes it false.
     */
    public boolean isExits() {
        return StringUtils.isEquals("0", isactive) && StringUtils.isNotEmpty(tongbaoUrl);
    }

    public e getOutPutData() {
        e.a_2 builder = new e.a_2();
        // Keys must match those read in TBActivateBean(e).
        builder.a("isactive", isactive);
        builder.a("tongbaoUrl", tongbaoUrl);
        e data = builder.a();
        return data;
    }

    public TBActivateBean() {
    }

    public TBActivateBean(e data) {
        if (data != null) {
            isactive = data.a("isactive");
            tongbaoUrl = data.a("tongbaoUrl");
        }

    }
}
