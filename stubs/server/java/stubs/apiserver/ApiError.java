// Stand-in for the app's back end: a failure answer (code other than 100, with its message).
package stubs.apiserver;

public class ApiError extends Exception {
    public final int code;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    /** A refused request: code 0, the shape the app shows as the server's message. */
    public static ApiError fail(String msg) {
        return new ApiError(0, msg);
    }
}
