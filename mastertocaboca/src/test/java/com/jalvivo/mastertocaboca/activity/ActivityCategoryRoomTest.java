/*
 * Tests the room list opened from the menu's Rooms tile. They check the titles in sorted order
 * with a native-ad row, and a search that lists name matches before description-only matches. They
 * check that the Rooms badge stays until the last room row has shown, and that a tablet width
 * gives two columns with a full-width ad row. openRoomList and rows are the static helpers the
 * tests build on.
 */
package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.holder.ItemRoomAdViewHolder;
import com.jalvivo.mastertocaboca.manager.PreloadManager;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityCategoryRoomTest {
    /**
     * JUnit makes a new instance for each test, so the front activity and seen dialogs do not
     * carry over between tests.
     */
    private final Host host = new Host();

    @Before
    public void freshBadges() throws Exception {
        // Runs before each test, so badge assertions do not see positions saved by an earlier
        // test.
        ActivityMenuTest.forgetBadgePositions();
    }

    /** Starts as the app does: the menu (after the start's description preload), then a tap on the Rooms tile. */
    static Activity openRoomList(Host host) {
        Activity menu = host.start(ActivityMenu.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class));
        // The menu is started directly, not through the launcher, so the room-description preload
        // is triggered here; the description search below depends on it.
        new PreloadManager().preloadRoomDescriptions(menu);
        host.run(1500);
        ActivityMenuTest.rowWith(menu.findViewById(R.id.rvMenu), "Rooms").performClick();
        host.run(1500);
        return host.front();
    }

    /** Each shown row: the room's title, or "ad" for a native-ad row. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        // Reads only attached children, so the result is what is laid out on screen, not every
        // adapter position; the badge test relies on this.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(list.getChildViewHolder(row) instanceof ItemRoomAdViewHolder ? "ad"
                    : ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        }
        return rows;
    }

    @Test
    public void listsSortedRoomsWithAdRowsSearchesNameThenDescriptionAndOpensARoom() {
        Activity list = openRoomList(host);
        RecyclerView rooms = list.findViewById(R.id.rvRooms);
        assertEquals("Rooms", ((TextView) list.findViewById(R.id.tvTitle)).getText().toString());
        // Titles in alphabetical order, with the ad row placed after the first room.
        assertEquals(Arrays.asList("Attic Playroom", "ad", "Blue Nursery", "Cosy Bedroom"), rows(rooms));
        // Four rows showed but 3 is saved, since the ad row is not counted.
        assertEquals(3, SharedPreferencesManager.getInstance().getInt("LAST_Rooms", 0));

        EditText search = list.findViewById(R.id.etSearch);
        search.setText("e");
        host.run(300);
        // Name matches with their ad row, then Attic Playroom, whose description alone says "under the roof".
        assertEquals(Arrays.asList("Blue Nursery", "ad", "Cosy Bedroom", "Attic Playroom"), rows(rooms));
        // "Cot" is in no title, so Blue Nursery can only match through its description.
        search.setText("Cot");
        host.run(300);
        assertEquals(Arrays.asList("Blue Nursery"), rows(rooms));
        // Tapping the search icon brings back the full list in its first order.
        list.findViewById(R.id.ivSearch).performClick();
        host.run(300);
        assertEquals(Arrays.asList("Attic Playroom", "ad", "Blue Nursery", "Cosy Bedroom"), rows(rooms));

        ActivityMenuTest.rowWith(rooms, "Cosy Bedroom").performClick();
        host.run(1000);
        assertTrue(host.front() instanceof ActivityRoom);
        assertEquals("Cosy Bedroom", ((TextView) host.front().findViewById(R.id.tvTitle)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h600dp")
    public void badgeCountsOnlyRoomRowsSeenSoItStaysUntilTheListEndWasSeen() {
        // At 600dp high not every row fits, so only the top of the list is laid out.
        RecyclerView rooms = openRoomList(host).findViewById(R.id.rvRooms);
        // Only the top of the list was seen: its last room never showed.
        assertFalse(rows(rooms).contains("Cosy Bedroom"));
        // The badge shows 1, the one room row not yet seen.
        assertEquals(Arrays.asList("Rooms", "1"), Host.texts(ActivityMenuTest.rowWith(ActivityMenuTest.openMenuTiles(host), "Rooms")));

        // Scrolls well past the end; RecyclerView stops at the last row, which brings Cosy Bedroom
        // into view.
        rooms.scrollBy(0, 10000);
        host.run(300);
        assertTrue(rows(rooms).contains("Cosy Bedroom"));
        assertEquals(Arrays.asList("Rooms"), Host.texts(ActivityMenuTest.rowWith(ActivityMenuTest.openMenuTiles(host), "Rooms")));
    }

    @Test
    @Config(qualifiers = "sw600dp-w800dp-h1280dp")
    public void tabletShowsTwoColumnsWithAFullWidthAdRow() {
        RecyclerView rooms = openRoomList(host).findViewById(R.id.rvRooms);
        assertEquals(2, ((GridLayoutManager) rooms.getLayoutManager()).getSpanCount());
        // Two rooms fill the first grid row, so the ad row comes third, on a row of its own.
        assertEquals(Arrays.asList("Attic Playroom", "Blue Nursery", "ad", "Cosy Bedroom"), rows(rooms));
        // The ad row spans both columns, so it is more than one and a half times as wide as a
        // single cell.
        assertTrue(rooms.getChildAt(2).getWidth() > 1.5 * rooms.getChildAt(0).getWidth());
        // The first two rooms share one grid row.
        assertEquals(rooms.getChildAt(0).getTop(), rooms.getChildAt(1).getTop());
    }
}
