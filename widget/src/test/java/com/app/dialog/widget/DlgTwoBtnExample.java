package com.app.dialog.widget;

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

/**
 * The README's example: inflates the DlgTwoBtn row, sets both texts, colours and clicks, clicks
 * each button and prints what shows and what the clicks did. Run with
 * {@code mvn -q test -Dtest=DlgTwoBtnExample}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DlgTwoBtnExample {

    @Test
    public void run() {
        DlgTwoBtn row = (DlgTwoBtn) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.dlg_two_btn, null);
        row.setCancelText("No, thanks");
        row.setSureText("Delete");
        row.setCancelColor(Color.GRAY);
        row.setSureColor(Color.RED);
        row.setCancelClick(v -> System.out.println("clicked: cancel"));
        row.setSureClick(v -> System.out.println("clicked: sure"));

        TextView cancel = row.findViewById(R.id.dlg_two_btn_cancel);
        TextView sure = row.findViewById(R.id.dlg_two_btn_sure);
        System.out.printf("cancel button: \"%s\" colour #%08X%n", cancel.getText(), cancel.getCurrentTextColor());
        System.out.printf("sure button: \"%s\" colour #%08X%n", sure.getText(), sure.getCurrentTextColor());
        cancel.performClick();
        sure.performClick();
    }
}
