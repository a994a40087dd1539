/*
 * Item model whose getters read fields of its JSON object, returning an empty string for a missing
 * field. getInstructions turns the "instruction" array into ItemStep objects. onOpenActivityItem
 * starts ActivityItem with the JSON attached.
 */
package com.jalvivo.mastertocaboca.model;

import android.content.Context;
import android.content.Intent;

import com.jalvivo.mastertocaboca.activity.ActivityItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonItem extends JsonAbstract {
    public JsonItem(JSONObject object) {
        super(object);
    }

    public String getName() {
        return mJSONObject.optString("name");
    }

    public String getDescLink() {
        return mJSONObject.optString("desc_link");
    }

    public String getIcon() {
        return mJSONObject.optString("icon");
    }

    public ArrayList<ItemStep> getInstructions() {
        ArrayList<ItemStep> list = new ArrayList<>();
        JSONArray array = mJSONObject.optJSONArray("instruction");
        // A missing or empty "instruction" array gives an empty list.
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                ItemStep step = new ItemStep();
                step.text = array.optJSONObject(i).optString("description");
                step.image = array.optJSONObject(i).optString("image_name");
                list.add(step);
            }
        }
        return list;
    }

    public String getCategory() {
        return mJSONObject.optString("category");
    }


    public void onOpenActivityItem(Context context) {
        Intent intent = new Intent(context, ActivityItem.class);
        // JSONObject is not Serializable, so it is wrapped before being put into the intent.
        intent.putExtra(JSON_OBJECT_KEY, new SerializableJSONObject(getJsonObject()));
        context.startActivity(intent);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        JsonItem item = (JsonItem) o;
        // Equality depends only on the name, so two items with the same name but different fields
        // are equal, and items without a name all compare equal through the empty string. hashCode
        // uses the same name, which keeps the two methods consistent.
        return getName().equals(item.getName());

    }

    @Override
    public int hashCode() {
        return getName().hashCode();
    }
}
