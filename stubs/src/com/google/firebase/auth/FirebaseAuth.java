// Stand-in for Firebase Auth's FirebaseAuth (the SDK and its sign-in service are not served here):
// anonymous sign-in always succeeds, with a newly generated uid, reported later on the main thread.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseAuth instance;
    private FirebaseUser currentUser;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInAnonymously() {
        TaskCompletionSource<AuthResult> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            FirebaseUser user = new FirebaseUser(UUID.randomUUID().toString().replace("-", ""));
            currentUser = user;
            source.setResult(() -> user);
        });
        return source.getTask();
    }

    /**
     * Null until a sign-in has completed.
     */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
