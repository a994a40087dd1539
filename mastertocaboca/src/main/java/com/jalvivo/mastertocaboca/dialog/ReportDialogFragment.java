/*
 * Collects feedback through four fixed radio choices plus a free-text "other" option and hands the
 * chosen text to SocialManager as an email. RateDialogFragment creates it with getInstance and
 * shows it through onShow after a low rating. onCreateView wires the options, the send button and
 * the background icon. When send is pressed, handleAnswer reads whichever option is checked.
 * onStart sizes the window the same way as the rating dialog.
 */
package com.jalvivo.mastertocaboca.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.SocialManager;

public class ReportDialogFragment extends DialogFragment {

    /**
     * Free-text box, made visible only while rbOther is checked.
     */
    EditText       etFeedback;

    RadioButton rbVariant1;
    RadioButton rbVariant2;
    RadioButton rbVariant3;
    RadioButton rbVariant4;
    RadioButton rbOther;

    TextView tvFeedback;

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.fragment_report_dialog, container, false);

        etFeedback = v.findViewById(R.id.etFeedbackText);

        rbOther = v.findViewById(R.id.rbOther);

        // Checking or unchecking "other" shows or hides the text box and its label. INVISIBLE
        // keeps their space in the layout, so the dialog does not change height.
        if (rbOther != null) {
            rbOther.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked){
                        if (etFeedback != null) { etFeedback.setVisibility(View.VISIBLE);  }
                        if (tvFeedback != null) { tvFeedback.setVisibility(View.VISIBLE); }
                    } else {
                        if (etFeedback != null) { etFeedback.setVisibility(View.INVISIBLE);  }
                        if (tvFeedback != null) { tvFeedback.setVisibility(View.INVISIBLE); }
                    }
                }
            });
        }

        rbVariant1 = v.findViewById(R.id.rbVariant1);

        rbVariant2 = v.findViewById(R.id.rbVariant2);

        rbVariant3 = v.findViewById(R.id.rbVariant3);

        rbVariant4 = v.findViewById(R.id.rbVariant4);

        Button btnSend = v.findViewById(R.id.btnSend);

        if (btnSend != null) {
            btnSend.setOnClickListener((view) -> {
                handleAnswer();
            });
        }

        // Tapping this background image closes the dialog without sending anything.
        AppCompatImageView icBg = v.findViewById(R.id.icBg);

        if (icBg != null) {
            icBg.setOnClickListener((view) -> {
                hide();
            });
        }

        return v;

    }

    public void hide() {
        dismissAllowingStateLoss();
    }

    public static ReportDialogFragment getInstance() {
        return new ReportDialogFragment();
    }

    /**
     * Adds the fragment in a transaction committed with state loss allowed, so it can be shown
     * after the host has saved its state.
     */
    public void onShow(@NonNull FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft != null) {
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Checks the options in order and takes the label text of the first checked one. Only "other"
     * needs its text box filled; if the box is empty, the method returns and the dialog stays
     * open. With no option checked, feedback stays the empty string and is still sent.
     */
    public void handleAnswer() {
        String feedback = "";
        if (rbVariant1 != null && rbVariant1.isChecked()) { feedback = rbVariant1.getText().toString(); } else
        if (rbVariant2 != null && rbVariant2.isChecked()) {feedback = rbVariant2.getText().toString();} else
        if (rbVariant3 != null && rbVariant3.isChecked()) {feedback = rbVariant3.getText().toString();} else
        if (rbVariant4 != null && rbVariant4.isChecked()) {feedback = rbVariant4.getText().toString();} else
        if (rbOther != null && rbOther.isChecked()) {
            if (etFeedback == null || etFeedback.getText().toString().isEmpty()) {
                return;
            } else {
                feedback = etFeedback.getText().toString();
            }
        }

        // Runs only while the host activity is alive. The dialog is dismissed first, then the
        // feedback text goes to SocialManager.sendEmail with two fixed strings, and
        // SocialManager.onAppRatePref is called last.
        if (getActivity() != null && !getActivity().isFinishing()) {
            dismissAllowingStateLoss();
            SocialManager.sendEmail(getActivity(), "support@developer.example", "minecraft-mods-and-maps", feedback);
            SocialManager.onAppRatePref(getActivity());
        }
    }

    /**
     * Converts dp to px by multiplying by the display density and truncating toward zero.
     */
    private int convertDpToPx(Context context, int sizeIndp) {
        Resources r = context.getResources();
        return (int) (sizeIndp * r.getDisplayMetrics().density);
    }
}
