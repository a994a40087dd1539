/*
 * Holds a JSON string and its update time, with custom serialization that writes the string and
 * then the long, and reads them back in the same order. The getters parse the string as an array
 * or as an object, giving an empty one when parsing fails. For example, the text "[1,2]" read
 * through getJsonObject yields an empty JSONObject.
 */
package com.jalvivo.mastertocaboca.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple model to save in cache JSON content with the time of its update.
 */

public class CacheJSONArray implements Serializable {
    private String mJson;
    private long mUpdateTime;

    public CacheJSONArray(String content, long updateTime) {
        this.mJson = content;
        this.mUpdateTime = updateTime;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.writeObject(mJson);
        out.writeLong(mUpdateTime);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        mJson = (String) in.readObject();
        mUpdateTime = in.readLong();
    }

    public JSONArray getJsonArray() {
        try {
            return new JSONArray(mJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }

    public JSONObject getJsonObject() {
        try {
            return new JSONObject(mJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    public long getmUpdateTime() {
        return mUpdateTime;
    }
}
