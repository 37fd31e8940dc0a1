package com.solnovio.order.bean;

import java.io.File;
import java.io.Serializable;

/**
 * One photo of the phone's gallery: its ids and paths, whether it is chosen and its place among the
 * chosen ones.
 */
public class PhotoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int image_id;
    private String path_absolute;
    private String path_file;
    private boolean choose = false;
    private int order = -1;

    public int getImage_id() {
        return image_id;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    /**
     * The place among the chosen photos, counted from 0; -1 when not chosen.
     */
    public int getIndex() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * The file's size in bytes, 0 when it can't be read.
     */
    public long getFileSize() {
        if (path_absolute == null) {
            return 0;
        }
        return new File(path_absolute.replace("file://", "")).length();
    }
}
