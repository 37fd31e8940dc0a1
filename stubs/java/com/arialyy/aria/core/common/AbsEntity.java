// Stand-in for Aria downloader: a recorded task's id and source.
package com.arialyy.aria.core.common;

public abstract class AbsEntity {
    private final long id;
    private final String url;

    protected AbsEntity(long id, String url) {
        this.id = id;
        this.url = url;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
