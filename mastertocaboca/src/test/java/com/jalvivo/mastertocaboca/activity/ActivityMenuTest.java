/*
 * Tests the menu tiles, their new-content badges and the lists they open, against the content
 * files the app reads. Before each test the BadgeManager singleton is cleared by reflection, so
 * positions from an earlier test do not carry over. A tile's badge shows how many entries lie past
 * its stored LAST_ position, and shows nothing when none do. The helpers openMenuTiles, rowWith
 * and forgetBadgePositions are shared with other test classes. One test points the storage.root
 * system property at a temporary folder holding a large items.json, and restores it in a finally
 * block.
 */
package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.LifecycleRegistry;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.BadgeManager;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityMenuTest {
    private final Host host = new Host();
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void freshBadges() throws Exception {
        forgetBadgePositions();
    }

    /** BadgeManager keeps the last seen positions in a process-wide singleton: each test starts without it. */
    static void forgetBadgePositions() throws Exception {
        // Reflection on the private static field named instance; renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field instance = BadgeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Starts a fresh menu each call and returns its tile list after the wait.
     */
    static RecyclerView openMenuTiles(Host host) {
        Activity menu = host.start(ActivityMenu.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class));
        host.run(1500);
        return menu.findViewById(R.id.rvMenu);
    }

    /**
     * Only attached children are searched, so a row scrolled out of view is not found; the error
     * lists the texts that are shown.
     */
    static View rowWith(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + Host.texts(list));
    }

    @Test
    public void tilesShowNewContentBadgesAndOpenTheirLists() {
        RecyclerView tiles = openMenuTiles(host);
        // Each tile name is followed by its badge: with no LAST_ preferences every entry counts as
        // new, such as Rooms 3 and Items 6.
        assertEquals(Arrays.asList("Rooms", "3", "Bathroom", "2", "Kitchen", "2", "Food", "2", "Other", "2", "Items", "6"),
                Host.texts(tiles));

        rowWith(tiles, "Rooms").performClick();
        host.run(1500);
        assertTrue(host.front() instanceof ActivityCategoryRoom);
        assertTrue(Host.texts(host.front().findViewById(R.id.rvRooms)).containsAll(Arrays.asList("Attic Playroom", "Blue Nursery", "Cosy Bedroom")));

        rowWith(tiles, "Items").performClick();
        host.run(1500);
        assertTrue(host.front() instanceof ActivityCategoryItem);
        assertTrue(Host.texts(host.front().getWindow().getDecorView()).containsAll(Arrays.asList("Bathtub", "Lamp", "Teapot")));
    }

    @Test
    public void badgeCountsTheEntriesPastTheLastSeenPosition() {
        // Bathroom has 2 entries and LAST 1, so its badge is 1. Kitchen has LAST 2 of 2, so it has
        // no badge. Food's LAST 5 is past its 2 entries, and the tile shows no badge rather than a
        // negative count.
        SharedPreferencesManager.getInstance().putInt("LAST_Bathroom", 1);
        SharedPreferencesManager.getInstance().putInt("LAST_Kitchen", 2);
        SharedPreferencesManager.getInstance().putInt("LAST_Food", 5);
        RecyclerView tiles = openMenuTiles(host);
        assertEquals(Arrays.asList("Bathroom", "1"), Host.texts(rowWith(tiles, "Bathroom")));
        assertEquals(Arrays.asList("Kitchen"), Host.texts(rowWith(tiles, "Kitchen")));
        assertEquals(Arrays.asList("Food"), Host.texts(rowWith(tiles, "Food")));

        // Seeing the whole room list (three rooms and one ad row) stores its room count and clears the badge.
        rowWith(tiles, "Rooms").performClick();
        host.run(1500);
        assertEquals(3, SharedPreferencesManager.getInstance().getInt("LAST_Rooms", 0));
        // The menu is reopened so that the tiles read the stored LAST_Rooms value; Other, never
        // opened, keeps its 2.
        tiles = openMenuTiles(host);
        assertEquals(Arrays.asList("Rooms"), Host.texts(rowWith(tiles, "Rooms")));
        assertEquals(Arrays.asList("Other", "2"), Host.texts(rowWith(tiles, "Other")));
    }

    @Test
    public void aHundredNewEntriesOrMoreShow99Plus() throws Exception {
        // Saved so that the finally block can put it back for later tests.
        String store = System.getProperty("storage.root");
        File items = new File(tmp.newFolder(), "content/items.json");
        items.getParentFile().mkdirs();
        // Builds 120 empty objects: the first is in the initial text and the loop adds 119 more,
        // for i from 1 to 119.
        StringBuilder json = new StringBuilder("[{}");
        for (int i = 1; i < 120; i++) {
            json.append(",{}");
        }
        Files.write(items.toPath(), json.append("]").toString().getBytes());
        // storage.root is set to the folder above content, so the file is found as
        // content/items.json beneath it.
        System.setProperty("storage.root", items.getParentFile().getParent());
        try {
            // 120 new entries is over 99, so the badge is capped at "99+".
            assertEquals(Arrays.asList("Items", "99+"), Host.texts(rowWith(openMenuTiles(host), "Items")));
        } finally {
            System.setProperty("storage.root", store);
        }
    }

    /** Coming back to the menu rebinds its tiles; each tile keeps one badge observer. */
    @Test
    public void comingBackToTheMenuKeepsOneBadgeObserverATile() {
        ActivityController<ActivityMenu> menu = Robolectric.buildActivity(ActivityMenu.class).setup();
        host.run(1500);
        LifecycleRegistry lifecycle = (LifecycleRegistry) menu.get().getLifecycle();
        // Counted after setup, so the figure already includes the tiles' observers.
        int observers = lifecycle.getObserverCount();
        // A full stop and restart cycle rebinds the tiles; if each bind added an observer, the
        // count would grow.
        menu.pause().stop().restart().start().resume();
        host.run(1500);
        assertEquals(observers, lifecycle.getObserverCount());
        assertEquals(Arrays.asList("Rooms", "3", "Bathroom", "2", "Kitchen", "2", "Food", "2", "Other", "2", "Items", "6"),
                Host.texts(menu.get().findViewById(R.id.rvMenu)));
    }
}
