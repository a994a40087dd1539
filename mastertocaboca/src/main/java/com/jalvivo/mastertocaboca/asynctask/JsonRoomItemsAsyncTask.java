/*
 * Converts a JSON array into JsonItem objects off the main thread, keeps those whose names appear
 * in a given name list, and posts the survivors to a weakly referenced LiveData. Conversion and
 * filtering both happen inside doInBackground, and observers receive the list on the main thread.
 */
package com.jalvivo.mastertocaboca.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONArray;

public class JsonRoomItemsAsyncTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = JsonItemAsyncTask.class.getSimpleName();
    private WeakReference<MutableLiveData<List<JsonItem>>> mListJsonItemTempWeakReference;
    private String mItemFile;
    private JSONArray mJsonArray;
    private List<String> mFilterList;

    public JsonRoomItemsAsyncTask(Context context, MutableLiveData<List<JsonItem>> listJsonItem, String itemFile, JSONArray jsonArray, List<String> filterList) {

        mListJsonItemTempWeakReference = new WeakReference<>(listJsonItem);
        mItemFile = itemFile;
        mJsonArray = jsonArray;
        mFilterList = filterList;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {

            List<JsonItem> jsonItemList = JsonUtil.jsonArrayToItemList(mJsonArray, mItemFile);
            // Keep only items whose name matches a filter entry, ignoring spaces and case
            List<JsonItem> filterListItemRoomObject = jsonItemList.stream().filter(item -> {

                // Each item is checked against every filter name in turn, so the work grows with
                // items times names; an empty filter list posts an empty list.
                for (String name : mFilterList) {

                    // replaceAll(" ", "") strips only space characters, so "Red Chair" matches
                    // "redchair" while a tab still counts as a difference.
                    if (name.replaceAll(" ", "").equalsIgnoreCase(item.getName().replaceAll(" ", ""))) {
                        return true;
                    }
                }

                return false;
            }).collect(Collectors.toList());
            mListJsonItemTempWeakReference.get().postValue(filterListItemRoomObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
