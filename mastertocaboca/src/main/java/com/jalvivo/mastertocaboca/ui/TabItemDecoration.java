package com.jalvivo.mastertocaboca.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Margins for a horizontal row of tabs: a gap between neighbouring tabs, and its own margin before
 * the first tab and after the last one. All sizes are given in dp.
 */
public class TabItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpacing;
    private final int mStartMargin;
    private final int mEndMargin;

    public TabItemDecoration(Context context, int spacingDp, int startMarginDp, int endMarginDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mSpacing = (int) (spacingDp * density);
        mStartMargin = (int) (startMarginDp * density);
        mEndMargin = (int) (endMarginDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int lastPosition = state.getItemCount() - 1;

        outRect.left = position == 0 ? mStartMargin : mSpacing;
        outRect.right = position == lastPosition ? mEndMargin : 0;
    }
}
