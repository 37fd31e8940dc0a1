/*
 * Wraps the outcome of one OkHttp call as either a success or a failure. A success holds the HTTP
 * code and headers, plus either the body text (response) or the Response itself (download). A
 * failure holds an error code and an exception. Three negative codes mark failures with no usable
 * status: -99998 for no response, -99999 for a timeout including HTTP 504, and -99997 for an
 * exception while handling the response; other non-success responses keep their HTTP code. Task
 * id, URL and request parameters are attached afterwards through setters.
 */
package com.dorvilin.base.net;

import okhttp3.Headers;
import okhttp3.Response;

public class HttpResponse {

    // 正常返回
    private int httpCode;
    /**
     * Set only by download, where the body is left unread for the caller.
     */
    private Response response;
    private Headers headers;
    private String result;
    // 异常返回
    private int errorCode;
    private Exception exception;
    private HttpRequestParams mRequestParams;
    private String taskId;
    private String url;
    private boolean fromCache = false;
    private boolean isSuccess;

    private HttpResponse() {

    }

    /**
     * httpCode stays 0 for failures.
     */
    private HttpResponse(int errorCode, Exception exception) {
        this.isSuccess = false;
        this.errorCode = errorCode;
        this.exception = exception;
    }

    /**
     * Unlike response(), this does not read the body. The caller owns the returned Response and
     * its body stream.
     */
    public static HttpResponse download(Response response) {
        if (response == null) {
            return nullResponse();
        } else {
            try {
                if (response.isSuccessful()) {
                    HttpResponse httpResponse = new HttpResponse();
                    httpResponse.response = response;
                    httpResponse.httpCode = response.code();
                    httpResponse.isSuccess = true;
                    httpResponse.headers = response.headers();
                    return httpResponse;
                } else {
                    // A 504 is reported as the timeout code, so getErrorCode returns -99999, not
                    // 504.
                    if (response.code() == 504) {
                        return timeOut(null);
                    } else {
                        return new HttpResponse(response.code(), new RuntimeException(response.message()));
                    }
                }
            } catch (Exception e) {
                Utils.eLog(e);
                return unkown(e);
            }
        }
    }

    /**
     * Reuses the given object, or a new empty one when it is null, and sets only result and
     * fromCache. A new object keeps isSuccess false and httpCode 0.
     */
    public static HttpResponse fromCache(HttpResponse resultModel, String result) {
        if (resultModel == null) {
            resultModel = new HttpResponse();
        }
        resultModel.result = result;
        resultModel.fromCache = true;
        return resultModel;
    }

    public static HttpResponse nullResponse() {
        return new HttpResponse(-99998, new RuntimeException("response is null!"));
    }

    public static HttpResponse response(Response response) {
        if (response == null) {
            return nullResponse();
        } else {
            try {
                // The body is read before the success check, so error bodies are consumed too.
                // ResponseBody.string() closes the body. A null body throws here and ends in
                // unkown.
                String result = response.body().string();
                if (response.isSuccessful()) {
                    if (result == null) {
                        return nullResponse();
                    } else {
                        HttpResponse httpResponse = new HttpResponse();
                        httpResponse.result = result;
                        httpResponse.httpCode = response.code();
                        httpResponse.isSuccess = true;
                        httpResponse.headers = response.headers();
                        return httpResponse;
                    }
                } else {
                    if (response.code() == 504) {
                        return timeOut(null);
                    } else {
                        return new HttpResponse(response.code(), new RuntimeException(response.message()));
                    }
                }
            } catch (Exception e) {
                Utils.eLog(e);
                return unkown(e);
            }
        }
    }

    public static HttpResponse timeOut(Exception exception) {
        // A null argument is replaced, so every failure built by these factories has a non-null
        // exception.
        exception = exception == null ? new RuntimeException("response time out!") : exception;
        return new HttpResponse(-99999, exception);
    }

    public static HttpResponse unkown(Exception exception) {
        exception = exception == null ? new RuntimeException("response error!") : exception;
        return new HttpResponse(-99997, exception);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Exception getException() {
        return exception;
    }

    public Headers getHeaders() {
        return headers;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public HttpRequestParams getRequestParams() {
        return mRequestParams;
    }

    public Response getResponse() {
        return response;
    }

    public String getResult() {
        return result;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setRequestParams(HttpRequestParams requestParams) {
        this.mRequestParams = requestParams;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
