/*
 * Builds the paged query for the order list. The caller moves the page cursor and sets a status
 * filter on one instance, and addRequestParams then writes page number, page size and status into
 * the HTTP parameters after the base class adds its own.
 */
package com.solnovio.order.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.SimpleRequest;

public class OrderListRequest extends SimpleRequest {
    public static final int PAGE_SIZE = 10; // 固定为 10 条数据

    /**
     * 当前页，起始索引从1开始
     */
    private int pageNo = 1;
    /**
     * 每页显示条数
     */
    private int pageSize = PAGE_SIZE;

    // 订单状态，0 时不按状态过滤
    public int currentState = 0;

    public void setCurrentPage(int currentPage) {
        this.pageNo = currentPage;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    @Deprecated
    public boolean isAll(int total) {
        // Uses the fixed PAGE_SIZE rather than pageSize. For example, page 3 covers 3 × 10 = 30
        // rows, so a total of 25 gives true.
        return pageNo * PAGE_SIZE >= total;
    }

    public void firstPage() {
        this.pageNo = 1;
    }

    public void nextPage() {
        this.pageNo++;
    }

    public void prePage() {
        this.pageNo--;
    }

    public int getPage() {
        return pageNo;
    }


    public void setPageSize(int size) {
        this.pageSize = size;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * 订单状态为 0 时 stateType 传空字符串
     */
    @Override
    public void addRequestParams(HttpRequestParams params) {
        super.addRequestParams(params);
        params.putParams("pageNo", String.valueOf(pageNo));
        params.putParams("pageSize", String.valueOf(pageSize));
        // A status of 0 sends "stateType" as an empty string, while a status of 3 sends "3".
        params.putParams("stateType", (currentState == 0 ? "" : currentState + ""));
    }
}
