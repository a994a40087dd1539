package com.jalvivo.mastertocaboca.manager;

import android.app.Activity;

import com.jalvivo.mastertocaboca.firebase.FirebaseStorageIndexManager;
import com.jalvivo.mastertocaboca.model.ContentId;
import com.jalvivo.mastertocaboca.model.JsonType;

/**
 * Fetches the room index files with their descriptions ahead of time, so search can match on
 * descriptions before a room list is opened.
 */
public class PreloadManager {

    /**
     * Runs in the background; the results land in CacheManager and in the description file cache.
     */
    public void preloadRoomDescriptions(Activity activity) {
        for (ContentId contentId : ContentId.values()) {
            if (ContentTypeManager.getInstance().getJsonType(contentId) == JsonType.ROOM) {
                FirebaseStorageIndexManager.requestDataArray(activity.getApplicationContext(), ContentTypeManager.getInstance().getJsonFile(contentId));
            }
        }
    }
}
