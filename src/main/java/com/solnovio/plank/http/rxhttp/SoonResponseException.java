/*
 * An IOException that carries a server error code and message in public fields for handlers to
 * read.
 */
package com.solnovio.plank.http.rxhttp;

import java.io.IOException;

public class SoonResponseException extends IOException {
    public int mErrorCode;
    public String mErrorMsg;

    public SoonResponseException(int errorCode, String errorMessage) {
        this.mErrorCode = errorCode;
        this.mErrorMsg = errorMessage;
    }
}
