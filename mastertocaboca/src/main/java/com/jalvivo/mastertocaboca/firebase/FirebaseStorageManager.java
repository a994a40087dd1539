/*
 * Loads JSON content, localized description text and images from a Cloud Storage bucket, caching
 * JSON arrays on the device. requestDataArray first asks CacheManager, then a serialized
 * CacheJSONArray file in app-private storage. When online it compares that file's stored update
 * time with the remote object's metadata before calling downloadFile. downloadFile parses the
 * bytes, passes the result to the Listener and writes the file cache through writeCache. Download
 * and parse failures fall back to the cached copy or an empty array or object. getImage hands a
 * storage reference to Glide, and requestDataDescription downloads a JSON object and passes on its
 * localized "description" field.
 */
package com.jalvivo.mastertocaboca.firebase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.CacheManager;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.model.CacheJSONArray;
import com.jalvivo.mastertocaboca.utils.JsonHelper;
import com.jalvivo.mastertocaboca.utils.ToastUtil;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseStorageManager {
    private static final String TAG = "FirebaseStorageManager";

    /**
     * Size cap passed to getBytes: a remote object larger than 1 MiB fails the task, so the
     * failure listeners run instead.
     */
    private static final long ONE_MEGABYTE = 1024 * 1024;

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_CANCELED = 1;
    public static final int STATUS_MEMORY_ERROR = 3;
    public static final int STATUS_NETWORK_ERROR = 4;
    public static final int STATUS_UNKNOWN_ERROR = 5;

    public final static int MIN_UPDATE_INTERVAL = 100;

    /**
     * One storage instance, obtained when the class loads, is shared by every request.
     */
    private static FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();

    /**
     * The listener may run synchronously before this method returns (CacheManager hit or offline
     * with a file cache) or later from a task callback.
     */
    public static void requestDataArray(Context context, Listener<JSONArray> eventListener, String path) {
        // The requested name is lowercased under "/content/", so "Recipes" becomes
        // "/content/recipes"; the remote object and the cache key both derive from this string.
        String contentPath = "/content/" + path.toLowerCase();
        JSONArray jsonArray = CacheManager.getArray(contentPath);
        if (jsonArray != null) {
            eventListener.onResponse(jsonArray);
            return;
        }

        StorageReference reference = firebaseStorage.getReferenceFromUrl("gs://content-bucket.example" + contentPath);
        // Takes everything after the second slash: in "/content/recipes" the slash is at index 8,
        // so the file cache name is "recipes".
        String cacheName = contentPath.substring(contentPath.indexOf("/", 1) + 1);
        // readCache prefers a "desc.out" file and falls back to ".out"; null means neither could
        // be read.
        CacheJSONArray cache = readCache(context, cacheName);
        if (cache != null) {
            // Offline, the file cache is served without checking freshness.
            if (!NetworkManager.isOnline(context)) {
                eventListener.onResponse(cache.getJsonArray());
            } else {
                reference.getMetadata()
                        // get file date
                        .addOnSuccessListener(storageMetadata -> {
                            long updateTime = storageMetadata.getUpdatedTimeMillis();
                            // Any difference in update time, older or newer, triggers a download.
                            // The old cache is passed along so a failed download still answers
                            // with it.
                            if (cache.getmUpdateTime() != updateTime) {
                                downloadFile(context, cacheName, contentPath, updateTime, reference, eventListener, cache, true);
                            } else {
                                eventListener.onResponse(cache.getJsonArray());
                            }
                        })
                        .addOnFailureListener(error -> {
                            // If metadata cannot be fetched, the stale cache is still better than
                            // nothing.
                            eventListener.onResponse(cache.getJsonArray());
                            error.printStackTrace();
                        });
            }
        } else {
            // Without a cache the metadata is still fetched first, because its update time is
            // stored with the downloaded JSON for the next comparison.
            reference.getMetadata()
                    .addOnSuccessListener(storageMetadata -> {
                        long updateTime = storageMetadata.getUpdatedTimeMillis();
                        downloadFile(context, cacheName, contentPath, updateTime, reference, eventListener, null, true);
                    })
                    .addOnFailureListener(error -> {
                        // Without a cache there is nothing to serve: the listener gets an empty
                        // array, as after a failed download.
                        ToastUtil.show(context, error.getLocalizedMessage());
                        eventListener.onResponse(new JSONArray());
                    });
        }
    }

    /**
     * The flag picks the parse and the unchecked casts, so callers must pass a Listener whose type
     * matches it; only JSONArray listeners are passed in this class.
     */
    private static <T> void downloadFile(Context context, String cacheName, String path, long updateTime, StorageReference reference, Listener<T> eventListener, CacheJSONArray cache, boolean isJsonArray) {
        reference.getBytes(ONE_MEGABYTE)
                .addOnSuccessListener(bytes -> {
                    String json = new String(bytes);
                    try {
                        if (isJsonArray) {
                            ((Listener<JSONArray>) eventListener).onResponse(new JSONArray(json));
                            // The listener is answered before the cache is written, so a write
                            // failure never withholds data from the caller.
                            writeCache(context, cacheName, json, updateTime, true);
                        } else {
                            ((Listener<JSONObject>) eventListener).onResponse(new JSONObject(json));
                            writeCache(context, cacheName, json, updateTime, false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (isJsonArray) {
                            ((Listener<JSONArray>) eventListener).onResponse(cache == null ? new JSONArray() : cache.getJsonArray());
                        } else {
                            ((Listener<JSONObject>) eventListener).onResponse(cache == null ? new JSONObject() : cache.getJsonObject());
                        }
                    }
                })
                .addOnFailureListener(error -> {
                    if (isJsonArray) {
                        ((Listener<JSONArray>) eventListener).onResponse(cache == null ? new JSONArray() : cache.getJsonArray());
                    } else {
                        ((Listener<JSONObject>) eventListener).onResponse(cache == null ? new JSONObject() : cache.getJsonObject());
                    }
                });
    }

    /**
     * Every call writes "<cacheName>.out", replacing the previous file, with the JSON text and its
     * remote update time. I/O errors are only logged, so the cache may simply stay stale.
     */
    private static void writeCache(Context context, String cacheName, String json, long updateTime, boolean isJsonArray) {
        ObjectOutputStream oos = null;
        try {
            oos = new ObjectOutputStream(new BufferedOutputStream(context.openFileOutput(cacheName + ".out", Context.MODE_PRIVATE)));

            oos.writeObject(new CacheJSONArray(json, updateTime));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Flushing before close pushes buffered bytes out; a stream that failed to open stays
            // null and is skipped.
            if (oos != null) {
                try {
                    oos.flush();
                    oos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads "<cacheName>desc.out" and returns null on any failure, including a missing file,
     * because FileNotFoundException is an IOException.
     */
    private static CacheJSONArray readDescCache(Context context, String cacheName) {
        ObjectInputStream inputStream = null;
        FileInputStream in = null;
        CacheJSONArray cache = null;
        try {
            in = context.openFileInput(cacheName + "desc.out");
            inputStream = new ObjectInputStream(new BufferedInputStream(in));
            // The cast assumes the file holds a CacheJSONArray; another serialized type throws
            // ClassCastException, which none of these catches handle.
            cache = (CacheJSONArray) inputStream.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (in != null) {
                // An empty or cut file stops the object stream; the file stream is closed alone.
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cache;
    }

    private static CacheJSONArray readCache(Context context, String cacheName) {
        CacheJSONArray cache = readDescCache(context, cacheName);
        // A readable desc file wins outright, so the ".out" file is read only when the desc file
        // is absent or unreadable.
        if (cache != null) {
            return cache;
        }

        ObjectInputStream ois = null;
        FileInputStream in = null;
        try {
            in = context.openFileInput(cacheName + ".out");
            ois = new ObjectInputStream(new BufferedInputStream(in));
            cache = (CacheJSONArray) ois.readObject();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return cache;
    }

    /**
     * The path is appended directly to the bucket URL, so it must begin with "/"; a null context
     * or path only logs and loads nothing.
     */
    public static void getImage(Context context, String path, ImageView imageView, boolean placeholder, boolean isCenterCrop, boolean cachedImage) {
        if (context != null && path != null) {
            // The spinning progress drawable is the default placeholder while Glide loads.
            CircularProgressDrawable loadingIndicator = new CircularProgressDrawable(context);
            loadingIndicator.setStrokeWidth(25f);
            loadingIndicator.setCenterRadius(50f);
            loadingIndicator.setColorSchemeColors(context.getColor(R.color.text_blue));
            loadingIndicator.start();

            StorageReference gsReference = firebaseStorage.getReferenceFromUrl("gs://content-bucket.example" + path);
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load(gsReference)
                    .placeholder(loadingIndicator);
            if (placeholder)
                builder.placeholder(R.drawable.empty_image);
            if (isCenterCrop)
                builder.centerCrop();
            if (cachedImage)
                builder.diskCacheStrategy(DiskCacheStrategy.ALL);

            // Both callbacks return false, so Glide still applies the loaded image or its failure
            // handling to the view.
            builder.addListener(new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(imageView);
        } else {
            Log.d(TAG, "onLoadImage null");
        }
    }

    /**
     * Unlike requestDataArray, the path is used as given, with no "/content/" prefix and no
     * caching.
     */
    public static void requestDataDescription(Listener<String> eventListener, String path) {
        if (eventListener != null && path != null) {
            StorageReference reference = firebaseStorage.getReferenceFromUrl("gs://content-bucket.example" + path);
            reference.getBytes(ONE_MEGABYTE)
                    .addOnSuccessListener(bytes -> {
                        String json = new String(bytes);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(json);
                            // JsonHelper.checkLocaleJsonObject picks the "description" value from
                            // the parsed object.
                            eventListener.onResponse(JsonHelper.checkLocaleJsonObject(jsonObject, "description"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    })
                    .addOnFailureListener(error -> eventListener.onResponse(""));
        } else {
            Log.d(TAG, "requestDataDescription: null");
        }
    }

    /**
     * Callback through which every request here returns its result.
     */
    public interface Listener<T> {
        void onResponse(T data);
    }
}
