/*
 * Shows up to ten randomly chosen rooms in a grid, with ad cards placed at points aligned to rows.
 * setItemList shuffles a copy of the input, keeps the first COUNT rooms in data and builds
 * filtered from them, adding JsonRoomAd entries unless ads are removed. Ad placement depends on
 * mSpanCount, so setSpanCount must be called before setItemList to have any effect. isAdPosition
 * reports ad rows for the AdAdapter interface.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.holder.ItemRelatedAdViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemRelatedViewHolder;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.model.JsonRoomAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.stream.Collectors;

public class RelatedRoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdAdapter {
    private static final String TAG = RelatedRoomAdapter.class.getSimpleName();
    public static final int VIEW_TYPE_ROOM = R.layout.item_card_related, VIEW_TYPE_AD = R.layout.item_ad_related;
    private final ArrayList<JsonRoom> data = new ArrayList<>();
    private final ArrayList<JsonAbstract> filtered = new ArrayList<>();
    /**
     * COUNT caps how many rooms are kept after shuffling.
     */
    final int COUNT = 10, AD_STEP = 2;
    /**
     * Grid column count, read only when setItemList builds filtered.
     */
    int mSpanCount = 1;

    public RelatedRoomAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == VIEW_TYPE_ROOM) {
            return new ItemRelatedViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            return new ItemRelatedAdViewHolder(view);
        }
        return new ItemRelatedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding goes by the element's class, which matches the view type getItemViewType chose.
        if (filtered.get(position) instanceof JsonRoom) {
            ((ItemRelatedViewHolder) holder).setHolder((JsonRoom) filtered.get(position));
        } else if (filtered.get(position) instanceof JsonRoomAd) {
            ((ItemRelatedAdViewHolder) holder).setHolder();
        }
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (filtered.get(position) instanceof JsonRoom) {
            return VIEW_TYPE_ROOM;
        } else if (filtered.get(position) instanceof JsonRoomAd) {
            return VIEW_TYPE_AD;
        } else {
            return VIEW_TYPE_ROOM;
        }
    }

    public void setItemList(List<JsonRoom> itemList) {
        data.clear();
        List<JsonRoom> list = new ArrayList<>(itemList);
        // Shuffling a copy leaves the order of the caller's list untouched.
        Collections.shuffle(list, new Random());
        data.addAll(list.stream().limit(COUNT).collect(Collectors.toList()));
        filtered.clear();
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            filtered.addAll(data);
        } else {

            for (int i = 0; i < data.size(); i++) {
                filtered.add(data.get(i));

                // One ad goes after the first full row, and another goes after each index i where
                // i + span - 1 is a multiple of 4 * span. With span 2 and ten rooms, ads follow
                // index 1 and index 7 (7 + 1 = 8), giving R0 R1 Ad R2 to R7 Ad R8 R9. With span 1,
                // ads follow indexes 0, 4 and 8, and the i != 0 check keeps index 0 from getting
                // two.
                if (i == mSpanCount - 1) {
                    filtered.add(new JsonRoomAd());
                }
                if (i != 0 &&  (i + (mSpanCount - 1)) % (mSpanCount * 4) == 0) {
                    filtered.add(new JsonRoomAd());
                }
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Rebuilds from the kept rooms without ads, so the same shuffled selection stays.
     */
    public void removeAds() {
        filtered.clear();
        filtered.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Does not rebuild the list; the new value is used on the next setItemList.
     */
    public void setSpanCount(int mSpanCount) {
        this.mSpanCount = mSpanCount;
    }

    @Override
    public boolean isAdPosition(int position) {
        return getItemViewType(position) == VIEW_TYPE_AD;
    }
}
