/*
 * Checks how FirebaseStorageManager.requestDataArray answers from storage, from the file cache and
 * from memory. Storage is read from the folder named by the system property "storage.root". A test
 * may point that property at a temporary folder, and after every test it is set back to the value
 * read at class load. Going offline clears the active network info, so answers have to come from
 * earlier caches. The preload writes serialized CacheJSONArray files stamped with the storage
 * file's modification time, and that time decides when a cached copy is replaced.
 */
package com.jalvivo.mastertocaboca.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;
import com.jalvivo.mastertocaboca.manager.PreloadManager;
import com.jalvivo.mastertocaboca.model.CacheJSONArray;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.ObjectInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FirebaseStorageManagerTest {
    /**
     * This is read once at class load, before any test changes the property, so restoreStore can
     * put it back.
     */
    private static final String STORE = System.getProperty("storage.root");
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** The storage stand-in's setting: its folder. */
    private File pointStoreAt(File folder) {
        System.setProperty("storage.root", folder.getPath());
        return folder;
    }

    @After
    public void restoreStore() {
        System.setProperty("storage.root", STORE);
    }

    private void goOffline() {
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }

    /**
     * The answer comes through the callback. Idling the main looper runs any posted work first,
     * and null comes back if the callback never ran.
     */
    private JSONArray request(String file) {
        JSONArray[] answer = new JSONArray[1];
        FirebaseStorageManager.requestDataArray(app, array -> answer[0] = array, file);
        shadowOf(Looper.getMainLooper()).idle();
        return answer[0];
    }

    @Test
    public void offlineTheSearchAnswersFromWhatThePreloadAndTheMenuCached() throws Exception {
        Host host = new Host();
        Activity menu = host.start(ActivityMenu.class, new Intent(app, ActivityMenu.class));
        new PreloadManager().preloadRoomDescriptions(menu);
        host.run(1500);

        goOffline();
        // An empty storage folder combined with no network means the search can only use what the
        // preload and the menu cached.
        pointStoreAt(tmp.newFolder());
        EditText search = menu.findViewById(R.id.etSearch);
        search.setText("lamp");
        host.run(1500);
        // The item by its name; a room of "other" and one of "rooms" by their preloaded descriptions.
        List<String> shown = Host.texts(menu.findViewById(R.id.rvSearch));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Items", "Lamp", "Other", "Garden Shed", "Rooms", "Cosy Bedroom")));
    }

    @Test
    public void preloadStampsDescriptionsWithTheStorageTimeAndTheMemoryCacheAnswersAtOnce() throws Exception {
        new PreloadManager().preloadRoomDescriptions(Robolectric.buildActivity(Activity.class).get());
        shadowOf(Looper.getMainLooper()).idle();

        CacheJSONArray cached;
        // The preload's cache file for kitchen.json is read straight from the app's files to check
        // its time stamp and its two rows.
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("kitchen.jsondesc.out"))) {
            cached = (CacheJSONArray) in.readObject();
        }
        assertEquals(new File(STORE, "content/kitchen.json").lastModified(), cached.getmUpdateTime());
        assertEquals(2, cached.getJsonArray().length());

        JSONArray[] answer = new JSONArray[1];
        // Even with a capital K, the request is answered at once from memory, with no looper idle
        // between the call and the check.
        FirebaseStorageManager.requestDataArray(app, array -> answer[0] = array, "Kitchen.json");
        assertNotNull("answered before any storage call returns", answer[0]);
        assertEquals("Small but handy: one stove and a frying pan.", answer[0].getJSONObject(1).optString("description"));
    }

    @Test
    public void fileCacheIsRenewedOnlyWhenTheUpdateTimeChangesAndAnswersAloneOffline() throws Exception {
        File items = new File(pointStoreAt(tmp.newFolder()), "content/items.json");
        // When a file is neither stored nor cached, the answer is an empty array, not null.
        assertEquals("not in storage nor cached: an empty answer", 0, request("items.json").length());
        items.getParentFile().mkdirs();
        Files.write(items.toPath(), "[{\"name\":\"A\"},{\"name\":\"B\"}]".getBytes());
        items.setLastModified(1_600_000_000_000L);
        assertEquals(2, request("items.json").length());

        Files.write(items.toPath(), "[{\"name\":\"C\"}]".getBytes());
        // The content changes but the modification time stays the same, so the cached two rows
        // come back. 60_000 ms later the time differs, and the new one-row file is read.
        items.setLastModified(1_600_000_000_000L);
        assertEquals("same update time: the cached copy", 2, request("items.json").length());
        items.setLastModified(1_600_000_060_000L);
        assertEquals("new update time: downloaded again", "C", request("items.json").getJSONObject(0).getString("name"));

        // Offline, neither a newer time nor an empty array in storage replaces the cached "C" row.
        goOffline();
        Files.write(items.toPath(), "[]".getBytes());
        items.setLastModified(1_600_000_120_000L);
        assertEquals("offline: the cached copy, unchecked", "C", request("items.json").getJSONObject(0).getString("name"));
    }
}
