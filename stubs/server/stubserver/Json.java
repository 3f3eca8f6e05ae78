// Stand-in for the Capsule app's backend (the real one can't be had), written from the app's callers
// (repository/ classes and shared/api.md).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/**
 * Response JSON: keys are the Java field names of the app's models (records here), dates in the
 * formats below (the app's date adapters are missing; ISO local without zone is the inference).
 */
public final class Json {
    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    public static final Gson GSON = new GsonBuilder()
            .serializeNulls()
            .disableHtmlEscaping()
            .registerTypeAdapter(LocalDate.class,
                    (JsonSerializer<LocalDate>) (v, t, c) -> new JsonPrimitive(DATE.format(v)))
            .registerTypeAdapter(LocalDateTime.class,
                    (JsonSerializer<LocalDateTime>) (v, t, c) -> new JsonPrimitive(DATE_TIME.format(v)))
            .create();

    private Json() {
    }

    /**
     * The object form of a record, with each boolean "isX" key also written as "x": the app's
     * models have isX() getters whose field name can't be told, so both spellings go out.
     */
    public static JsonObject tree(Object value) {
        JsonObject o = GSON.toJsonTree(value).getAsJsonObject();
        for (String key : o.keySet().toArray(new String[0])) {
            JsonElement v = o.get(key);
            if (key.length() > 2 && key.startsWith("is") && Character.isUpperCase(key.charAt(2))
                    && v.isJsonPrimitive() && v.getAsJsonPrimitive().isBoolean()) {
                o.add(Character.toLowerCase(key.charAt(2)) + key.substring(3), v);
            }
        }
        return o;
    }
}
