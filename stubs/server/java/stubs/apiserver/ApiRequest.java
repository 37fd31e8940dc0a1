// Stand-in for the app's back end: one request as the handlers see it (path, headers, params).
package stubs.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ApiRequest {
    public final String method;
    public final String path;
    public final Map<String, List<String>> headers;
    /** Query, form, multipart text fields and JSON body fields, later ones winning. */
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Names of the files a multipart body carried, by field (the last, where a field carries several). */
    public final Map<String, String> files = new LinkedHashMap<>();
    /** Every file a multipart body carried, in order, several under one field name as the app sends them. */
    public final List<FilePart> uploads = new java.util.ArrayList<>();
    public final String body;
    public final Store store;

    ApiRequest(String method, String path, String query, Map<String, List<String>> headers,
               String contentType, byte[] bodyBytes, Store store) {
        this.method = method;
        this.path = path;
        this.headers = headers;
        this.store = store;
        this.body = new String(bodyBytes, StandardCharsets.UTF_8);
        parseUrlEncoded(query);
        String type = contentType == null ? "" : contentType.toLowerCase();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseUrlEncoded(body);
        } else if (type.startsWith("multipart/form-data")) {
            parseMultipart(contentType, bodyBytes);
        } else if (type.contains("json") && !body.trim().isEmpty()) {
            JsonElement json = JsonParser.parseString(body);
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
    }

    private void parseUrlEncoded(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String contentType, byte[] bytes) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String partHeaders = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            String name = attribute(partHeaders, "name");
            String fileName = attribute(partHeaders, "filename");
            if (name == null) {
                continue;
            }
            if (fileName != null) {
                files.put(name, fileName);
                uploads.add(new FilePart(name, fileName, content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** One file of a multipart body: its field, its name and its bytes. */
    public static final class FilePart {
        public final String field;
        public final String name;
        public final byte[] bytes;

        FilePart(String field, String name, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.bytes = bytes;
        }
    }

    private static String attribute(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    public String param(String name) {
        return params.get(name);
    }

    public String param(String name, String defaultValue) {
        String value = params.get(name);
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    public int intParam(String name, int defaultValue) {
        try {
            return Integer.parseInt(param(name, String.valueOf(defaultValue)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A param that must be there; its absence is answered with msg. */
    public String require(String name, String msg) throws ApiError {
        String value = param(name);
        if (value == null || value.trim().isEmpty()) {
            throw ApiError.fail(msg);
        }
        return value.trim();
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    /** The logged-in user the access_token names, or null. */
    public JsonObject user() {
        return store.userByToken(param("access_token"));
    }

    /** The logged-in user; a request without a valid token is refused. */
    public JsonObject requireUser() throws ApiError {
        JsonObject user = user();
        if (user == null) {
            throw new ApiError(401, "请先登录");
        }
        return user;
    }

    /** Who the request is for: the user's id, else the device (clientid), else "guest". */
    public String owner() {
        JsonObject user = user();
        if (user != null) {
            return user.get("userId").getAsString();
        }
        String client = header("clientid");
        return client != null && !client.isEmpty() ? "device:" + client : "guest";
    }
}
