/*
 * Implements all three callback methods as empty bodies, so a subclass overrides only the outcomes
 * it needs.
 */
package com.frame.photo.helper;

import com.frame.photo.gallery.model.PhotoInfo;

import java.util.List;

/**
 *@Description 图片选取回调抽象类
 */
public abstract class SimpleTakePhotoCallBack implements OnTakePhotoCallBack{

    @Override
    public void takeSuccess(List<PhotoInfo> resultList) {

    }

    @Override
    public void takeFaile(String msg) {

    }

    @Override
    public void takeCancel() {

    }

}
