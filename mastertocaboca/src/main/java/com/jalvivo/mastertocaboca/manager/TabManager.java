/*
 * Drives a horizontal row of category tabs above an item list. setCategories puts an "all" label
 * in front of the given names, and each tap either clears the item adapter's category filter or
 * filters it by the tapped name. The row is hidden when there is at most one category.
 * updateSearch toggles the row while a search is in progress, and selectAll moves the highlight
 * back to the first tab.
 */
package com.jalvivo.mastertocaboca.manager;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.ItemAdapter;
import com.jalvivo.mastertocaboca.adapter.TabAdapter;
import com.jalvivo.mastertocaboca.ui.TabItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class TabManager {

    private RecyclerView mRecyclerView;
    private TabAdapter mTabAdapter;
    private ItemAdapter mItemAdapter;

    public TabManager(RecyclerView recyclerView, ItemAdapter itemAdapter) {
        this.mRecyclerView = recyclerView;
        this.mItemAdapter = itemAdapter;
        if (mRecyclerView != null) {
            // The three numbers are the spacing values passed to TabItemDecoration.
            mRecyclerView.addItemDecoration(new TabItemDecoration(mRecyclerView.getContext(), 10, 12, 12));
            mRecyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }
    }

    public void setCategories(List<String> list) {

        List<String> listCategories = new ArrayList<>();

        // The "all" label takes position 0, so each category sits one place later than in the
        // input. For the list ["A", "B"], the tabs are ["all", "A", "B"], and tapping position 2
        // filters by "B".
        listCategories.add(mRecyclerView.getContext().getString(R.string.tab_all));
        listCategories.addAll(list);

        if (mItemAdapter != null) {
            // The tab adapter is only rebuilt when an item adapter exists; otherwise the previous
            // one, possibly null, is attached below.
            mTabAdapter = new TabAdapter(listCategories, position -> {
                if (position == 0) {
                    mItemAdapter.clearCategory();
                } else {
                    mItemAdapter.filterCategory(listCategories.get(position));
                }
            });
        }
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mTabAdapter);
            // Uses the count of real categories, without the "all" tab: one category or none hides
            // the row.
            if (list.size() <= 1) {
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void updateSearch(String text) {
        if (mRecyclerView != null) {
            // Tabs are hidden while search text is non-empty and shown again when it is cleared,
            // unless setCategories hid them for having one category or none.
            if (text.isEmpty() && mTabAdapter != null && mTabAdapter.getItemCount() > 2) mRecyclerView.setVisibility(View.VISIBLE);
            else mRecyclerView.setVisibility(View.GONE);
        }
    }

    public void selectAll() {
        if (mTabAdapter != null) {
            // Only the highlighted tab changes here; the item adapter's category filter is left as
            // it is.
            mTabAdapter.selectedPosition = 0;
            mTabAdapter.notifyDataSetChanged();
        }
    }
}
