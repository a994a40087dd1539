/*
 * Extracts the distinct "category" values of a JSON array on a background thread and posts them to
 * a LiveData list held by weak reference. postValue hands the list to observers on the main
 * thread.
 */
package com.jalvivo.mastertocaboca.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCategoriesAsyncTask extends AsyncTask<Void, Void, Void> {

    private WeakReference<MutableLiveData<List<String>>> mListCategories;
    private JSONArray mJsonArray;

    public JsonCategoriesAsyncTask(Context context, MutableLiveData<List<String>> listJsonItem, JSONArray jsonArray) {
        mListCategories = new WeakReference<>(listJsonItem);
        mJsonArray = jsonArray;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        Set<String> categorySet = new HashSet<>();
        try {

            for (int i = 0; i < mJsonArray.length(); i++) {

                // Elements that are not JSON objects come back null here and are skipped.
                JSONObject jsonObject = mJsonArray.optJSONObject(i);
                if (jsonObject != null) {

                    if (!categorySet.contains(jsonObject.optString("category")))
                        categorySet.add(jsonObject.optString("category"));
                }
            }

            // Order follows HashSet iteration, so an array with categories A, B, A yields A and B
            // once each, in no fixed order.
            List<String> list = new ArrayList<String>(categorySet);
            // If the LiveData has been garbage-collected, get() returns null and the resulting
            // exception lands in the catch below, so nothing is posted.
            mListCategories.get().postValue(list);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
