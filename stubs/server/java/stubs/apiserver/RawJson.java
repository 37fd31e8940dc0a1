// Stand-in for the app's back end: an answer sent as it is, outside the code/msg/now/data envelope.
package stubs.apiserver;

import com.google.gson.JsonElement;

public class RawJson {
    public final int status;
    public final JsonElement body;

    public RawJson(int status, JsonElement body) {
        this.status = status;
        this.body = body;
    }

    public RawJson(JsonElement body) {
        this(200, body);
    }
}
