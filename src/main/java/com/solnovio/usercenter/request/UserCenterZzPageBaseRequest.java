/*
 * Keeps a page number starting at 1 and a page size for encrypted paged requests. Callers move
 * between pages, and subclasses read both values when they fill in parameters.
 */
package com.solnovio.usercenter.request;

public abstract class UserCenterZzPageBaseRequest extends UserCenterZzBaseRequest {
    public static final int PAGE_SIZE = 10;

    private int pageNo = 1;
    private int pageSize = PAGE_SIZE;

    public void firstPage() {
        pageNo = 1;
    }

    public int getPage() {
        return pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    @Deprecated
    public boolean isAll(int size) {
        // True once the pages up to pageNo cover size items. For example, page 3 at size 10 covers
        // 30, so a size of 25 gives true.
        return pageNo * pageSize >= size;
    }

    public void nextPage() {
        pageNo++;
    }

    public void prePage() {
        // No lower bound is kept, so calling this on page 1 gives page 0.
        pageNo--;
    }

    public void setCurrentPage(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
