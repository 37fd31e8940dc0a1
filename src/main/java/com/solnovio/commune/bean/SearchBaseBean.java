/*
 * Holds a search response envelope: a code, message, success flag and timestamp around a
 * SearchHotBean payload, exposed through plain getters and setters and Serializable so it can be
 * passed whole.
 */
package com.solnovio.commune.bean;

import com.solnovio.commune.searchDB.SearchHotBean;

import java.io.Serializable;

public class SearchBaseBean implements Serializable {
    /**
     * The status code is kept as a String, so checks against it must compare strings rather than
     * numbers.
     */
    private String code;
    private SearchHotBean data;
    private String msg;

    private long now;

    private boolean success;

    public String getCode() {
        return code;
    }

    public SearchHotBean getData() {
        return data;
    }


    public String getMsg() {
        return msg;
    }


    public long getNow() {
        return now;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(SearchHotBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setNow(long now) {
        this.now = now;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }


}
