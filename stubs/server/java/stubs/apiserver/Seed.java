// Stand-in for the app's back end: the seed data only the back end makes, read from stubs/server/data.
package stubs.apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Reads NAME.json from the data folder: the system property api.server.data, else
 * stubs/server/data under the working folder. Files are read on every call, so an edit shows
 * on the next request.
 */
public class Seed {

    public static Path dataDir() {
        String dir = System.getProperty("api.server.data");
        if (dir != null && !dir.isEmpty()) {
            return Paths.get(dir);
        }
        Path here = Paths.get("stubs", "server", "data");
        if (Files.isDirectory(here)) {
            return here;
        }
        return Paths.get("..", "stubs", "server", "data");
    }

    public static JsonElement load(String name) {
        Path file = dataDir().resolve(name + ".json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("seed data missing: " + file.toAbsolutePath(), e);
        }
    }

    public static JsonArray list(String name) {
        return load(name).getAsJsonArray();
    }
}
