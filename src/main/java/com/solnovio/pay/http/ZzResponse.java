/*
 * Common reply shape for the payment gateway: a status code and a codemsg text, with helpers to
 * test the status and to read the message with a fallback.
 */
package com.solnovio.pay.http;

import com.dorvilin.base.utils.StringUtils;

/**
 * 支付统一响应的基类
 */

public class ZzResponse {

    private String codemsg; //结果描述信息
    private String status; //返回状态码

    /**
     * 获取codemsg
     */
    public String getCodeMsg() {
        return codemsg;
    }

    public String getStatus() {
        return status;
    }

    /**
     * 是否成功
     */
    public boolean isOk() {
        // Only the exact string 0000 counts as success; null or any other code does not.
        return "0000".equals(status);
    }

    /**
     * 匹配指定的status
     */
    public boolean isStatus(String value) {
        return StringUtils.isEqualsIgnoreCase(status, value);
    }

    /**
     * 设置结果返回码
     */
    public void setStatus(String value) {
        this.status = value;
    }

    /**
     * 获取code错误信息，为空时返回默认值
     */
    public String getCodeMsg(String defaultValue) {
        return StringUtils.isNotEmpty(codemsg) ? codemsg : defaultValue;
    }
}
