package com.frame.photo.gallery.model;

import android.net.Uri;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * One picked, taken or cropped photo. A cropped photo may carry only its output uri.
 */
public class PhotoInfo implements Serializable {

    private int photoId;
    private String photoPath;
    private int width;
    private int height;
    private String uri;

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public Uri getUri() {
        return uri == null ? null : Uri.parse(uri);
    }

    public void setUri(Uri uri) {
        this.uri = uri == null ? null : uri.toString();
    }

    /**
     * The file behind this photo: its path, or else the path of a file uri.
     */
    public String getPhotoFilePath() {
        if (!TextUtils.isEmpty(photoPath)) {
            return photoPath;
        }
        Uri u = getUri();
        return u == null ? null : u.getPath();
    }
}
