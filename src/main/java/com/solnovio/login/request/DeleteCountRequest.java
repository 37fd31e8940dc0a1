package com.solnovio.login.request;

/**
 * Body of the account-deletion mail: its subject and content.
 */
public class DeleteCountRequest {
    private String subject;
    private String content;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
