package com.dorvilin.base.net;

import java.io.File;

import okhttp3.MediaType;

/**
 * A file to upload and its media type (null when unknown).
 */
public class FileWrapper {

    private final File file;
    private final MediaType mediaType;

    public FileWrapper(File file, MediaType mediaType) {
        this.file = file;
        this.mediaType = mediaType;
    }

    public File getFile() {
        return file;
    }

    /**
     * The name sent in the multipart part, the file's own name.
     */
    public String getFileName() {
        return file == null ? "" : file.getName();
    }

    public MediaType getMediaType() {
        return mediaType;
    }
}
