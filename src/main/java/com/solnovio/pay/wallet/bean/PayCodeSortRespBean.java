/*
 * A response carrying a sort type flag and a list of pay ways, each a title and a name, beside the
 * fields of ZzResponse.
 */
package com.solnovio.pay.wallet.bean;

import com.solnovio.pay.http.ZzResponse;

import java.util.List;

/**
 * 付款方式排序：type 0 按默认顺序，1 按用户顺序；data 是付款方式列表
 */
public class PayCodeSortRespBean extends ZzResponse {
    private int type;
    /**
     * data is null rather than empty until filled, and nothing here sets it.
     */
    private List<DataBean> data;

    public int getType() {
        return type;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String name;

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }
}
