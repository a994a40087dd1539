/*
 * Gathers the content of the six main content ids (bathroom, food, items, kitchen, other, rooms)
 * into one list exposed as LiveData. The constructor pairs each id's file name with its JSON type.
 * The first getContent call creates the LiveData and starts one storage request per pair. Each
 * callback parses its array by type, appends to one shared list and counts itself; the list is
 * posted only when the count reaches the number of files.
 */
package com.jalvivo.mastertocaboca.viewmodel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.manager.ContentTypeManager;
import com.jalvivo.mastertocaboca.model.ContentId;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.model.JsonType;
import com.jalvivo.mastertocaboca.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class GlobalContentViewModel extends AndroidViewModel {
    private static final String TAG = GlobalContentViewModel.class.getSimpleName();

    int RELATED_COUNT_DEFAULT = 8;
    /**
     * Number of file callbacks finished in the current load; loadMainFiles resets it to zero
     * before issuing requests.
     */
    int fileCounter;


    /**
     * Each pair holds a file name (first) and the JsonType that picks its parser (second); the
     * list size is how many callbacks must finish before anything is published.
     */
    ArrayList<Pair<String, JsonType>> mainFiles;

    MutableLiveData<List<JsonAbstract>> mContent;

    public GlobalContentViewModel(@NonNull Application application) {
        super(application);

        mainFiles = new ArrayList<>();

        mainFiles.add(new Pair<>(ContentTypeManager.getInstance().getJsonFile(ContentId.BATHROOM),
                ContentTypeManager.getInstance().getJsonType(ContentId.BATHROOM)));

        mainFiles.add(new Pair<>(ContentTypeManager.getInstance().getJsonFile(ContentId.FOOD),
                ContentTypeManager.getInstance().getJsonType(ContentId.FOOD)));

        mainFiles.add(new Pair<>(ContentTypeManager.getInstance().getJsonFile(ContentId.ITEMS),
                ContentTypeManager.getInstance().getJsonType(ContentId.ITEMS)));

        mainFiles.add(new Pair<>(ContentTypeManager.getInstance().getJsonFile(ContentId.KITCHEN),
                ContentTypeManager.getInstance().getJsonType(ContentId.KITCHEN)));

        mainFiles.add(new Pair<>(ContentTypeManager.getInstance().getJsonFile(ContentId.OTHER),
                ContentTypeManager.getInstance().getJsonType(ContentId.OTHER)));

        mainFiles.add(new Pair<>(ContentTypeManager.getInstance().getJsonFile(ContentId.ROOMS),
                ContentTypeManager.getInstance().getJsonType(ContentId.ROOMS)));

    }

    /**
     * Lazy start: only the call that finds mContent null creates it and starts loading, and later
     * calls get the same instance. Observers receive nothing until every file has come back.
     */
    public MutableLiveData<List<JsonAbstract>> getContent() {
        if (mContent == null) {
            mContent = new MutableLiveData<>();
            loadMainFiles();
        }

        return mContent;
    }

    /**
     * mContent must already exist because the last callback posts to it; getContent assigns it
     * before calling here.
     */
    void loadMainFiles() {
        ArrayList<JsonAbstract> jsonAbstracts = new ArrayList<>();
        fileCounter = 0;

        for (Pair<String, JsonType> pair : mainFiles) {

            FirebaseStorageManager.requestDataArray(getApplication(), result -> {

                // Only ITEM-typed files go through the item parser; any other type is parsed as
                // rooms.
                if (pair.second == JsonType.ITEM) {
                    List<JsonItem> items = JsonUtil.jsonArrayToItemList(result, pair.first);
                    jsonAbstracts.addAll(items);
                } else {
                    List<JsonRoom> rooms = JsonUtil.jsonArrayToRoomList(result, pair.first);
                    jsonAbstracts.addAll(rooms);
                }

                fileCounter += 1;

                // Publish only once every file has been loaded
                if (fileCounter >= mainFiles.size()){
                    // With six files, callbacks one to five only add to the list, and the sixth
                    // raises the counter to 6 and posts it. Elements appear in the order callbacks
                    // finished, not in mainFiles order.
                    mContent.postValue(jsonAbstracts);
                }

            }, pair.first);
        }
    }

}
