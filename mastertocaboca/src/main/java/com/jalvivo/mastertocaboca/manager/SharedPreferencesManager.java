/*
 * Wraps the app's default SharedPreferences in typed put and get calls, a boolean LiveData that
 * follows one key, and small holders that store a string, an int array or a JSON array under a
 * fixed key. The holders reach the preferences through getInstance, which builds a new manager
 * over the same default preferences on each call, so shared state lives in the preferences and in
 * the holders' own caches. Each put is applied at once through an editor reused across calls. The
 * static myFiles holder keeps a JSON array of objects, and add and delete rewrite it whole.
 */
package com.jalvivo.mastertocaboca.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.lifecycle.LiveData;

import com.jalvivo.mastertocaboca.App;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SharedPreferencesManager {

    private static final String TAG = SharedPreferencesManager.class.getSimpleName();

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mEditor;

    private SharedPreferencesManager(Context context) {
        mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        mEditor = mSharedPreferences.edit();
        mEditor.apply();
    }

    public static synchronized SharedPreferencesManager getInstance() {
        return new SharedPreferencesManager(App.getContext());
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but the new value is visible to later gets right
        // away.
        mEditor.putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        mEditor.putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return mSharedPreferences.getInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return mSharedPreferences.getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return mSharedPreferences.getString(key, defaultValue);
    }


    /**
     * Each call returns a new LiveData, each with its own preference listener.
     */
    public LiveData<Boolean> getBooleanLiveData(String key, boolean defaultValue) {
        return new SharedPreferenceBooleanLiveData(mSharedPreferences, key, defaultValue);
    }

    public static class SharedPreferenceBooleanLiveData extends LiveData<Boolean> {
        private SharedPreferences sharedPreferences;
        private String key;
        private Boolean defaultValue;

        public SharedPreferenceBooleanLiveData(SharedPreferences sharedPrefs, String key, Boolean defValue) {
            sharedPreferences = sharedPrefs;
            this.key = key;
            defaultValue = defValue;
        }

        /**
         * Held in a field because SharedPreferences keeps registered listeners only weakly, so an
         * unreferenced lambda could be collected and stop firing. Changes to other keys are
         * ignored.
         */
        private final SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = (sharedPreferences, key) -> {
            if (this.key.equals(key)) {
                setValue(sharedPreferences.getBoolean(key, defaultValue));
            }
        };

        @Override
        protected void onActive() {
            super.onActive();
            // Pushes the current value before listening, so an observer sees changes made while
            // the LiveData was inactive.
            setValue(sharedPreferences.getBoolean(key, defaultValue));
            sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
        }

        @Override
        protected void onInactive() {
            sharedPreferences.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);
            super.onInactive();
        }
    }

    private interface TypeValue<T> {
        void set(T t);

        T get();
    }

    public static class StringValue implements TypeValue<String> {

        private final String key;
        private final String defaultValue;

        public StringValue(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        public void set(String value) {
            getInstance().putString(key, value);
        }

        public String get() {
            return getInstance().getString(key, defaultValue);
        }
    }

    /**
     * Stores an int array as one delimited string; with saveData true, the last array passed to
     * set is kept and returned by get without reading preferences again.
     */
    public static class IntArrayValue implements TypeValue<int[]> {

        private final String key;
        private final String defaultValue;
        private final boolean saveData;
        private int[] saveDataInt = null;

        public IntArrayValue(String key, int[] defaultValue, boolean saveData) {
            this.key = key;
            // The default is converted once here, so get can hand it straight to getString.
            this.defaultValue = int2String(defaultValue);
            this.saveData = saveData;
        }

        public void set(int[] value) {
            getInstance().putString(key, int2String(value));
            // Caches the same array reference, so later changes to the caller's array also show up
            // in get.
            if (saveData) saveDataInt = value;
        }

        public int[] get() {
            if (saveData && saveDataInt != null) return saveDataInt;
            return string2int(getInstance().getString(key, defaultValue));
        }

        /**
         * Appends a bar after each number, for example {3, 7} becomes "3|7|" and an empty array
         * becomes "".
         */
        private String int2String(int[] values) {
            StringBuilder v = new StringBuilder();
            for (int item : values) {
                v.append(item).append("|");
            }
            return v.toString();
        }

        /**
         * Splitting "3|7|" gives ["3", "7"] because trailing empty parts are dropped. Text that is
         * empty or has no bar yields an empty array, and a part that is not an integer makes
         * parseInt throw.
         */
        private int[] string2int(String v) {
            if (!v.isEmpty() && v.contains("|")) {
                String[] ar = v.split("\\|");
                int[] res = new int[ar.length];
                for (int i = 0; i < ar.length; ++i) {
                    res[i] = Integer.parseInt(ar[i]);
                }
                return res;
            } else {
                return new int[]{};
            }
        }
    }
    /**
     * JSON array holder that parses the stored text once and then works on the cached array; set
     * replaces the cache and writes its text back.
     */
    public static class JsonArrayValue implements TypeValue<JSONArray> {
        private final String key;
        private final String defaultValue;
        JSONArray jsonArray = null;

        private JsonArrayValue(String key, String defaultValue) {
            this.key = key;
            this.defaultValue = defaultValue;
        }

        @Override
        public void set(JSONArray value) {
            jsonArray = value;
            getInstance().putString(key, jsonArray.toString());
        }

        @Override
        public JSONArray get() {

            // If the stored text fails to parse, the cache stays null and null is returned.
            if (jsonArray == null) try {
                jsonArray = new JSONArray(getInstance().getString(key, defaultValue));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return jsonArray;
        }

        public void add(JSONObject object) {
            if (jsonArray == null) get();
            // Duplicates are judged by text: with the array [{"id":"1"}], adding {"id":"1"} finds
            // that text inside the array's text and does nothing.
            if (!jsonArray.toString().contains(object.toString())) {
                jsonArray.put(object);
                set(jsonArray);
            }
        }

        public void delete(JSONObject object) {
            if (jsonArray == null) get();
            if (jsonArray.toString().contains(object.toString())) {
                // Rebuilds the array from entries whose text differs from the object's. Null
                // entries and entries that are not objects are dropped, because getJSONObject
                // throws for them and the error is swallowed.
                List<JSONObject> jsonList = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (!jsonArray.isNull(i))
                        try {
                            if (!jsonArray.getJSONObject(i).toString().equals(object.toString()))
                                jsonList.add(jsonArray.getJSONObject(i));
                        } catch (Exception e) {
                        }
                }
                jsonArray = new JSONArray();
                for (JSONObject obj : jsonList) {
                    jsonArray.put(obj);
                }
                set(jsonArray);
            }
        }
    }
    /**
     * Shared holder for the "favorite_pref" key, starting as an empty array when nothing is
     * stored.
     */
    public static final JsonArrayValue myFiles = new JsonArrayValue("favorite_pref", "[]");
}
