package com.jalvivo.mastertocaboca.manager;

import org.json.JSONArray;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * In-memory cache of downloaded JSON arrays for the life of the process, keyed by their storage
 * path, e.g. "/content/rooms.json".
 */
public class CacheManager {

    private static final Map<String, JSONArray> arrays = new ConcurrentHashMap<>();

    /**
     * Null when nothing is cached under the key.
     */
    public static JSONArray getArray(String key) {
        return arrays.get(key);
    }

    /**
     * Replaces any array stored earlier under the same key.
     */
    public static void putArray(String key, JSONArray array) {
        arrays.put(key, array);
    }
}
