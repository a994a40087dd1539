/*
 * A horizontal or vertical bar holding a cancel and a confirm text view, found by id once its
 * children are inflated; each setter forwards text, color or a click listener to one of them.
 */
package com.app.dialog.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.splits.installer.R;

public class DlgTwoBtn extends LinearLayout {

    /**
     * Both stay null until onFinishInflate runs, so every setter below fails if called before
     * then.
     */
    private TextView cancelButton, sureButton;

    public DlgTwoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups cannot happen in the constructor.
        cancelButton = this.findViewById(R.id.dlg_two_btn_cancel);
        sureButton = this.findViewById(R.id.dlg_two_btn_sure);
    }

    public void setCancelText(CharSequence text) {
        cancelButton.setText(text);
    }

    public void setSureText(CharSequence text) { sureButton.setText(text); }

    public void setCancelColor(int color) { cancelButton.setTextColor(color); }

    public void setSureColor(int color) { sureButton.setTextColor(color); }

    public void setCancelClick(OnClickListener l) { cancelButton.setOnClickListener(l); }

    public void setSureClick(OnClickListener l) { sureButton.setOnClickListener(l); }
}
