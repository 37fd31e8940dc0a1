/*
 * Adds a one-based page number and a page size (default 10) to the common parameters. Both are
 * sent as strings when the parameters are built, so page moves take effect on the next build.
 */
package com.solnovio.plank.http.request;

import com.dorvilin.base.net.HttpRequestParams;

public class PageRequest extends BaseRequest {
    public static final int PAGE_SIZE = 10;
    private int pageSize;
    private int pageNo;

    public PageRequest() {
        super();
        pageNo = 1;
        pageSize = PAGE_SIZE;
    }

    @Override
    public void addRequestParams(HttpRequestParams mParams) {
        mParams.putParams("pageNo", String.valueOf(pageNo));
        mParams.putParams("pageSize", String.valueOf(pageSize));
    }

    public void firstPage() {
        pageNo = 1;
    }

    public void nextPage() {
        pageNo++;
    }

    public void prePage() {
        pageNo--;
    }

    public int getPage() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setCurrentPage(int page) {
        pageNo = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Deprecated
    public boolean isAll(int total) {
        // Compares against the constant PAGE_SIZE: on page 3 with a total of 25, 3 * 10 = 30 >= 25
        // gives true.
        return pageNo * PAGE_SIZE >= total;
    }
}
