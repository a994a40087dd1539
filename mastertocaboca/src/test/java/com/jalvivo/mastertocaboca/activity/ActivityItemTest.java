/*
 * Drives the item screen through the shared Host. One test reaches it from the menu's Items list
 * by tapping Watch and then Open on the Frying Pan row; the others start it directly with an
 * Intent. The tests check the stroked title, the loaded icon and the step list, where an ad row
 * sits at position 1. A missing JSON_OBJECT extra closes the screen with an "Error" toast, and an
 * item JSON with only a name shows its title and no rows. The tall screen qualifier leaves room
 * for the rows the tests read, since a view holder exists only for a laid-out position.
 */
package com.jalvivo.mastertocaboca.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.Taps;
import com.jalvivo.mastertocaboca.adapter.InstructionAdapter;
import com.jalvivo.mastertocaboca.model.SerializableJSONObject;
import com.jalvivo.mastertocaboca.ui.StrokeTextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The item screen, opened from an unlocked row of the item list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class ActivityItemTest {

    @Test
    public void openShowsStrokedTitlePreviewAndNumberedStepsWithOneAdAfterTheFirst() {
        Host host = new Host();
        Taps.tap(Taps.menu(host).getWindow().getDecorView(), "Items");
        host.run(2000);
        RecyclerView rows = host.front().findViewById(R.id.rvItems);
        // The class comment says the screen opens from an unlocked row, so Watch is tapped first;
        // the row is looked up again before the Open tap rather than reused.
        Taps.tap(Taps.row(rows, "Frying Pan"), "Watch");
        host.run(500);
        Taps.tap(Taps.row(rows, "Frying Pan"), "Open");
        host.run(2000);

        Activity item = host.front();
        assertTrue(item instanceof ActivityItem);
        assertEquals("Frying Pan", ((StrokeTextView) item.findViewById(R.id.tvTitle)).getText().toString());
        // The icon from stubs/storage, through Glide's StorageReference loader, replaced the spinner.
        assertTrue(((ImageView) item.findViewById(R.id.ivItem)).getDrawable() instanceof BitmapDrawable);
        RecyclerView steps = item.findViewById(R.id.rvItem);
        // Four rows are three steps plus one ad; with the ad at position 1 the steps sit at 0, 2
        // and 3, and their numbers skip the ad row.
        assertEquals(4, steps.getAdapter().getItemCount());
        assertEquals(InstructionAdapter.NATIVE_STEP, steps.getAdapter().getItemViewType(1));
        assertEquals(Arrays.asList("1. Put the pan on the stove.", "2. Drop an egg in it.", "3. Serve it on a plate."),
                Arrays.asList(text(steps, 0), text(steps, 2), text(steps, 3)));
    }

    /**
     * Returns the first text of the row's view; findViewHolderForAdapterPosition gives null for a
     * position that is not laid out, which would throw here.
     */
    static String text(RecyclerView list, int position) {
        return Host.texts(list.findViewHolderForAdapterPosition(position).itemView).get(0);
    }

    @Test
    public void withoutItsExtraShowsTheErrorAndCloses() {
        // No JSON_OBJECT extra is put on this Intent.
        Activity item = new Host().start(ActivityItem.class, new Intent(RuntimeEnvironment.getApplication(), ActivityItem.class));
        // Idling the main looper runs the work posted during start, so the finish and the toast
        // have happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(item.isFinishing());
        assertEquals("Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anItemWithoutStepsShowsItsTitleAndNoRows() throws Exception {
        // The JSON has a name and no steps; the asserts run straight after start, with no looper
        // run or wait.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityItem.class)
                .putExtra("JSON_OBJECT", new SerializableJSONObject(new JSONObject("{\"name\":\"Chair\"}")));
        Activity item = new Host().start(ActivityItem.class, intent);
        assertEquals("Chair", ((StrokeTextView) item.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(0, ((RecyclerView) item.findViewById(R.id.rvItem)).getAdapter().getItemCount());
    }
}
