/*
 * Shows a mixed list of items and rooms grouped under header rows, with a text filter. setItemList
 * keeps the full input in data and puts a grouped copy in filtered, which is all the RecyclerView
 * reads; filterQuery rebuilds filtered from data. Grouping by handleCategory puts items before
 * rooms, sorts rooms by id and inserts a header at each change of id, plus blank headers between
 * groups and at the end. View types are layout resource ids, so the type returned for a row is
 * also the layout inflated for it.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.callback.JsonItemCallback;
import com.jalvivo.mastertocaboca.holder.ItemHeaderViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemItemViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemRoomViewHolder;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonHeader;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class GlobalContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "MenuAdapter";
    public static final int VIEW_TYPE_ITEM = R.layout.subitem_room;
    public static final int VIEW_TYPE_ROOM = R.layout.item_card_room;
    public static final int VIEW_TYPE_HEADER = R.layout.item_header;

    /**
     * Full list as last passed to setItemList; filterQuery always starts from it, and
     * handleCategory sorts it in place when the unfiltered view is rebuilt.
     */
    private final ArrayList<JsonAbstract> data = new ArrayList<>();
    /**
     * Rows actually displayed, headers included; every position the RecyclerView passes in indexes
     * this list.
     */
    private final ArrayList<JsonAbstract> filtered = new ArrayList<>();

    JsonItemCallback mCallback;

    public GlobalContentAdapter(JsonItemCallback callback){
        mCallback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // viewType is a layout id from getItemViewType, so it can be inflated directly; an unknown
        // type falls back to the item holder.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;

        switch (viewType){
            case VIEW_TYPE_ITEM: {
                holder = new ItemItemViewHolder(view);
                break;
            }
            case VIEW_TYPE_HEADER: {
                holder = new ItemHeaderViewHolder(view);
                break;
            }
            case VIEW_TYPE_ROOM: {
                holder = new ItemRoomViewHolder(view);
                break;
            }
            default: holder = new ItemItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Any binding error, such as a row whose class does not match its holder, is logged to
        // Crashlytics and leaves the row unbound instead of crashing the list.
        try {
            switch (holder.getItemViewType()) {
                case VIEW_TYPE_ITEM: {
                    ((ItemItemViewHolder) holder).setHolder((JsonItem)filtered.get(position), mCallback, isShowDivider(position));
                    break;
                }
                case VIEW_TYPE_ROOM: {
                    ((ItemRoomViewHolder) holder).setHolder(filtered.get(position));
                    break;
                }
                case VIEW_TYPE_HEADER: {
                    ((ItemHeaderViewHolder) holder).setHolder(filtered.get(position));
                    break;
                }
                default:
                    ((ItemHeaderViewHolder) holder).setHolder(filtered.get(position));
            }
        } catch (Exception e){
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);

        }
    }

    @Override
    public int getItemCount() {
        return filtered.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Checks run item, room, header; any other class is treated as an item.
        if(filtered.get(position) instanceof JsonItem){
            return VIEW_TYPE_ITEM;
        } else if(filtered.get(position) instanceof JsonRoom){
            return VIEW_TYPE_ROOM;
        } else if(filtered.get(position) instanceof JsonHeader){
            return VIEW_TYPE_HEADER;
        }
        return VIEW_TYPE_ITEM;
    }

    /**
     * Both lists are replaced and every row rebound; the caller's list is copied into data, so the
     * sort does not reorder it.
     */
    public void setItemList(List<JsonAbstract> listCreators){
        data.clear();
        data.addAll(listCreators);
        filtered.clear();
        filtered.addAll(handleCategory(data));
        notifyDataSetChanged();
    }

    /**
     * A null or empty query restores the full grouped list. Names and query are lowercased before
     * matching.
     */
    public void filterQuery(String query) {
        // Matching runs in two passes: first items and rooms whose names contain the query, in
        // data order, then rooms whose full description contains it and that the first pass did
        // not already add. For query "bed", an item "Bed" and a room described as "big bed" are
        // kept, and a room named "Bedroom" whose description also mentions a bed appears once.
        if(query != null && !query.isEmpty()) {

            List<JsonAbstract> filteredList = new ArrayList<>();
            filteredList.addAll(data.stream().filter(new Predicate<JsonAbstract>() {
                @Override
                public boolean test(JsonAbstract jsonAbstract) {
                    if (jsonAbstract instanceof JsonItem && ((JsonItem) jsonAbstract).getName().toLowerCase().contains(query.toLowerCase()))  return true;
                    else if (jsonAbstract instanceof JsonRoom && ((JsonRoom) jsonAbstract).getName().toLowerCase().contains(query.toLowerCase())) return true;
                    else return false;
                }
            }).collect(Collectors.toList()));

            for(JsonAbstract jsonAbstract : data) {
                if(jsonAbstract instanceof JsonRoom && ((JsonRoom) jsonAbstract).getFullDescription().toLowerCase().contains(query.toLowerCase())
                        && !filteredList.contains(jsonAbstract))
                    filteredList.add(jsonAbstract);
            }

            filtered.clear();
            // The matches are grouped the same way as the full list, so headers stay consistent
            // while searching.
            filtered.addAll(handleCategory(filteredList));
        } else {
            filtered.clear();
            filtered.addAll(handleCategory(data));
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the given list in place by the first character of item names, then inserts a letter
     * header before each run, a blank header between runs and one at the end. Every element must
     * be a JsonItem with a non-empty name, because the loop casts each one and reads its first
     * character. The sort keeps equal letters in input order, so Axe, Bed, Arm gives A, Axe, Arm,
     * blank, B, Bed, blank.
     */
    public List<JsonAbstract> handleAlphabet(List<JsonAbstract> data){
        //sort alphabet
        data.sort(new Comparator<JsonAbstract>() {
            @Override
            public int compare(JsonAbstract o1, JsonAbstract o2) {
                if(o1 instanceof JsonItem && o2 instanceof JsonItem) {
                    if (((JsonItem) o1).getName().charAt(0) > ((JsonItem) o2).getName().charAt(0))
                        return 1;
                    else if (((JsonItem) o1).getName().charAt(0) < ((JsonItem) o2).getName().charAt(0))
                        return -1;
                    else return 0;
                }
                else return 0;
            }
        });
        //get first letter for header
        List<JsonAbstract> list = new ArrayList<>();
        for(int i = 0; i < data.size(); i++){
            if(i == 0){
                list.add(new JsonHeader(String.valueOf(((JsonItem)data.get(i)).getName().charAt(0))));
                list.add(data.get(i));
            } else {
                JsonItem prevItem = (JsonItem) data.get(i - 1);
                JsonItem actualItem = (JsonItem) data.get(i);
                if(prevItem.getName().charAt(0) != actualItem.getName().charAt(0)) {
                    list.add(new JsonHeader(""));
                    list.add(new JsonHeader(String.valueOf(actualItem.getName().charAt(0))));
                    list.add(actualItem);
                } else {
                    list.add(actualItem);
                }
            }
            if(i == data.size()-1){
                list.add(new JsonHeader(""));
            }
        }
        return list;
    }


    /**
     * Sorts the given list in place with items first in their original order and rooms after them
     * by id. It then starts a group, a header holding the element's id, whenever the id differs
     * from the previous element's, with a blank header before each new group and after the last
     * element. Items with ids k, k and a room r1 give k, item, item, blank, r1, room, blank; an
     * empty list gives an empty result.
     */
    public List<JsonAbstract> handleCategory(List<JsonAbstract> data){

        data.sort(new Comparator<JsonAbstract>() {
            @Override
            public int compare(JsonAbstract o1, JsonAbstract o2) {
                // Items compare equal to each other, so items with different ids are not brought
                // together and only adjacent equal ids share a header.
                if(o1 instanceof JsonItem && o2 instanceof JsonItem) return 0;
                else if(o1 instanceof JsonItem && o2 instanceof JsonRoom) return -1;
                else if(o1 instanceof JsonRoom && o2 instanceof JsonItem) return 1;
                else if(o1 instanceof JsonRoom && o2 instanceof JsonRoom) {
                    return ((JsonRoom) o1).getId().compareTo(((JsonRoom) o2).getId());
                }
                else return 0;
            }

        });

        List<JsonAbstract> list = new ArrayList<>();
        for(int i = 0; i < data.size(); i++){
            if(i == 0){
                list.add(new JsonHeader(String.valueOf(data.get(i).getId())));
                list.add(data.get(i));
            } else {
                JsonAbstract prevItem = data.get(i - 1);
                JsonAbstract actualItem = data.get(i);
                if(!prevItem.getId().equals(actualItem.getId())) {
                    list.add(new JsonHeader(""));
                    list.add(new JsonHeader(String.valueOf(actualItem.getId())));
                    list.add(actualItem);
                } else {
                    list.add(actualItem);
                }
            }
            if(i == data.size()-1){
                list.add(new JsonHeader(""));
            }
        }
        return list;
    }

    /**
     * A row gets a divider only when a non-header row follows it, so the last row and any row just
     * above a header get none. In k, item, item, blank only the first item has one.
     */
    public boolean isShowDivider(int position){
        if (position >= filtered.size() -1) return false;
        else {
            if (filtered.get(position + 1) instanceof JsonHeader) return false;
        }
        return true;
    }
}
