/*
 * Carries either a download progress update or a finished result. Each constructor fills only its
 * own group of fields and sets type to match, so readers should check type before reading any
 * other field.
 */
package com.jalvivo.mastertocaboca.utils;

import org.json.JSONArray;

public class DownloadFirebaseEvent {
    public int type;
    public static final int PROGRESS = 0;
    public static final int FINISHED = 1;
    public static final int LOADED = 2;

    public int progress;
    public String percent;
    public String fullString;
    public String loadedString;

    public JSONArray jsonArray;
    public int status;

    public DownloadFirebaseEvent(int progress, String percent, String fullString, String loadedString) {
        this.progress = progress;
        this.percent = percent;
        this.fullString = fullString;
        this.loadedString = loadedString;
        this.type = PROGRESS;
    }

    /**
     * In a finished event the progress fields keep their defaults, 0 or null.
     */
    public DownloadFirebaseEvent(JSONArray jsonArray, int status) {
        this.jsonArray = jsonArray;
        this.status = status;
        this.type = FINISHED;
    }
}
