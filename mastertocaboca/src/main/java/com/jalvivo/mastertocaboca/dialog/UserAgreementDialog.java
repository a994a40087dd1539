/*
 * Asks the user for a birth year in a full-screen, non-cancelable dialog, turns it into an age,
 * and from that age sets ad content limits through AdMobManager. onShow stores a callback and
 * shows the dialog only when the activity can still take a fragment transaction. onCreateView
 * builds the year picker, the linked terms text and a confirm button that starts disabled. The
 * picker's listener computes mUserAge and enables the button. The button calls
 * setMaxAdContentRating, stores UNDER_AGE_PREF as true, runs the callback and dismisses the
 * dialog.
 */
package com.jalvivo.mastertocaboca.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityWebView;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;
import com.jalvivo.mastertocaboca.ui.CustomNumberPicker;
import com.jalvivo.mastertocaboca.ui.TiledBackgroundDrawable;

import java.util.Calendar;

public class UserAgreementDialog extends DialogFragment {

    private static final String TAG = "UserAgreementDialog";
    /**
     * Preference key written by setUserAgreementDialogPref and read by isUserAgreementDialogPref,
     * which returns false until the confirm button has stored true.
     */
    static final String UNDER_AGE_PREF = "under_age_pref";

    private View mButton;

    /**
     * Index of the "----" entry in the years list, used both as the picker's start value and as
     * the marker for no year chosen.
     */
    private int mDefaultYearIndex = 20;
    /**
     * Age in whole years, computed as the current calendar year minus the picked year. It stays 0
     * until a real year is picked, and the button is disabled until then.
     */
    private int mUserAge;

    /**
     * Set by onShow and run when the confirm button is pressed; the button checks it for null.
     */
    private InterfaceCallback mCallback;

    public static UserAgreementDialog getInstance() {
        return new UserAgreementDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the FullScreenDialog style in onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialog);
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();

        WindowManager.LayoutParams windowParams = window.getAttributes();
        // A dim amount of zero together with FLAG_DIM_BEHIND leaves the content behind the dialog
        // undimmed.
        windowParams.dimAmount = 0.0f;
        windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(windowParams);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Sizes the window like the other dialogs: 3% of the width per side on phones, 10% on
            // tablets, with the height wrapping the content.
            int width = getResources().getDisplayMetrics().widthPixels;

            int marginWidth;

            if (getResources().getBoolean(R.bool.isTablet)){
                marginWidth = (int)(width * 0.1);
            } else {
                marginWidth = (int)(width * 0.03);
            }

