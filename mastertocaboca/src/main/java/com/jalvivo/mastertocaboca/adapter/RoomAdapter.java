/*
 * Shows a list of rooms with ad rows mixed in among the room cards. setItemList copies the rooms
 * into data and sorts them by first letter. setItemList and filterQuery then rebuild filtered from
 * data, and handleAd inserts JsonRoomAd entries into it. filtered alone drives the row count, view
 * types and binding. Each view type is a layout id that onCreateViewHolder inflates directly.
 * isAdPosition, from AdAdapter, lets callers ask whether a row is an ad.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.holder.ItemRoomAdViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemRoomViewHolder;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.model.JsonRoomAd;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdAdapter {
    private static final String TAG = RoomAdapter.class.getSimpleName();
    public static final int VIEW_TYPE_ROOM = R.layout.item_card_room, VIEW_TYPE_AD = R.layout.item_native_room;
    private final ArrayList<JsonRoom> data = new ArrayList<>();
    private final ArrayList<JsonAbstract> filtered = new ArrayList<>();
    private final int AD_STEP = 3;
    /**
     * Rooms per row, as handleAd counts them; the default of 1 means every room is its own row.
     */
    int mSpanCount = 1;

    public RoomAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // An unknown view type falls back to a room holder, matching getItemViewType's default.
        if (viewType == VIEW_TYPE_AD) {
            return new ItemRoomAdViewHolder(view);
        } else if (viewType == VIEW_TYPE_ROOM) {
            return new ItemRoomViewHolder(view);
        }
        return new ItemRoomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder is picked by the entry's class; an ad holder is bound without any entry data.
        if (filtered.get(position) instanceof JsonRoom) {
            ((ItemRoomViewHolder) holder).setHolder(filtered.get(position));
        } else if (filtered.get(position) instanceof JsonRoomAd) {
            ((ItemRoomAdViewHolder) holder).setHolder();
        }
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The ad check comes first; any entry that is not an ad is shown as a room card.
        if (filtered.get(position) instanceof JsonRoomAd) {
            return VIEW_TYPE_AD;
        } else if (filtered.get(position) instanceof JsonRoom) {
            return VIEW_TYPE_ROOM;
        } else {
            return VIEW_TYPE_ROOM;
        }
    }

    public void setItemList(List<JsonRoom> itemList) {
        data.clear();
        data.addAll(itemList);
        filtered.clear();
        // sortAlphabet sorts data itself, so later filtering keeps this order.
        filtered.addAll(handleAd(sortAlphabet(data)));
        notifyDataSetChanged();
    }

    /**
     * Name matches get ads. Rooms matching only by description are appended afterwards without
     * ads, and contains() on JsonRoom skips rooms already listed. Matching ignores case.
     */
    public void filterQuery(String query) {
        if (query == null || query.isEmpty()) {
            filtered.clear();
            filtered.addAll(handleAd(sortAlphabet(data)));
        } else {
            filtered.clear();
            filtered.addAll(handleAd(data.stream().filter(roomItem -> {
                        if (roomItem.getName().toLowerCase().contains(query.toLowerCase())) {
                            return true;
                        }
                        return false;
                    }).collect(Collectors.toList()
            )));
            for (JsonRoom room : data) {
                if (room.getFullDescription().toLowerCase().contains(query.toLowerCase())) {
                    if (!filtered.contains(room))
                        filtered.add(room);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Ad after the first full row (index mSpanCount - 1), then every third row. With span 2, ads
     * come after indexes 1, 7 and 13. With span 1, they come after 0, 3 and 6.
     */
    public List<JsonAbstract> handleAd(List<JsonRoom> list) {
        if (!Config.REMOVE_ADS && !RemoveAdsManager.getInstance().isActivated()) {
            List<JsonAbstract> resultList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                resultList.add(list.get(i));
                if (i == mSpanCount - 1) {
                    resultList.add(new JsonRoomAd());
                } else if (i != 0 && (i - (mSpanCount - 1)) % (mSpanCount * AD_STEP) == 0) {
                    resultList.add(new JsonRoomAd());
                }
            }
            return resultList;
        } else return new ArrayList<>(list);
    }

    /**
     * Sorts in place and returns the same list. Only the first character is compared, and the sort
     * is stable, so names sharing an initial keep their earlier order.
     */
    public List<JsonRoom> sortAlphabet(List<JsonRoom> toSortList) {
        toSortList.sort((o1, o2) -> {
            // charAt(0) throws on an empty name, and comparing char values sorts uppercase
            // initials before lowercase ones.
            if (o1.getName().charAt(0) > o2.getName().charAt(0)) {
                return 1;
            } else if (o1.getName().charAt(0) < o2.getName().charAt(0)) {
                return -1;
            } else {
                return 0;
            }
        });
        return toSortList;
    }

    /**
     * Must be set before setItemList or filterQuery, because ad positions depend on it.
     */
    public void setSpanCount(int mSpanCount) {
        this.mSpanCount = mSpanCount;
    }

    @Override
    public boolean isAdPosition(int position) {
        // This reads filtered through getItemViewType, so an out-of-range position throws instead
        // of returning false.
        return getItemViewType(position) == VIEW_TYPE_AD;
    }
}
