/*
 * Drives the menu's search field through typing, clearing with the search icon and Back. It checks
 * the result list's texts and that the search's content stops being observed. Room descriptions
 * are preloaded first, so rooms can match by description as well as by name. The texts of rvSearch
 * are compared in the order Host.texts reads them, with headers, rows and their labels
 * interleaved.
 */
package com.jalvivo.mastertocaboca.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;
import com.jalvivo.mastertocaboca.manager.PreloadManager;
import com.jalvivo.mastertocaboca.viewmodel.GlobalContentViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FragmentSearchTest {
    private final Host host = new Host();

    @Test
    public void typedTermListsMatchesOfSeveralFilesUnderTheirHeadersUntilClearedOrBack() {
        Activity menu = host.start(ActivityMenu.class, new Intent(RuntimeEnvironment.getApplication(), ActivityMenu.class));
        new PreloadManager().preloadRoomDescriptions(menu);
        host.run(1000);
        EditText search = menu.findViewById(R.id.etSearch);
        search.setText("Ba");
        host.run(1500);
        assertEquals(Arrays.asList("Items", "Bathtub", "Watch", "Bathroom", "FREE", "Sunny Bathroom", "Marble Bathroom"),
                Host.texts(menu.findViewById(R.id.rvSearch)));
        // The view model is scoped to the fragment tagged "search", so this is the content that
        // the fragment's view observed.
        LiveData<?> content = new ViewModelProvider(((FragmentActivity) menu).getSupportFragmentManager()
                .findFragmentByTag("search")).get(GlobalContentViewModel.class).getContent();

        // The search icon clears the typed text and returns to the menu list.
        menu.findViewById(R.id.ivSearch).performClick();
        host.run(500);
        assertEquals("", search.getText().toString());
        // The closed search's view no longer watches the content.
        assertFalse(content.hasObservers());
        assertTrue(Host.texts(menu.findViewById(R.id.rvMenu)).contains("Items"));

        search.setText("duck");
        host.run(500);
        // The item by its name, the room by its preloaded description ("a yellow duck").
        assertEquals(Arrays.asList("Items", "Rubber Duck", "Watch", "Bathroom", "FREE", "Sunny Bathroom"), Host.texts(menu.findViewById(R.id.rvSearch)));
        // The first Back clears the search and shows the menu again; only the second Back finishes
        // the activity.
        menu.onBackPressed();
        host.run(500);
        assertEquals("", search.getText().toString());
        assertTrue(Host.texts(menu.findViewById(R.id.rvMenu)).contains("Rooms"));
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
