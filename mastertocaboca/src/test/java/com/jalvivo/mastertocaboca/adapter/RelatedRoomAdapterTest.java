/*
 * Checks RelatedRoomAdapter's row types with a span of 2: twelve rooms give ten room rows and two
 * ad rows, and removeAds drops the ads.
 */
package com.jalvivo.mastertocaboca.adapter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RelatedRoomAdapterTest {

    /**
     * Writes the row types as "ad" or "room", separated by spaces.
     */
    private static String types(RelatedRoomAdapter adapter) {
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            types.append(adapter.getItemViewType(i) == RelatedRoomAdapter.VIEW_TYPE_AD ? "ad " : "room ");
        }
        return types.toString().trim();
    }

    @Test
    public void tenRoomsAtMostWithAnAdAfterTheFirstRowThenEveryFourthRowUntilAdsAreRemoved() throws Exception {
        RelatedRoomAdapter adapter = new RelatedRoomAdapter();
        adapter.setSpanCount(2);
        adapter.setItemList(RoomAdapterTest.rooms(12));
        // With rows of two, an ad follows row 1 (rooms 1–2) and then row 4 (rooms 7–8); only 10 of
        // the 12 rooms are kept.
        assertEquals("room room ad room room room room room room ad room room", types(adapter));

        adapter.removeAds();
        assertEquals("room room room room room room room room room room", types(adapter));
    }
}
