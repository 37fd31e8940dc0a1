// Stand-in for the app's back end: the state it keeps — what the app posts, users and their tokens.
package stubs.apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * In-memory state of one server: named collections of JSON records (each gets an "id"), the
 * registered users and the tokens handed out at login.
 */
public class Store {
    private final Map<String, List<JsonObject>> collections = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    private long nextId = 1;

    /** Adds a copy of the record with a new "id" (kept when it has one) and returns the copy. */
    public synchronized JsonObject add(String collection, JsonObject record) {
        JsonObject copy = record.deepCopy();
        if (!copy.has("id")) {
            copy.addProperty("id", nextId++);
        }
        list(collection).add(copy);
        return copy.deepCopy();
    }

    /** Copies of the records that match, in the order they were added. */
    public synchronized List<JsonObject> find(String collection, Predicate<JsonObject> match) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject record : list(collection)) {
            if (match.test(record)) {
                result.add(record.deepCopy());
            }
        }
        return result;
    }

    public synchronized JsonObject first(String collection, Predicate<JsonObject> match) {
        List<JsonObject> found = find(collection, match);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Sets the given fields on every matching record; returns how many changed. */
    public synchronized int update(String collection, Predicate<JsonObject> match, JsonObject fields) {
        int count = 0;
        for (JsonObject record : list(collection)) {
            if (match.test(record)) {
                for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                    record.add(e.getKey(), e.getValue().deepCopy());
                }
                count++;
            }
        }
        return count;
    }

    public synchronized int remove(String collection, Predicate<JsonObject> match) {
        List<JsonObject> records = list(collection);
        int before = records.size();
        records.removeIf(match);
        return before - records.size();
    }

    private List<JsonObject> list(String collection) {
        return collections.computeIfAbsent(collection, k -> new ArrayList<>());
    }

    /** Matches records whose field equals value (compared as text). */
    public static Predicate<JsonObject> eq(String field, String value) {
        return r -> r.has(field) && !r.get(field).isJsonNull() && r.get(field).getAsString().equals(value);
    }

    // Users -------------------------------------------------------------------------------------

    /** Registers a user by mobile and password; a mobile already registered is refused. */
    public synchronized JsonObject register(String mobile, String password, JsonObject extra) throws ApiError {
        if (first("users", eq("mobile", mobile)) != null) {
            throw ApiError.fail("该手机号已注册");
        }
        JsonObject user = extra == null ? new JsonObject() : extra.deepCopy();
        user.addProperty("userId", String.valueOf(nextId++));
        user.addProperty("mobile", mobile);
        user.addProperty("password", password);
        return add("users", user);
    }

    /**
     * Checks the mobile and password given at registration and hands out a new token, which
     * later requests send as access_token. Answers the user with its "accessToken".
     */
    public synchronized JsonObject login(String mobile, String password) throws ApiError {
        JsonObject user = first("users", eq("mobile", mobile));
        if (user == null) {
            throw ApiError.fail("该手机号未注册");
        }
        if (!user.get("password").getAsString().equals(password)) {
            throw ApiError.fail("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("accessToken", token);
        return answer;
    }

    public synchronized void logout(String token) {
        if (token != null) {
            tokens.remove(token);
        }
    }

    /** The user (without password) a token was handed to, or null. */
    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        JsonObject user = tokens.get(token);
        if (user == null) {
            return null;
        }
        JsonObject current = first("users", eq("userId", user.get("userId").getAsString()));
        if (current != null) {
            current.remove("password");
        }
        return current;
    }
}
