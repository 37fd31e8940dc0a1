/*
 * Callback contract for a photo pick: a PhotoInfo list on success, a message on failure, or a
 * cancel notice.
 */
package com.frame.photo.helper;

import com.frame.photo.gallery.model.PhotoInfo;

import java.util.List;

public interface OnTakePhotoCallBack {
    
    /**
     *  选取成功
     *
     * @param resultList
     */
    void takeSuccess(List<PhotoInfo> resultList);

    /**
     *  返回失败
     *
     * @param msg
     */
    void takeFaile(String msg);

    /**
     *  选取取消
     */
    void takeCancel();
}
