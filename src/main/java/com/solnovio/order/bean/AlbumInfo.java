/*
 * Plain data holder for one album: its name, an image id, a first-picture path, an absolute path
 * and the list of PhotoInfo entries it contains, each read and written through matching getters
 * and setters. The list is stored and returned as the same reference passed to setList, so changes
 * made through either side show in both.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 相册集合
 */
public class AlbumInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int image_id;
    private String path_file; //第一张图片路径
    private String path_absolute;//绝对路径
    private List<PhotoInfo> list;
    private String name_album; //相册的名字

    public int getImage_id() {
        return image_id;
    }

    public List<PhotoInfo> getList() {
        return list;
    }

    public String getName_album() {
        return name_album;
    }

    public String getPath_absolute() {
        return path_absolute;
    }

    public String getPath_file() {
        return path_file;
    }

    public void setImage_id(int image_id) {
        this.image_id = image_id;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }

    public void setName_album(String name_album) {
        this.name_album = name_album;
    }

    public void setPath_absolute(String path_absolute) {
        this.path_absolute = path_absolute;
    }

    public void setPath_file(String path_file) {
        this.path_file = path_file;
    }

}
