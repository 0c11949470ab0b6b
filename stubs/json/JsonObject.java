// Stand-in for the JSON library (not part of this build): a JSON object, parsed with org.json.
package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * values maps each key to a String, Number, Boolean, JsonObject, JsonArray or null (JSON null).
 * The get methods throw JsonException when the key is missing or holds another type.
 */
public final class JsonObject {

    public final LinkedHashMap<String, Object> values = new LinkedHashMap<>();

    public JsonObject(String text) {
        this(parse(text));
    }

    JsonObject(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            values.put(key, wrap(json.opt(key)));
        }
    }

    private static JSONObject parse(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new JsonException(e);
        }
    }

    static Object wrap(Object value) {
        if (value instanceof JSONObject) {
            return new JsonObject((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return new JsonArray((JSONArray) value);
        }
        return value == JSONObject.NULL ? null : value;
    }

    public Object opt(String key) {
        return values.get(key);
    }

    public String optString(String key, String fallback) {
        Object value = values.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public int optInt(String key, int fallback) {
        Integer value = toInt(values.get(key));
        return value == null ? fallback : value;
    }

    public JsonObject optObject(String key) {
        Object value = values.get(key);
        return value instanceof JsonObject ? (JsonObject) value : null;
    }

    public String getString(String key) {
        return (String) get(key, String.class);
    }

    public int getInt(String key) {
        Integer value = toInt(values.get(key));
        if (value == null) {
            throw new JsonException("No int at " + key);
        }
        return value;
    }

    public JsonObject getObject(String key) {
        return (JsonObject) get(key, JsonObject.class);
    }

    public JsonArray getArray(String key) {
        return (JsonArray) get(key, JsonArray.class);
    }

    private Object get(String key, Class type) {
        Object value = values.get(key);
        if (!type.isInstance(value)) {
            throw new JsonException("No " + type.getSimpleName() + " at " + key);
        }
        return value;
    }

    /** A number, or a string holding one, as an int; otherwise null. */
    private static Integer toInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof String) {
            try {
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
