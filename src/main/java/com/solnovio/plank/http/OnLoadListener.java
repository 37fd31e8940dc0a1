package com.solnovio.plank.http;

/**
 * Callback of one request, handed the parsed data by the Simple*LoadListener that read the
 * response. The raw body is kept in result before any callback runs.
 */
public abstract class OnLoadListener<T> {

    private String result;

    public void onStart() {
    }

    public abstract void onSuccess(T t);

    public void onError(int code, String msg) {
    }

    public void onFinish() {
    }

    /**
     * Whether the load listener toasts the error message before calling onError.
     */
    public boolean showToastError() {
        return true;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
