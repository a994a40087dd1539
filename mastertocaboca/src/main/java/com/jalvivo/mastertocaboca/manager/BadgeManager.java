/*
 * Counts unseen entries per category as the size of that category's JSON array minus the last
 * position the user reached. Last positions are cached in memory and saved under "LAST_" plus the
 * category, and each is loaded from preferences on first use.
 */
package com.jalvivo.mastertocaboca.manager;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;

import java.util.HashMap;
import java.util.Map;

public class BadgeManager {

    private static BadgeManager instance;
    Map<String, Integer> lastPositions = new HashMap<>();
    Map<String, Integer> jsonSizes = new HashMap<>();


    public static BadgeManager getInstance(){
        if (instance == null){
            instance = new BadgeManager();
        }
        return instance;
    }

    private BadgeManager(){}

    public MutableLiveData<Integer> getCountForCategory(Context context, String category, String path){
        MutableLiveData<Integer> count = new MutableLiveData<>();
        if (!jsonSizes.containsKey(category)){
            // The count arrives later through postValue, once the array at path is fetched; for
            // example, 30 entries with a last position of 12 yield 18.
            FirebaseStorageManager.requestDataArray(context, jsonArray -> {
                int sizeJson = jsonArray.length();
                count.postValue(sizeJson - getLastPositionFor(category));
            }, path);

        }else {
            count.postValue(jsonSizes.get(category) - getLastPositionFor(category));
        }
        return count;
    }

    public void saveLastPositionFor(String category, int lastPosition){
        if (!lastPositions.containsKey(category)){
            lastPositions.put(category, SharedPreferencesManager.getInstance().getInt("LAST_"+category, 0));
        }
        // Positions only move forward: with 12 stored, saving 10 is ignored, and saving 15
        // replaces it in memory and in preferences.
        if (lastPositions.get(category) < lastPosition){
            lastPositions.put(category, lastPosition);
            SharedPreferencesManager.getInstance().putInt("LAST_"+category, lastPosition);
        }
    }

    int getLastPositionFor(String category){
        if (!lastPositions.containsKey(category)){
            lastPositions.put(category, SharedPreferencesManager.getInstance().getInt("LAST_"+category, 0));
        }
        return lastPositions.get(category);
    }

}
