package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

/**
 * 付款码使用说明：title and the HTML content shown in the web view.
 */
public class PaycodeInstruRespBean extends ZzResponse {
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