            dialog.getWindow().setLayout(width - 2 * marginWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private int convertDpToPx(Context context, int sizeIndp) {
        Resources r = context.getResources();
        return (int) (sizeIndp * r.getDisplayMetrics().density);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so no container supplies layout parameters for the root
        // view.
        View v = inflater.inflate(R.layout.layout_dialog_content_rating, null);

        TextView textViewTitle = v.findViewById(R.id.textViewTitle);

        LinearLayout rootLayout = v.findViewById(R.id.rootLayout);

        int bgColor = ContextCompat.getColor(requireContext(), R.color.bg_blue);

        rootLayout.setBackground(new TiledBackgroundDrawable(requireContext(), bgColor));

        textViewTitle.setText(R.string.year_of_birth );

        addNumberPicker(v);

        TextView textViewUserAge = v.findViewById(R.id.textViewUserAge);

        // Fills the terms message's two placeholders with anchor tags, one linking the privacy
        // policy text and one the user agreement text, and parses the result as legacy HTML.
        Spanned spanned = Html.fromHtml(getString(R.string.term_of_use_message, "<a href=" + getString(R.string.settings_confidentiality_link) + ">" + getString(R.string.privacy_policy) + "</a>", "<a href=" + getString(R.string.settings_user_agreement_link) + ">" + getString(R.string.user_agreement) + "</a>"), Html.FROM_HTML_MODE_LEGACY);

        if (textViewUserAge != null){

            textViewUserAge.setMovementMethod(LinkMovementMethod.getInstance());

            // The URL spans are read before clearSpans, which strips them from the builder. Their
            // start and end positions are then taken from the original spanned text.
            URLSpan[] currentSpans = spanned.getSpans(0,spanned.length(), URLSpan.class);

            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(spanned);

            spannableBuilder.clearSpans();

            // Replace the link spans so taps open the in-app web view
            for(URLSpan span : currentSpans){

                CustomTextClick customClick = new CustomTextClick(span.getURL());

                spannableBuilder.setSpan(customClick, spanned.getSpanStart(span), spanned.getSpanEnd(span), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            textViewUserAge.setText(spannableBuilder);

        }

        mButton = v.findViewById(R.id.button);

        if (mButton != null) {

            mButton.setOnClickListener(view -> {

                setMaxAdContentRating();

                setUserAgreementDialogPref(true);

                if (mCallback!=null) { mCallback.onCallback(); }

                dismissAllowingStateLoss();

            });

            // Starts disabled because the picker opens on the "----" placeholder.
            mButton.setEnabled(false);

        }

        // Not cancelable, so back presses and outside taps do not close it; the confirm button is
        // the only way out shown here.
        setCancelable(false);

        return v;

    }

    private void addNumberPicker(View v){

        // Holds 70 entries, from 2019 down to 1951, with "----" inserted at index 20 between 2000
        // and 1999. Picker values are indices into this array.
        final String[] years = { "2019", "2018", "2017","2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000", "----", "1999",
                "1998", "1997","1996", "1995", "1994", "1993", "1992", "1991", "1990", "1989", "1988", "1987", "1986", "1985", "1984", "1983", "1982", "1981", "1980", "1979", "1978","1977", "1976",
                "1975", "1974", "1973", "1972", "1971", "1970", "1969", "1968", "1967", "1966", "1965", "1964", "1963", "1962", "1961", "1960", "1959", "1958", "1957", "1956", "1955", "1954",
                "1953", "1952", "1951"
        };


        CustomNumberPicker numberPicker = v.findViewById(R.id.numberPicker);

        if (numberPicker == null) {
            return;
        }

        numberPicker.setSaveFromParentEnabled(false);
        numberPicker.setSaveEnabled(true);

        // The range runs from 0 to 69 and wraps, so scrolling past 1951 returns to 2019.
        numberPicker.setMaxValue(years.length-1);
        numberPicker.setMinValue(0);

        numberPicker.setValue(mDefaultYearIndex);

        numberPicker.setWrapSelectorWheel(true);

        numberPicker.setDisplayedValues(years);

        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // The placeholder entry "----" sits at the default index and keeps the button disabled
        numberPicker.setOnValueChangedListener((picker, oldVal, newVal) -> {

            // Returning to the placeholder disables the button again but leaves mUserAge at its
            // last value. Picking "2010" sets mUserAge to the current year minus 2010.
            if (newVal == mDefaultYearIndex) {
                    mButton.setEnabled(false);
            } else {
                    mUserAge = Calendar.getInstance().get(Calendar.YEAR) - (Integer.valueOf(years[newVal]));
                    mButton.setEnabled(true);
            }

        });
    }

    /**
     * Picks a tier from mUserAge: 16 and over, 12 to 15, 7 to 11, and below 7. The
     * under-age-of-consent tag is 0 only for the first tier and 1 for the rest, so age 13 gives
     * "T" with tag 1.
     */
    private void setMaxAdContentRating(){

        if (mUserAge >= 16) {
            AdMobManager.setMaxAdContentRating(requireContext(), "MA"); // Mature Audiences
            AdMobManager.setTagForUnderAgeOfConsent(requireContext(), 0);
        } else if (mUserAge >= 12) {
            AdMobManager.setMaxAdContentRating(requireContext(), "T"); // Teen
            AdMobManager.setTagForUnderAgeOfConsent(requireContext(), 1);
        } else if (mUserAge >= 7) {
            AdMobManager.setMaxAdContentRating(requireContext(), "PG"); // Parental Guidance
            AdMobManager.setTagForUnderAgeOfConsent(requireContext(), 1);
        } else {
            AdMobManager.setMaxAdContentRating(requireContext(), "G"); // General Audiences
            AdMobManager.setTagForUnderAgeOfConsent(requireContext(), 1);
        }
    }

    /**
     * Shows the dialog only if the activity is not finishing or destroyed and its state is not yet
     * saved, because show commits a plain transaction that would throw after a save. Any exception
     * is caught and printed, and the dialog is then not shown.
     */
    public void onShow(FragmentActivity fragmentActivity, InterfaceCallback callback){

        try {

            mCallback = callback;

            if (!fragmentActivity.isFinishing() && !fragmentActivity.isDestroyed() && !fragmentActivity.getSupportFragmentManager().isStateSaved()) {
                show(fragmentActivity.getSupportFragmentManager(), "content_rating_dialog");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the completed flag under UNDER_AGE_PREF in the SharedPreferencesManager singleton.
     */
    public static void setUserAgreementDialogPref(boolean remember) {
        SharedPreferencesManager.getInstance().putBoolean(UNDER_AGE_PREF, remember);
    }

    public static boolean isUserAgreementDialogPref() {
        return SharedPreferencesManager.getInstance().getBoolean(UNDER_AGE_PREF, false);
    }

    /**
     * Click span that opens ActivityWebView with the link's URL in the "EXTRA" extra and
     * BACK_ACTIVITY_LOADING set to true, rather than passing the URL to another app.
     */
    private class CustomTextClick extends ClickableSpan {
        private String mUrl;
        CustomTextClick(String url){
            mUrl = url;
        }
        @Override
        public void onClick(@NonNull View widget) {
            Intent startWebView = new Intent(getActivity(), ActivityWebView.class);
            startWebView.putExtra("EXTRA", mUrl);
            startWebView.putExtra("BACK_ACTIVITY_LOADING", true);
            startActivity(startWebView);
        }
    }

}
