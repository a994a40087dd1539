/*
 * Renders one tab per category string and tracks which tab is selected. Clicking a tab moves
 * selectedPosition, rebinds the old and new tabs so their backgrounds swap, then reports the
 * position to the listener.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;

import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * Index of the highlighted tab; it is public, so callers can preselect one, but setting it
     * directly refreshes no rows.
     */
    public int selectedPosition = 0;
    private final List<String> categories;
    private final OnTabClickListener listener;

    public TabAdapter(List<String> categories, OnTabClickListener listener) {
        // The list is kept by reference, not copied, so changes to it need a notify from the
        // caller.
        this.categories = categories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab, parent, false);
        return new TabViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        holder.tabText.setText(categories.get(position));

        // The click handler uses the position captured at this bind.
        holder.itemView.setOnClickListener(v -> {
            // The old index is saved before it is overwritten so that tab can be redrawn as
            // unselected.
            int previousPosition = selectedPosition;
            selectedPosition = position;

            // Notify changes to refresh visuals
            notifyItemChanged(previousPosition);
            // Both rows must rebind because each background is set only in onBindViewHolder.
            notifyItemChanged(position);

            listener.onTabClick(position);
        });

        // Change appearance based on selection
        if (position == selectedPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_tab_layout); // Selected tab background
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_tab_layout_unselected); // Unselected tab background
        }
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class TabViewHolder extends RecyclerView.ViewHolder {
        TextView tabText;

        TabViewHolder(View itemView) {
            super(itemView);
            tabText = itemView.findViewById(R.id.tabText);
        }
    }
}
