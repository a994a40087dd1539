package com.jalvivo.mastertocaboca.ui;

import androidx.recyclerview.widget.GridLayoutManager;

import com.jalvivo.mastertocaboca.adapter.AdAdapter;

/**
 * Gives ad rows the whole width of the grid; every other row takes one column.
 */
public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final AdAdapter mAdAdapter;
    private final int mSpanCount;

    /**
     * spanCount must match the GridLayoutManager's span count.
     */
    public AdSpanSizeLookup(AdAdapter adAdapter, int spanCount) {
        mAdAdapter = adAdapter;
        mSpanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return mAdAdapter.isAdPosition(position) ? mSpanCount : 1;
    }
}
