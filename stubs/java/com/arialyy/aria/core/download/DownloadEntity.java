// Stand-in for Aria downloader: one download's record (source, target file, progress).
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.common.AbsEntity;

public class DownloadEntity extends AbsEntity {
    private final String filePath;
    volatile long currentProgress;
    volatile long fileSize;

    DownloadEntity(long id, String url, String filePath) {
        super(id, url);
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getFileSize() {
        return fileSize;
    }

    public int getPercent() {
        return fileSize <= 0 ? 0 : (int) (currentProgress * 100 / fileSize);
    }
}
