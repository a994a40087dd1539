/*
 * Loads one JSON file from storage, named at construction, and exposes it three ways: as category
 * strings, as items and as rooms. Each getter starts a storage request only while its LiveData
 * holds no value. It hands the returned array to an AsyncTask on the thread pool, and that task is
 * given the LiveData to fill. The nested factory lets a ViewModelProvider pass the file name in,
 * since this class has no no-argument constructor.
 */
package com.jalvivo.mastertocaboca.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivo.mastertocaboca.asynctask.JsonCategoriesAsyncTask;
import com.jalvivo.mastertocaboca.asynctask.JsonItemAsyncTask;
import com.jalvivo.mastertocaboca.asynctask.JsonRoomAsyncTask;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonRoom;

import java.util.List;

public class JsonViewModel extends AndroidViewModel {


    public static final String TAG = JsonViewModel.class.getSimpleName();

    private MutableLiveData<List<JsonItem>> mListJsonItemLiveData;
    private MutableLiveData<List<JsonRoom>> mListJsonRoomLiveData;
    private MutableLiveData<List<String>> mListCategories;
    /**
     * Name of the storage file that every getter requests; the item and room tasks also receive
     * it.
     */
    private String mItemFile;

    public JsonViewModel(@NonNull Application application, String itemFile) {
        super(application);
        mListJsonItemLiveData = new MutableLiveData<>();
        mListJsonRoomLiveData = new MutableLiveData<>();
        mListCategories = new MutableLiveData<>();
        mItemFile = itemFile;
    }

    public MutableLiveData<List<String>> getCategoriesItems() {

        // A non-null value means a result was already delivered and is returned as is; while it is
        // still null, every call issues another request.
        if (mListCategories.getValue() == null) {

            FirebaseStorageManager.requestDataArray(getApplication(), jsonArray -> {

                // The task gets the LiveData itself, so results reach observers through it rather
                // than through this method's return value.
                JsonCategoriesAsyncTask asyncTask = new JsonCategoriesAsyncTask(getApplication(), mListCategories, jsonArray);
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }, mItemFile);
        }
        return mListCategories;
    }


    public MutableLiveData<List<JsonItem>> getListItemsLiveData() {

        if (mListJsonItemLiveData.getValue() == null) {

            FirebaseStorageManager.requestDataArray(getApplication(), jsonArray -> {

                // Unlike the categories task, the item and room tasks also receive the file name
                // along with the array.
                JsonItemAsyncTask asyncTask = new JsonItemAsyncTask(getApplication(), mListJsonItemLiveData, mItemFile, jsonArray);
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }, mItemFile);
        }

        return mListJsonItemLiveData;
    }

    public MutableLiveData<List<JsonRoom>> getListRoomsLiveData() {

        if (mListJsonRoomLiveData.getValue() == null) {

            FirebaseStorageManager.requestDataArray(getApplication(), jsonArray -> {

                JsonRoomAsyncTask asyncTask = new JsonRoomAsyncTask(getApplication(), mListJsonRoomLiveData, mItemFile, jsonArray);
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }, mItemFile);
        }

        return mListJsonRoomLiveData;
    }


    /**
     * Holds the Application and file name so each model this factory creates loads the same file.
     */
    public static class JsonViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private Application mApplication;
        private String itemsFile;

        public JsonViewModelFactory(Application application, String itemsFile) {
            mApplication = application;
            this.itemsFile = itemsFile;
        }
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is ignored and a JsonViewModel is always returned, so this factory should
            // only be asked for that class; the cast is unchecked.
            return (T) new JsonViewModel(mApplication, this.itemsFile);
        }
    }
}
