/*
 * Keeps a locally cached index array from Cloud Storage in step with the remote file.
 * requestDataArray maps the query to a storage path and reads the serialized local copy with its
 * stored update time, then checks the remote metadata. When there is no copy or the times differ,
 * downloadFile fetches the file, which is capped at one megabyte. It puts the raw array into
 * CacheManager. fillDescriptions then downloads each entry's description file and merges it in.
 * The filled array is saved to private storage with the new update time and replaces the
 * CacheManager entry. All work runs in Task listeners, and nothing is returned.
 */
package com.jalvivo.mastertocaboca.firebase;

import android.content.Context;

import com.jalvivo.mastertocaboca.manager.CacheManager;
import com.jalvivo.mastertocaboca.model.CacheJSONArray;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseStorageIndexManager {

    private final static String TAG = FirebaseStorageManager.class.getSimpleName();
    private static FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
    private static final long ONE_MEGABYTE = 1024 * 1024;

    public static void requestDataArray(final Context context, final String query){

        String queryFileName = "/content/"+query.toLowerCase();
        StorageReference storageRef = firebaseStorage.getReferenceFromUrl("gs://app-bucket.example"+queryFileName);
        // Drops the "/content/" folder, for example "Mods.json" gives "/content/mods.json" and the
        // key "mods.json", so the local file is "mods.jsondesc.out".
        final String cacheKey = queryFileName.substring(queryFileName.indexOf("/", 1)+1);

        // Null when the file is absent or cannot be read back, which forces a download.
        final CacheJSONArray cacheValue = readDescCache(context, cacheKey);
        if(cacheValue != null){
            storageRef.getMetadata().addOnSuccessListener(storageMetadata -> {
                long updateTime = storageMetadata.getUpdatedTimeMillis();
                // When the times match, nothing is downloaded, and this method does not load the
                // cached copy into CacheManager.
                if(cacheValue.getmUpdateTime() != updateTime){
                    downloadFile(context, cacheKey, queryFileName, updateTime, storageRef, true);
                }
            });
        } else {
            storageRef.getMetadata().addOnSuccessListener(storageMetadata ->
                    downloadFile(context, cacheKey, queryFileName, storageMetadata.getUpdatedTimeMillis(), storageRef, true));
        }
    }

    private static <T> void downloadFile(final Context context,
                                        final String cacheKey,
                                        final String cacheFileName,
                                        final long updateTime,
                                        StorageReference storageRef,
                                        boolean isSaveInCache){

        // The download fails for files over one megabyte, and only success is handled, so a failed
        // download changes nothing.
        storageRef.getBytes(ONE_MEGABYTE).addOnSuccessListener(bytes -> {
            try {
                String fileResponse = new String(bytes);
                // The raw array, keyed by the full "/content/..." path, is visible before
                // descriptions arrive; the filled array replaces it once all downloads finish.
                CacheManager.putArray(cacheFileName, new JSONArray(fileResponse));
                if(isSaveInCache) {
                    // The cache key is passed as the query, so "mods.json" makes the description
                    // files load from "/mods/json/<desc_link>".
                    fillDescriptions(cacheKey, new JSONArray(fileResponse), filledResponse -> {
                        writeDescCache(context, cacheKey, filledResponse.toString(), updateTime, true);
                        CacheManager.putArray(cacheFileName, filledResponse);
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

     static void fillDescriptions(String query, JSONArray responseArray, final FirebaseStorageManager.Listener<JSONArray> listener) {

        // The query must contain a dot; the text before the first dot names the top folder.
        int posPoint = query.indexOf(".");
        String entryPoint = query.substring(0, posPoint);
        JSONArray validResponseArray = new JSONArray();
        try {
            for(int i = 0; i < responseArray.length(); i++){
                JSONObject responseObj = responseArray.getJSONObject(i);
                String fileLink = "/"+entryPoint+"/json/"+responseObj.getString("desc_link");
                StorageReference storageRef = firebaseStorage.getReferenceFromUrl("gs://app-bucket.example"+fileLink);
                // The downloads run at once, so entries land in the result in completion order,
                // not input order.
                storageRef.getBytes(ONE_MEGABYTE).addOnCompleteListener(task -> {
                    try {
                        // getResult throws on a failed download, which the catch below absorbs.
                        String fileResponse = new String(task.getResult());
                        JSONObject descObject = new JSONObject(fileResponse);
                        responseObj.put("description", descObject.get("description"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added even if its description could not be downloaded or parsed, so the
                    // count can still reach the total.
                    validResponseArray.put(responseObj);
                    // Fires only once every download has finished. It never fires for an empty
                    // input array.
                    if(validResponseArray.length() >= responseArray.length()){
                        listener.onResponse(validResponseArray);
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Serializes the text and update time as one CacheJSONArray into "<cacheKey>desc.out" in
     * app-private storage, replacing any earlier file.
     */
    private static void writeDescCache(Context context, String cacheKey, String content, long updateTime, boolean isJsonArray) {
        ObjectOutputStream objectOut = null;
        try {
            FileOutputStream fileOut = context.openFileOutput(cacheKey + "desc.out", Context.MODE_PRIVATE);
            objectOut = new ObjectOutputStream(new BufferedOutputStream(fileOut));
            objectOut.writeObject(new CacheJSONArray(content, updateTime));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (objectOut != null) {
                try {
                    objectOut.flush();
                    objectOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is missing or cannot be deserialized; readDescCache relies on
     * that null to choose a fresh download.
     */
    private static CacheJSONArray readDescCache(Context context, String cacheKey) {
        CacheJSONArray cacheJSONArray = null;

        ObjectInputStream objectInputStream = null;
        FileInputStream fileIn = null;
        try {
            fileIn = context.openFileInput(cacheKey + "desc.out");
            objectInputStream = new ObjectInputStream(new BufferedInputStream(fileIn));
            cacheJSONArray = (CacheJSONArray) objectInputStream.readObject();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing the object stream also closes the file stream it wraps, so only one of them
            // is closed.
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (fileIn != null) {
                // An empty or cut file stops the object stream; the file stream is closed alone.
                try {
                    fileIn.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cacheJSONArray;
    }

}
