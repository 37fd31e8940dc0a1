/*
 * Upload request that carries one image file and attaches it under a form field chosen by the
 * photo type.
 */
package com.solnovio.login.request;

import com.dorvilin.base.net.HttpRequestParams;
import com.solnovio.plank.http.request.BaseRequest;

import java.io.File;

public class NickHeadDialogRequest extends BaseRequest {
    private PhotoType type;
    private File photoFile;

    public NickHeadDialogRequest(PhotoType type, File photoFile) {
        this.type = type;
        this.photoFile = photoFile;
    }

    @Override
    public void addRequestParams(HttpRequestParams params) {
        // SMALLIMAGE goes under "avatar" and BIGIMAGE under "bgimage". A null type throws
        // NullPointerException on this equals call.
        if (type.equals(PhotoType.SMALLIMAGE)) {
            params.putFile("avatar", photoFile);
        } else if (type.equals(PhotoType.BIGIMAGE)) {
            params.putFile("bgimage", photoFile);
        }

    }

    public enum PhotoType {BIGIMAGE, SMALLIMAGE}
}
