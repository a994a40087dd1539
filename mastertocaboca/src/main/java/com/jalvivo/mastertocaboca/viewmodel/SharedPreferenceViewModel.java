/*
 * Gives UI code observable boolean preferences by delegating to the SharedPreferencesManager
 * singleton, fetched once in the constructor.
 */
package com.jalvivo.mastertocaboca.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;

/**
 * Reads the app's default preferences through SharedPreferencesManager.
 */
public class SharedPreferenceViewModel extends AndroidViewModel {
    private SharedPreferencesManager sharedPreferencesManager;

    public SharedPreferenceViewModel(@NonNull Application application) {
        super(application);
        sharedPreferencesManager = SharedPreferencesManager.getInstance();
    }

    /**
     * Returns whatever LiveData the manager builds for the key, passing defaultValue straight
     * through.
     */
    public LiveData<Boolean> getBooleanLiveData(String key, boolean defaultValue) {
        return sharedPreferencesManager.getBooleanLiveData(key, defaultValue);
    }
}
