/*
 * Wraps a PhotoInfo list behind a getter that never returns null.
 */
package com.solnovio.order.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于在intent的时候传递
 *
 */
public class PhotoSerializable implements Serializable {
    public static final String TAG = "photo_serializable";
    private static final long serialVersionUID = 1L;
    private List<PhotoInfo> list;

    /**
     * With no list set, each call builds a new empty ArrayList that is not stored, so additions to
     * it are lost.
     */
    public List<PhotoInfo> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }

    public void setList(List<PhotoInfo> list) {
        this.list = list;
    }
}
