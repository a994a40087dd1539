/*
 * Shows a list of ItemMenu entries, choosing a round or rectangular layout for each entry and
 * binding it with the hosting activity; setItemList replaces the whole list and refreshes every
 * row.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.holder.ItemMenuViewHolder;
import com.jalvivo.mastertocaboca.model.ItemMenu;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout resource ids double as view types, and both layouts use the same holder class.
     */
    public static final int MENU_VIEW_TYPE_ROUND = R.layout.item_menu_round, MENU_VIEW_TYPE_RECT = R.layout.item_menu_rect;
    private static final String TAG = MenuAdapter.class.getSimpleName();
    FragmentActivity mActivity;
    private final ArrayList<ItemMenu> data = new ArrayList<>();

    public MenuAdapter(FragmentActivity mActivity) {
        this.mActivity = mActivity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getItemViewType, so it can be inflated directly.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ItemMenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ItemMenuViewHolder) holder).setHolder(mActivity, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (data.get(position).isRound) {
            return MENU_VIEW_TYPE_ROUND;
        } else {
            return MENU_VIEW_TYPE_RECT;
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later additions or removals on itemList
     * don't reach it.
     */
    public void setItemList(List<ItemMenu> itemList) {
        data.clear();
        data.addAll(itemList);
        notifyDataSetChanged();
    }

}
