/*
 * Wraps a single DataBean of title and content beside the fields of ZzResponse; the class only
 * reads, so data stays null until something outside sets it.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

/**
 * 小额免密协议：title and content of the agreement.
 */
public class NoPwdInstruRespBean extends ZzResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
