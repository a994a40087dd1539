/*
 * Shows a settings dialog whose buttons open web pages, consent screens, an email composer and a
 * rating dialog. Each button found in the layout gets its action in onCreateView, and the
 * background image dismisses the dialog. onShow adds the dialog with a commit that tolerates state
 * loss, and onStart fits the window to the screen width.
 */
package com.jalvivo.mastertocaboca.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityWebView;
import com.jalvivo.mastertocaboca.manager.CCPAManager;
import com.jalvivo.mastertocaboca.manager.ConsentDialogManager;
import com.jalvivo.mastertocaboca.manager.SocialManager;

public class DialogSettings extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();

        Dialog d = getDialog();
        if (d != null) {

            final int width = getResources().getDisplayMetrics().widthPixels;
            final int adjustedWidth;

            // The margin is 10% per side on tablets and 3% on phones. For example, a 1080 px
            // screen gives a 1016 px window on a phone and 864 px on a tablet.
            if (getResources().getBoolean(R.bool.isTablet)) {
                int bodyHorizontalMargin = (int) (width * 0.1);
                adjustedWidth = width - bodyHorizontalMargin * 2;
            } else {
                int bodyHorizontalMargin = (int) (width * 0.03);
                adjustedWidth = width - bodyHorizontalMargin * 2;
            }

            d.getWindow().setLayout(adjustedWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public DialogSettings() {

    }

    public static DialogSettings getInstance() {

        return new DialogSettings();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A transparent window lets the layout draw its own background; unlike the other dialogs,
        // this one stays cancelable.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.fragment_settings_dialog, container, false);

        Button btnTermsOfService = view.findViewById(R.id.btnTerms);
        if (btnTermsOfService != null) {
            // Link targets come from string resources and open inside ActivityWebView through
            // openWebPage.
            btnTermsOfService.setOnClickListener(v -> openWebPage(getString(R.string.settings_user_agreement_link)));
        }

        Button btnPrivacyPolicy = view.findViewById(R.id.btnPrivacy);
        if (btnPrivacyPolicy != null) {
            btnPrivacyPolicy.setOnClickListener(v -> openWebPage(getString(R.string.settings_confidentiality_link)));
        }

        Button btnGDPR = view.findViewById(R.id.btnGDRP);
        if (btnGDPR != null) {

            btnGDPR.setOnClickListener(v -> {

                // A new ConsentDialogManager is built from the current activity on every click.
                ConsentDialogManager consentDialogManager = new ConsentDialogManager(requireActivity());
                consentDialogManager.getRequestConsentInfo(requireActivity(), true, null);
            });
        }

        Button btnCCPA = view.findViewById(R.id.btnCCPA);
        if (btnCCPA != null) {

            // CCPAManager is reached through its shared instance; only the activity passed in
            // changes per click.
            btnCCPA.setOnClickListener(v -> CCPAManager.getInstance().showDialog(requireActivity()));
        }

        Button btnContactUs = view.findViewById(R.id.btnContactUs);
        if (btnContactUs != null) {

            btnContactUs.setOnClickListener(v -> SocialManager.sendEmail(requireActivity(), "support@studio.example", "", ""));
        }

        Button btnRateUs = view.findViewById(R.id.btnRateUs);
        if (btnRateUs != null) {

            // The rating dialog is added to this fragment's own manager under the tag "rate".
            btnRateUs.setOnClickListener(v -> RateDialogFragment.getInstance().onShow(getFragmentManager(), "rate"));
        }

        // Unlike the buttons above, this view is used without a null check, so the layout must
        // contain icBg.
        AppCompatImageView closeBackground = view.findViewById(R.id.icBg);
        closeBackground.setOnClickListener(v -> getDialog().dismiss());


        return view;
    }

    public void onShow(FragmentManager fragmentManager, String tag) {

        // There is no activity-state check here, unlike the other dialogs; commitAllowingStateLoss
        // lets the add go through even after state is saved.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft != null) {

            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }

    }

    private void openWebPage(String url) {

        if (requireActivity() != null && !requireActivity().isFinishing()) {

            // ActivityWebView receives the URL under "EXTRA" and a true "BACK_ACTIVITY_MAIN" flag.
            Intent intent = new Intent(requireActivity(), ActivityWebView.class);
            intent.putExtra("EXTRA", url);
            intent.putExtra("BACK_ACTIVITY_MAIN", true);
            startActivity(intent);
        }
    }

    private int convertDpToPx(Context context, int dp) {
        // dp times density, truncated; for example, 24 dp at density 2.625 gives 63 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density);
    }

}
