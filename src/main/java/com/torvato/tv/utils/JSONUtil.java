/*
 * Packs alternating key and value strings into a JSONObject.
 */
package com.torvato.tv.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {

    /**
     * Builds an object from key, value pairs: getJSONObject("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. Returns null when a key is null.
     */
    public static JSONObject getJSONObject(String... keyValues) {
        JSONObject object = new JSONObject();
        try {
            // Steps through the pairs and drops an unpaired last key: ("a", "1", "b") gives
            // {"a":"1"}. A null value removes the key, so ("a", null) gives {}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                object.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return object;
    }
}
