package com.solnovio.plank.bean;

/**
 * Notice of the user's org shown in the marquee bar. noticeContType says what a tap opens
 * (0 page by msgType, 1 article, 2 web page, 3 topic, 4 goods, 5 combo); targetId and url name it.
 */
public class OrgNoticeBean {
    private String noticeId;
    private String noticeContent;
    private String noticeContType;
    private String msgType;
    private String targetId;
    private String url;

    public String getNoticeId() {
        return noticeId;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getNoticeContType() {
        return noticeContType;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getUrl() {
        return url;
    }
}
