/*
 * Checks the age gate, which sets the ad content rating and the under-age tag from a birth year
 * picked on a NumberPicker. The confirm button is enabled only while a year is selected, not the
 * "----" row. Confirming closes the gate and sets the agreement preference. The first test reaches
 * the gate through a first launch, while the second reopens it after launch through showGate so
 * that several ages can be confirmed in turn. pickAge turns an age into a picker row, counted back
 * from the current calendar year.
 */
package com.jalvivo.mastertocaboca.dialog;

import static com.jalvivo.mastertocaboca.activity.ActivityLoadingTest.launchToAgeGate;
import static com.jalvivo.mastertocaboca.activity.ActivityLoadingTest.turn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityWebView;
import com.jalvivo.mastertocaboca.manager.AdMobManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The age gate shown on first launch. */
@RunWith(RobolectricTestRunner.class)
public class UserAgreementDialogTest {
    /**
     * This is read once when the class loads, so the ages passed to pickAge count back from the
     * year the tests run in.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);
    private final Host host = new Host();

    /** Turns the picker from "----" (row 20) to the birth year of the given age (2019 is row 0). */
    private void pickAge(Dialog gate, int age) {
        NumberPicker picker = gate.findViewById(R.id.numberPicker);
        int birth = YEAR - age;
        // Rows above "----" run from 2019 down to 2000 and rows below it from 1999 down. A birth
        // year of 2010 gives row 9, and 1999 gives row 21, just past the empty row 20.
        int row = birth >= 2000 ? 2019 - birth : 2020 - birth;
        // turn moves the picker by a number of steps, so the difference from the current row is
        // passed; the assertion then checks that the shown label is the birth year.
        turn(picker, row - picker.getValue(), host);
        assertEquals(String.valueOf(birth), picker.getDisplayedValues()[picker.getValue()]);
    }

    private Dialog showGate() {
        FragmentActivity activity = (FragmentActivity) host.front();
        // Shows the dialog directly on the front activity; the fragment is then found by its tag
        // "content_rating_dialog" to reach its Dialog.
        UserAgreementDialog.getInstance().onShow(activity, null);
        host.run(300);
        return ((UserAgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("content_rating_dialog")).getDialog();
    }

    @Test
    public void confirmingAYearStoresRatingAndAgreement() {
        Dialog gate = launchToAgeGate(host);
        assertFalse(gate.findViewById(R.id.button).isEnabled());
        turn(gate.findViewById(R.id.numberPicker), 1, host);
        assertTrue(gate.findViewById(R.id.button).isEnabled());
        turn(gate.findViewById(R.id.numberPicker), -1, host);
        assertFalse(gate.findViewById(R.id.button).isEnabled());
        pickAge(gate, 14);
        assertFalse(UserAgreementDialog.isUserAgreementDialogPref());
        gate.findViewById(R.id.button).performClick();
        host.run(300);
        assertFalse(gate.isShowing());
        assertEquals("T", AdMobManager.getMaxAdContentRating(App.getContext()));
        assertEquals(1, AdMobManager.getTagForUnderAgeOfConsent(App.getContext()));
        assertTrue(UserAgreementDialog.isUserAgreementDialogPref());
    }

    @Test
    public void ageSetsContentRatingAndLinksOpenWebView() {
        host.launch();
        host.run(300);
        int[][] ages = {{16, 0}, {11, 1}};
        String[] ratings = {"MA", "PG"};
        for (int i = 0; i < ages.length; i++) {
            Dialog gate = showGate();
            pickAge(gate, ages[i][0]);
            gate.findViewById(R.id.button).performClick();
            host.run(300);
            assertEquals(ratings[i], AdMobManager.getMaxAdContentRating(App.getContext()));
            assertEquals(ages[i][1], AdMobManager.getTagForUnderAgeOfConsent(App.getContext()));
        }
        TextView links = showGate().findViewById(R.id.textViewUserAge);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        host.run(300);
        ActivityWebView web = (ActivityWebView) host.front();
        assertEquals(App.getContext().getString(R.string.settings_confidentiality_link),
                shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
