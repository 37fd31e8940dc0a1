package com.solnovio.privilege.bean;

import com.ctetin.expandabletextviewlibrary.a.b_2;
import com.ctetin.expandabletextviewlibrary.b.a_2;
import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

/**
 * status exists only so that getStatus and setStatus, overridden from a_2, can store and return
 * it.
 */
public class RightsCommentBean implements a_2 {
    private String commentTime;
    private String userName;
    private String userUrl;
    private String comment;
    private int id;
    private ArrayList<String> picUrls;

    private b_2 status;

    public String getComment() {
        return comment;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getPicUrls() {
        // No fallback is applied here, unlike Data.getList, so a response without picUrls leaves
        // this null.
        return picUrls;
    }

    @Override
    public b_2 getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    @Override
    public void setStatus(b_2 status) {
        this.status = status;
    }

    public static class Data{
        private ArrayList<RightsCommentBean> list;

        public ArrayList<RightsCommentBean> getList() {
            return Optional.of(list).orElse(new ArrayList<>());
        }
    }
}
