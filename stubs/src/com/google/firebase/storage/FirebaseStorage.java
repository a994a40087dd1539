// Stand-in for Firebase Storage's FirebaseStorage (the SDK is not served here). Every bucket is one
// local folder: the system property "storage.root", or "stubs/storage" when it is unset.
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            instance = new FirebaseStorage();
        }
        return instance;
    }

    /**
     * "gs://BUCKET/PATH" names the file PATH under the storage root, whatever the bucket.
     */
    public StorageReference getReferenceFromUrl(String url) {
        String location = url.substring(url.indexOf("//") + 2);
        int slash = location.indexOf('/');
        String bucket = slash < 0 ? location : location.substring(0, slash);
        String path = slash < 0 ? "" : location.substring(slash + 1);
        return new StorageReference(bucket, path);
    }

    static File root() {
        return new File(System.getProperty("storage.root", "stubs/storage"));
    }
}
