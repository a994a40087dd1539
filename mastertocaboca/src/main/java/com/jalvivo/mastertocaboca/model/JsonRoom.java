/*
 * Room model whose getters read fields of its JSON object: name, description link, full
 * description, badge, image links and item names. The last two are built from JSON arrays element
 * by element. onOpenActivityItem starts ActivityRoom with the JSON wrapped in a
 * SerializableJSONObject. As with items, equality and the hash code depend only on the name.
 */
package com.jalvivo.mastertocaboca.model;

import android.content.Context;
import android.content.Intent;

import com.jalvivo.mastertocaboca.activity.ActivityRoom;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonRoom extends JsonAbstract {

    public JsonRoom(JSONObject object) {
        super(object);
    }

    public String getName() {
        return mJSONObject.optString("name");
    }

    public String getDescLink() {
        return mJSONObject.optString("desc_link");
    }

    public String getFullDescription() {
        return mJSONObject.optString("description");
    }

    /**
     * Empty when "images_link" is missing. Elements that are not strings are added as their text
     * form.
     */
    public ArrayList<String> getImageLinks() {
        ArrayList<String> list = new ArrayList<>();
        JSONArray array = mJSONObject.optJSONArray("images_link");
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.opt(i).toString());
        }
        return list;
    }

    public ArrayList<String> getItemNames() {
        ArrayList<String> list = new ArrayList<>();
        // Expects "items" to be present as an array.
        JSONArray array = mJSONObject.optJSONArray("items");
        // Each element is added as its text, so the array ["bed", 3] gives ["bed", "3"].
        for (int i = 0; i < array.length(); i++) {
            list.add(array.opt(i).toString());
        }
        return list;
    }

    public String getBadge() {
        return mJSONObject.optString("badge");
    }


    public void onOpenActivityItem(Context context) {
        Intent intent = new Intent(context, ActivityRoom.class);
        intent.putExtra(JSON_OBJECT_KEY, new SerializableJSONObject(getJsonObject()));
        context.startActivity(intent);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JsonRoom room = (JsonRoom) o;
        // Two rooms with the same name are equal even when their other fields differ.
        return getName().equals(room.getName());

    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }

}
