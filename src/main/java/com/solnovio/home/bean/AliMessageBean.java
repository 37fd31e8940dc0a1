package com.solnovio.home.bean;

/**
 * Content of a pushed message: type 1 is a birthday greeting, type 2 a holiday greeting.
 */
public class AliMessageBean {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
