package com.jalvivo.mastertocaboca.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.jalvivo.mastertocaboca.R;

/**
 * Text with an outline: strokeColor and strokeWidth (XML attributes) give the outline's colour and
 * width; the text colour fills the letters.
 */
public class StrokeTextView extends AppCompatTextView {

    private int mStrokeColor = Color.TRANSPARENT;
    private float mStrokeWidth = 0;
    /**
     * Set while onDraw swaps the text colour, so the swap does not schedule another draw.
     */
    private boolean isDrawingStroke = false;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        mStrokeColor = a.getColor(R.styleable.StrokeTextView_strokeColor, mStrokeColor);
        mStrokeWidth = a.getDimension(R.styleable.StrokeTextView_strokeWidth, mStrokeWidth);
        a.recycle();
    }

    @Override
    public void invalidate() {
        if (!isDrawingStroke) {
            super.invalidate();
        }
    }

    /**
     * Draws the text twice: first stroked in the outline colour, then filled in the text colour on
     * top, so the outline shows only around the letters.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mStrokeWidth <= 0) {
            super.onDraw(canvas);
            return;
        }
        ColorStateList textColors = getTextColors();
        Paint paint = getPaint();
        isDrawingStroke = true;

        setTextColor(mStrokeColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(mStrokeWidth);
        super.onDraw(canvas);

        setTextColor(textColors);
        paint.setStyle(Paint.Style.FILL);
        super.onDraw(canvas);

        isDrawingStroke = false;
    }
}
