/*
 * Shows a five-star rating dialog in which tapping a star updates the star images, a comment line
 * and a flag, and the rate button then branches on that flag. Callers create it with getInstance
 * and display it through onShow. onStart sizes the window from the screen width, and onCreateView
 * wires the stars, the rate button and the close icon. fillStars holds the only state that star
 * taps share with the button. A rating of openGPRate or more leads to SocialManager.onAppRate, and
 * a lower one opens ReportDialogFragment and closes this dialog.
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
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.manager.SocialManager;

public class RateDialogFragment extends DialogFragment {


    ImageView    mStar1;
    ImageView    mStar2;
    ImageView    mStar3;
    ImageView    mStar4;
    ImageView    mStar5;

    AppCompatTextView rateComment;

    /**
     * Set by fillStars and read by the rate button. It stays false until a star is tapped, so
     * pressing the button with no rating takes the feedback path.
     */
    boolean mOpenGooglePlay = false;
    /**
     * Threshold for the rating branch: levels 4 and 5 set mOpenGooglePlay, and levels 1 to 3 clear
     * it.
     */
    final int openGPRate = 4;

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Each side margin is a share of the screen width, larger on tablets. For example, a
            // 1080 px phone gets (int)(1080 * 0.03) = 32 px per side and a window 1080 - 64 = 1016
            // px wide, while a 1600 px tablet gets 160 px per side and a 1280 px window.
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

    public void hide() {
        dismissAllowingStateLoss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static RateDialogFragment getInstance() {
        return new RateDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A transparent window background lets the inflated layout's own shape show without the
        // default dialog frame.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v = inflater.inflate(R.layout.fragment_rated_dialog, container, false);

        mStar1 = v.findViewById(R.id.star1);

        rateComment = v.findViewById(R.id.tvRateComment);

        // Each star is wired only if the layout contains it, and its listener passes the star's
        // position to fillStars.
        if (mStar1 != null) {
            mStar1.setOnClickListener((view) -> {
                fillStars(1);
            });
        }

        mStar2 = v.findViewById(R.id.star2);

        if (mStar2 != null) {
            mStar2.setOnClickListener((view) -> {
                fillStars(2);
            });
        }

        mStar3 = v.findViewById(R.id.star3);

        if (mStar3 != null) {
            mStar3.setOnClickListener((view) -> {
                fillStars(3);
            });
        }

        mStar4 = v.findViewById(R.id.star4);

        if (mStar4 != null) {
            mStar4.setOnClickListener((view) -> {
                fillStars(4);
            });
        }

        mStar5 = v.findViewById(R.id.star5);

        if (mStar5 != null) {
            mStar5.setOnClickListener((view) -> {
                fillStars(5);
            });
        }

        AppCompatButton button = v.findViewById(R.id.rateBtn);

        if (button != null) {
            button.setOnClickListener((view) -> {
                // Skips the action when there is no host activity or it is finishing, because both
                // branches need it.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // After a high rating the dialog stays open once SocialManager.onAppRate has
                    // run; after a low rating the feedback dialog replaces it.
                    if (mOpenGooglePlay){
                        SocialManager.onAppRate(getActivity());
                    } else {
                        ReportDialogFragment.getInstance().onShow(getActivity().getSupportFragmentManager(), "Feedback");
                        dismissAllowingStateLoss();
                    }
                }
            });
        }

        AppCompatImageView btnClose = v.findViewById(R.id.btnClose);

        if (btnClose != null) {
            btnClose.setOnClickListener((v1) -> {
                hide();
            });
        }

        return v;
    }

    public void onShow(@NonNull FragmentManager fragmentManager, String tag) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the dialog be added even after the host has saved its
        // state, where a plain commit would throw.
        if (ft != null) {
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Lights star 1, turns stars 2 to 5 off, then lights each further star whose position is at
     * most level. For example, level 3 leaves stars 1 to 3 on and 4 to 5 off, shows
     * R.string.well_not_that_bad and clears mOpenGooglePlay because 3 < 4.
     */
    void fillStars(int level) {
        if (mStar1 != null) {
            mStar1.setImageResource(R.drawable.rate_star_on);
        }
        if (mStar2 != null) {
            mStar2.setImageResource(R.drawable.rate_star_off);
        }
        if (mStar3 != null) {
            mStar3.setImageResource(R.drawable.rate_star_off);
        }
        if (mStar4 != null) {
            mStar4.setImageResource(R.drawable.rate_star_off);
        }
        if (mStar5 != null) {
            mStar5.setImageResource(R.drawable.rate_star_off);
        }

        if (level > 1 && mStar2 != null) {
            mStar2.setImageResource(R.drawable.rate_star_on);
        }

        if (level > 2 && mStar3 != null) {
            mStar3.setImageResource(R.drawable.rate_star_on);
        }

        if (level > 3 && mStar4 != null) {
            mStar4.setImageResource(R.drawable.rate_star_on);
        }

        if (level > 4 && mStar5 != null) {
            mStar5.setImageResource(R.drawable.rate_star_on);
        }

        if (level == 1){
            rateComment.setText(R.string.we_re_so_sorry);
        }

        if (level == 2){
            rateComment.setText(R.string.we_hope_you_re_happy);
        }

        if (level == 3) {
            rateComment.setText(R.string.well_not_that_bad);
        }

        if (level == 4) {
            rateComment.setText(R.string.almost_great);
        }

        if (level == 5){
            rateComment.setText(R.string.thank_you_so_much);
        }

        // Recomputed on every tap, so lowering the rating from 5 to 2 sends the button back to the
        // feedback path.
        if (level >= openGPRate) {
            mOpenGooglePlay = true;
        } else {
            mOpenGooglePlay = false;
        }
    }

    /**
     * Multiplies dp by the display density and truncates, so 10 dp at density 2.75 gives 27 px.
     */
    private int convertDpToPx(Context context, int sizeIndp) {
        Resources r = context.getResources();
        return (int) (sizeIndp * r.getDisplayMetrics().density);
    }
}
