// Stand-in for the JSON library (not part of this build): a JSON array, parsed with org.json.
package json;

import org.json.JSONArray;

import java.util.ArrayList;

/** list holds the elements, converted as in JsonObject.values. */
public final class JsonArray {

    public final ArrayList<Object> list = new ArrayList<>();

    JsonArray(JSONArray json) {
        for (int i = 0; i < json.length(); i++) {
            list.add(JsonObject.wrap(json.opt(i)));
        }
    }

    public JsonObject getObject(int index) {
        Object value = list.get(index);
        if (!(value instanceof JsonObject)) {
            throw new JsonException("No JsonObject at " + index);
        }
        return (JsonObject) value;
    }
}
