package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.Taps;
import com.jalvivo.mastertocaboca.adapter.ItemAdapter;
import com.jalvivo.mastertocaboca.manager.BadgeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The item list, its letter headers, category tabs, search by category, ad row and badge position. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityCategoryItemTest {

    /** BadgeManager keeps the last seen positions in a static singleton, which outlives a test. */
    @Before
    public void forgetBadgePositions() throws Exception {
        Field instance = BadgeManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Each row as shown: a header's letter or category ("" for the blank closer), an item's texts, or "ad". */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.add(list.getAdapter().getItemViewType(i) == ItemAdapter.VIEW_TYPE_AD ? "ad"
                    : String.join(" ", Host.texts(list.findViewHolderForAdapterPosition(i).itemView)));
        }
        return rows;
    }

    @Test
    public void itemsTileListsLettersTabsSearchByCategoryAndSavesPosition() {
        Host host = new Host();
        Taps.tap(Taps.menu(host).getWindow().getDecorView(), "Items");
        host.run(2000);
        Activity screen = host.front();
        RecyclerView list = screen.findViewById(R.id.rvItems);
        RecyclerView tabs = screen.findViewById(R.id.tabs);
        assertEquals(Arrays.asList("B", "Bathtub Watch", "", "F", "Frying Pan Watch", "", "L", "Lamp Watch", "",
                "R", "Rubber Duck Watch", "", "T", "Teapot Watch", "ad", "Teddy Bear Watch", ""), rows(list));
        List<String> tabTexts = Host.texts(tabs);
        assertEquals("All", tabTexts.get(0));
        assertTrue(tabTexts.containsAll(Arrays.asList("Furniture", "Kitchenware", "Toys")));
        assertEquals(4, tabTexts.size());
        // The whole list is on screen, so the position saved for the menu badge covers every item.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getInt("LAST_Items", 0) >= 6);

        Taps.tap(tabs, "Toys");
        host.run(300);
        assertEquals(Arrays.asList("Rubber Duck Watch", "Teddy Bear Watch"), rows(list));

        EditText search = screen.findViewById(R.id.etSearch);
        search.setText("T");
        host.run(300);
        assertEquals(View.GONE, tabs.getVisibility());
        assertEquals(Arrays.asList("Furniture", "Bathtub Watch", "", "Kitchenware", "Teapot Watch", "",
                "Toys", "Teddy Bear Watch", ""), rows(list));

        search.setText("");
        host.run(300);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals("B", rows(list).get(0));
    }
}
