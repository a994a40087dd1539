/*
 * Lets a NumberPicker take its number colour from the textColor layout attribute. Both
 * attribute-taking constructors read the styled attributes once super has built the picker. They
 * pass any colour found to setNumberColor, which uses the platform setter on Android 10 and later
 * and otherwise recolours the EditText children.
 */
package com.jalvivo.mastertocaboca.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.jalvivo.mastertocaboca.R;

/**
 * NumberPicker whose numbers take the colour of the textColor XML attribute.
 */
public class CustomNumberPicker extends NumberPicker {

    /**
     * Built from code there are no attributes, so the number keeps the platform colour.
     */
    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomNumberPicker);
        // hasValue guards getColor's fallback of 0, which is a fully transparent colour and would
        // hide the number.
        if (a.hasValue(R.styleable.CustomNumberPicker_textColor)) {
            setNumberColor(a.getColor(R.styleable.CustomNumberPicker_textColor, 0));
        }
        // Returns the TypedArray to the shared pool, so it must not be read after this line.
        a.recycle();
    }

    /**
     * Before Android 10 the picker has no setTextColor, so only its input field, which shows the
     * selected number, is coloured.
     */
    private void setNumberColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setTextColor(color);
        } else {
            // Only direct children are checked, so an EditText nested deeper would keep its
            // colour.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof EditText) {
                    ((EditText) child).setTextColor(color);
                }
            }
        }
    }
}
