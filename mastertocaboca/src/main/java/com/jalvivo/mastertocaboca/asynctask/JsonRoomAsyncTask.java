/*
 * Converts a JSON array into JsonRoom objects off the main thread via JsonUtil.jsonArrayToRoomList
 * with the given file name. It then posts the list to a weakly referenced LiveData so observers
 * receive it on the main thread.
 */
package com.jalvivo.mastertocaboca.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;

import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.utils.JsonUtil;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;

public class JsonRoomAsyncTask extends AsyncTask<Void, Void, Void> {

    private final String TAG = JsonItemAsyncTask.class.getSimpleName();
    private WeakReference<MutableLiveData<List<JsonRoom>>> mListJsonItemTempWeakReference;
    private String mItemFile;
    private JSONArray mJsonArray;

    public JsonRoomAsyncTask(Context context, MutableLiveData<List<JsonRoom>> listJsonItem, String itemFile, JSONArray jsonArray) {
        mListJsonItemTempWeakReference = new WeakReference<>(listJsonItem);
        mItemFile = itemFile;
        mJsonArray = jsonArray;
    }

    @Override
    protected Void doInBackground(Void... voids) {

        try {

            List<JsonRoom> jsonItemList = JsonUtil.jsonArrayToRoomList(mJsonArray, mItemFile);
            // A cleared weak reference makes get() return null; that exception and any conversion
            // failure are only printed, and nothing is posted.
            mListJsonItemTempWeakReference.get().postValue(jsonItemList);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
