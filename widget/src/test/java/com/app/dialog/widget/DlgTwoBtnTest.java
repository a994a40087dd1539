/*
 * Checks, under Robolectric with a plain Application, that a DlgTwoBtn row inflated from
 * dlg_two_btn shows the texts and colours given to its setters and sends each button's click only
 * to the listener set for that button.
 */
package com.app.dialog.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.splits.installer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlgTwoBtnTest {

    @Test
    public void settersChangeWhatShowsAndEachClickReachesItsOwnListener() {
        // With a null parent the inflated root is returned itself, so the cast throws
        // ClassCastException if the layout's root is not a DlgTwoBtn.
        DlgTwoBtn row = (DlgTwoBtn) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.dlg_two_btn, null);
        List<String> clicks = new ArrayList<>();
        row.setCancelText("Back");
        row.setSureText("Go");
        row.setCancelColor(Color.BLUE);
        row.setSureColor(Color.GREEN);
        row.setCancelClick(v -> clicks.add("cancel"));
        row.setSureClick(v -> clicks.add("sure"));

        TextView cancel = row.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = row.findViewById(R.id.dlg_two_btn_sure);
        assertEquals("Back", cancel.getText().toString());
        assertEquals("Go", sure.getText().toString());
        assertEquals(Color.BLUE, cancel.getCurrentTextColor());
        assertEquals(Color.GREEN, sure.getCurrentTextColor());

        // Clicking sure first, the reverse of the order the listeners were set, makes swapped
        // listeners show up as ["cancel", "sure"] rather than the expected list.
        sure.performClick();
        cancel.performClick();
        assertEquals(List.of("sure", "cancel"), clicks);
    }
}
