// Stand-in for the app's back end: one endpoint of the local API server.
package stubs.apiserver;

/**
 * Answers one path. The returned object (a JsonElement, a String, a number or any bean Gson
 * writes) becomes the "data" of a success answer; a {@link RawJson} is sent as it is; an
 * {@link ApiError} thrown becomes a failure answer with its code and msg.
 */
public interface ApiHandler {
    Object handle(ApiRequest request) throws ApiError;
}
