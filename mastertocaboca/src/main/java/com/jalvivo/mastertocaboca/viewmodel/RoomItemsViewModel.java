/*
 * Fetches the file that ContentTypeManager maps to ContentId.ITEMS and hands it, with a
 * caller-supplied list of item ids, to a JsonRoomItemsAsyncTask. That task runs on the thread pool
 * and fills the LiveData this model returns. A nested factory builds the model from the
 * Application.
 */
package com.jalvivo.mastertocaboca.viewmodel;

import android.app.Application;
import android.os.AsyncTask;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivo.mastertocaboca.asynctask.JsonRoomItemsAsyncTask;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.manager.ContentTypeManager;
import com.jalvivo.mastertocaboca.model.ContentId;
import com.jalvivo.mastertocaboca.model.JsonItem;

import java.util.List;

public class RoomItemsViewModel extends AndroidViewModel {


    public static final String TAG = JsonViewModel.class.getSimpleName();

    private MutableLiveData<List<JsonItem>> mListJsonItemLiveData;

    public RoomItemsViewModel(@NonNull Application application) {
        super(application);
        mListJsonItemLiveData = new MutableLiveData<>();

    }

    /**
     * Only a call made while the LiveData is empty starts a request. Once it holds a value, later
     * calls return it unchanged and their idItems are not used.
     */
    public MutableLiveData<List<JsonItem>> getListItemsLiveData(List<String> idItems) {

        if (mListJsonItemLiveData.getValue() == null) {

            FirebaseStorageManager.requestDataArray(getApplication(), jsonArray -> {

                // The items file name is looked up again here and given to the task together with
                // the downloaded array and the id list.
                JsonRoomItemsAsyncTask asyncTask = new JsonRoomItemsAsyncTask(getApplication(), mListJsonItemLiveData,
                        ContentTypeManager.getInstance().getJsonFile(ContentId.ITEMS), jsonArray, idItems);

                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            }, ContentTypeManager.getInstance().getJsonFile(ContentId.ITEMS));
        }

        return mListJsonItemLiveData;
    }



    public static class RoomItemsViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        private Application mApplication;

        public RoomItemsViewModelFactory(Application application) {
            mApplication = application;
        }
        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Returns a RoomItemsViewModel for any modelClass through an unchecked cast, so
            // request only that class from this factory.
            return (T) new RoomItemsViewModel(mApplication);
        }
    }
}
