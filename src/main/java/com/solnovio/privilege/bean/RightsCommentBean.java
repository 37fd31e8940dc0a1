/*
 * A user's comment on a right, with pictures. It implements ExpandableStatusFix so the expandable
 * text library can keep each comment's fold state on the bean itself through getStatus and
 * setStatus.
 */
package com.solnovio.privilege.bean;

import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;
import com.dorvilin.base.utils.Optional;

import java.util.ArrayList;

public class RightsCommentBean implements ExpandableStatusFix {
    private String commentTime;
    private String userName;
    private String userUrl;
    private String comment;
    private int id;
    private ArrayList<String> picUrls;

    /**
     * Null until the library calls setStatus.
     */
    private StatusType status;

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
        // Returned as is, so it is null when the JSON has no pictures, unlike Data.getList.
        return picUrls;
    }

    @Override
    public StatusType getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    @Override
    public void setStatus(StatusType status) {
        this.status = status;
    }

    public static class Data{
        private ArrayList<RightsCommentBean> list;

        public ArrayList<RightsCommentBean> getList() {
            // The field is wrapped in Optional with a fresh empty list as the orElse fallback.
            return Optional.of(list).orElse(new ArrayList<>());
        }
    }
}
