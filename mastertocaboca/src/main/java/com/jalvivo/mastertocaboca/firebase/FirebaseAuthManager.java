/*
 * Signs the app user in anonymously with Firebase through one lazily created shared instance that
 * holds the FirebaseAuth instance; the outcome of signIn is only logged, and nothing is returned
 * to the caller.
 */
package com.jalvivo.mastertocaboca.firebase;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.auth.FirebaseAuth;

public class FirebaseAuthManager {

    public static final String TAG = FirebaseAuthManager.class.getSimpleName();

    private static FirebaseAuthManager instance = null;
    private FirebaseAuth mAuth;

    public FirebaseAuthManager() {
        mAuth = FirebaseAuth.getInstance();
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static FirebaseAuthManager getInstance() {
        if (instance == null) {
            instance = new FirebaseAuthManager();
        }
        return instance;
    }

    public void signIn(Activity activity){
        mAuth.signInAnonymously()
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        Log.d(TAG, "signInAnonymously:success");
                        mAuth.getCurrentUser();
                    } else {
                        Log.w(TAG, "signInAnonymously:failure", task.getException());
                    }
                });
    }
}
