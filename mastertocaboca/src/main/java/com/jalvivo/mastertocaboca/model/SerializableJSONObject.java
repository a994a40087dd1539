/*
 * Makes a JSONObject serializable by marking it transient and sending its text instead.
 * writeObject writes the default fields first and then the JSON string, and readObject reads them
 * in the same order and parses the string into a new JSONObject. The object comes back equal in
 * content but is a new instance.
 */
package com.jalvivo.mastertocaboca.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SerializableJSONObject implements Serializable {
    private transient JSONObject mJSONObject;

    public SerializableJSONObject(JSONObject jsonObject){
        this.mJSONObject = jsonObject;
    }

    public JSONObject getJSONObject() {
        return mJSONObject;
    }


    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeObject(mJSONObject.toString());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException, JSONException {
        in.defaultReadObject();
        mJSONObject = new JSONObject((String) in.readObject());
    }
}
