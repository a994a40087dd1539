// Stand-in for Firebase Storage's StorageReference (the SDK is not served here): reads the local file
// that FirebaseStorage maps the reference to. Results arrive later on the main thread, as the SDK's do.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.Callable;

public class StorageReference {
    private final String bucket;
    private final String path;

    StorageReference(String bucket, String path) {
        this.bucket = bucket;
        this.path = path;
    }

    /**
     * The stand-in's own access to the file behind this reference, used by its Glide loader.
     */
    public File localFile() {
        return new File(FirebaseStorage.root(), path);
    }

    public Task<StorageMetadata> getMetadata() {
        return later(() -> new StorageMetadata(existingFile().lastModified()));
    }

    /**
     * Fails when the file is missing or longer than maxDownloadSizeBytes.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        return later(() -> {
            File file = existingFile();
            if (file.length() > maxDownloadSizeBytes) {
                throw new IOException("Object " + this + " is larger than " + maxDownloadSizeBytes + " bytes.");
            }
            return Files.readAllBytes(file.toPath());
        });
    }

    private File existingFile() throws FileNotFoundException {
        File file = localFile();
        if (!file.isFile()) {
            throw new FileNotFoundException("Object does not exist at location " + this + ".");
        }
        return file;
    }

    private static <T> Task<T> later(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StorageReference && toString().equals(o.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return "gs://" + bucket + "/" + path;
    }
}
