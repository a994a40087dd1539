/*
 * Base for models backed by a JSONObject. getId returns an empty string when "id" is absent.
 */
package com.jalvivo.mastertocaboca.model;

import org.json.JSONObject;

public abstract class JsonAbstract {
    public JsonAbstract(JSONObject object) {
        mJSONObject = object;
    }
    public JSONObject getJsonObject() {
        return mJSONObject;
    }
    /**
     * Intent extra key under which the item and room models pass their JSON.
     */
    public static final String JSON_OBJECT_KEY = "JSON_OBJECT";
    public JSONObject mJSONObject;
    public String getId() { return mJSONObject.optString("id"); }

}
