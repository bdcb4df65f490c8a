// SeedStore: the in-memory database of StubServer (stand-in for the backend's database). One gson
// JsonArray of JsonObject rows per table name, loaded from seed.json (stubs/stubserver/seed.json
// relative to the project folder, or the file named by -Dstubserver.seed), then from every
// seed-<area>.json beside it (their rows are appended to the same tables), and then changed by
// what the app sends. Rows are live objects: change them in place to update a table.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SeedStore {

    public static final String SEED_PROPERTY = "stubserver.seed";
    public static final String SEED_PATH = "stubs/stubserver/seed.json";

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();

    public SeedStore() throws IOException {
        reload();
    }

    /** Drops everything stored and loads the seed file again. */
    public synchronized void reload() throws IOException {
        tables.clear();
        File file = new File(System.getProperty(SEED_PROPERTY, SEED_PATH));
        load(file);
        File[] others = file.getAbsoluteFile().getParentFile().listFiles();
        if (others != null) {
            Arrays.sort(others);
            for (File other : others) {
                if (other.getName().startsWith("seed-") && other.getName().endsWith(".json")) {
                    load(other);
                }
            }
        }
    }

    private void load(File file) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            // the parser is lenient: a seed file may start with // comments
            JsonObject seed = new JsonParser().parse(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                table(e.getKey()).addAll(e.getValue().getAsJsonArray());
            }
        }
    }

    /** The rows of a table; an unknown table is created empty. */
    public synchronized JsonArray table(String name) {
        JsonArray rows = tables.get(name);
        if (rows == null) {
            rows = new JsonArray();
            tables.put(name, rows);
        }
        return rows;
    }

    /** The first row of a table (for one-row tables such as "version" and "oss"), or null. */
    public JsonObject first(String name) {
        JsonArray rows = table(name);
        return rows.size() == 0 ? null : rows.get(0).getAsJsonObject();
    }

    /** The first row whose field equals value as text, or null. */
    public JsonObject find(String name, String field, String value) {
        for (JsonObject row : findAll(name, field, value)) {
            return row;
        }
        return null;
    }

    /** Every row whose field equals value as text (value null: every row). */
    public List<JsonObject> findAll(String name, String field, String value) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : table(name)) {
            JsonObject row = e.getAsJsonObject();
            if (value == null || value.equals(StubServer.text(row, field))) {
                result.add(row);
            }
        }
        return result;
    }

    /**
     * Adds a row and returns it; fills an "id" (next number of the table) and an "sfid" (a new
     * unique text) when the row has none.
     */
    public JsonObject insert(String name, JsonObject row) {
        JsonArray rows = table(name);
        if (!row.has("id")) {
            int max = 0;
            for (JsonElement e : rows) {
                JsonElement id = e.getAsJsonObject().get("id");
                if (id != null && id.isJsonPrimitive() && id.getAsJsonPrimitive().isNumber()) {
                    max = Math.max(max, id.getAsInt());
                }
            }
            row.addProperty("id", max + 1);
        }
        if (!row.has("sfid")) {
            row.addProperty("sfid", newId());
        }
        rows.add(row);
        return row;
    }

    /** Removes every row whose field equals value; returns how many went. */
    public int delete(String name, String field, String value) {
        JsonArray rows = table(name);
        int removed = 0;
        for (int i = rows.size() - 1; i >= 0; i--) {
            if (value.equals(StubServer.text(rows.get(i).getAsJsonObject(), field))) {
                rows.remove(i);
                removed++;
            }
        }
        return removed;
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
