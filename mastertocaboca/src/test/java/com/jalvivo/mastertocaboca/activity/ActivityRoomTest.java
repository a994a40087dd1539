/*
 * Opens a room from the room list after an interstitial, and checks the room screen's title, image
 * pager and tabs, description, item rows and related-room list. The @Before step clears the badge
 * and interstitial singletons by reflection and turns Yandex ads off, so each test loads its own
 * AdMob interstitial. Tapping a related room opens a further room screen on top.
 */
package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.RelatedRoomAdapter;
import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.admob.AdMobInterstitial;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityRoomTest {
    private final Host host = new Host();

    /** The interstitial is a process-wide singleton: each test loads its own, through AdMob as the remote flag's default picks. */
    @Before
    public void freshInterstitial() throws Exception {
        // Badge positions are cleared too, since the room list reads them.
        ActivityMenuTest.forgetBadgePositions();
        // Turned off before the singleton is rebuilt, so that the next instance is an AdMob one;
        // the cast to AdMobInterstitial below depends on this.
        YandexAdsManager.getInstance().setYandexAdsEnabled(false);
        Field instance = AbstractInterstitial.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void showsTitleImagesDescriptionItemsAndRelatedRoomsAfterAnInterstitial() {
        RecyclerView rooms = ActivityCategoryRoomTest.openRoomList(host).findViewById(R.id.rvRooms);
        // Loads an interstitial before the tap so one is ready; the 200 ms wait lets it finish
        // loading.
        AbstractInterstitial.getInstance().onLoadAd(RuntimeEnvironment.getApplication());
        host.run(200);
        ActivityMenuTest.rowWith(rooms, "Attic Playroom").performClick();
        host.run(100);
        // Checked 100 ms after the tap, before the longer wait that lets the room open.
        assertFalse("an interstitial was just shown", ((AdMobInterstitial) AbstractInterstitial.getInstance()).isAdAllowed());
        host.run(1500);

        ActivityRoom room = (ActivityRoom) host.front();
        assertEquals("Attic Playroom", ((TextView) room.findViewById(R.id.tvTitle)).getText().toString());
        // Two images in the pager and one tab for each.
        assertEquals(2, ((ViewPager) room.findViewById(R.id.ivRoom)).getAdapter().getCount());
        assertEquals(2, ((TabLayout) room.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("A playroom under the roof, full of toys, with a round window.",
                ((TextView) room.findViewById(R.id.tvDescr)).getText().toString());
        // "teddy bear" in rooms.json names the item "Teddy Bear" of items.json.
        assertEquals(Arrays.asList("Rubber Duck", "Watch", "Teddy Bear", "Watch"), Host.texts(room.findViewById(R.id.rvRoomItems)));

        RecyclerView related = room.findViewById(R.id.rvRelated);
        // Three related rooms with an ad row at position 2, so rooms sit at 0, 1 and 3.
        assertEquals(4, related.getAdapter().getItemCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 2, related.getAdapter().getItemViewType(i) == RelatedRoomAdapter.VIEW_TYPE_AD);
        }
        // Child 3 is a room row, and tapping it opens another ActivityRoom on top of this one.
        related.getChildAt(3).performClick();
        host.run(500);
        assertTrue(host.front() instanceof ActivityRoom && host.front() != room);
    }
}
