/*
 * Checks where RoomAdapter.handleAd puts ad rows in a room list, first with the default span and
 * then with span 2, and that it adds none once RemoveAdsManager is activated. The rooms and rows
 * helpers build named rooms and print a row list, and are reused by other tests.
 */
package com.jalvivo.mastertocaboca.adapter;

import static org.junit.Assert.assertEquals;

import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonRoom;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RoomAdapterTest {

    /**
     * Names the rooms r0 to r(count-1), in order.
     */
    static List<JsonRoom> rooms(int count) throws Exception {
        List<JsonRoom> rooms = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            rooms.add(new JsonRoom(new JSONObject().put("name", "r" + i)));
        }
        return rooms;
    }

    /** The rows in order: a room's name, or "ad". */
    static String rows(List<? extends JsonAbstract> list) {
        StringBuilder rows = new StringBuilder();
        for (JsonAbstract row : list) {
            // Any row that is not a JsonRoom prints as "ad".
            rows.append(row instanceof JsonRoom ? ((JsonRoom) row).getName() : "ad").append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void adRowFollowsTheFirstRowThenEveryThirdRowUntilAdsAreRemoved() throws Exception {
        RoomAdapter adapter = new RoomAdapter();
        // Default span: an ad after r0, then after each full group of three rooms (r1–r3, r4–r6);
        // r7 alone gets none.
        assertEquals("r0 ad r1 r2 r3 ad r4 r5 r6 ad r7", rows(adapter.handleAd(rooms(8))));
        adapter.setSpanCount(2);
        // Span 2: an ad after the first row (r0 r1), then after each full group of three rows
        // (r2–r7, r8–r13), even when that group ends the list.
        assertEquals("r0 r1 ad r2 r3 r4 r5 r6 r7 ad r8 r9 r10 r11 r12 r13 ad", rows(adapter.handleAd(rooms(14))));

        // Once activated, handleAd returns the rooms unchanged.
        RemoveAdsManager.getInstance().activate();
        assertEquals("r0 r1 r2", rows(adapter.handleAd(rooms(3))));
    }
}
