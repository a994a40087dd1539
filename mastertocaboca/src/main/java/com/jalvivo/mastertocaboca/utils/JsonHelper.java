/*
 * Reads a string field from a JSON object, giving an empty string when the key is absent.
 */
package com.jalvivo.mastertocaboca.utils;

import org.json.JSONObject;

public class JsonHelper {
    private static final String TAG = "JsonHelper";

    public static String checkLocaleJsonObject(JSONObject jsonObject, String key) {
        return jsonObject.optString(key);
    }
}
