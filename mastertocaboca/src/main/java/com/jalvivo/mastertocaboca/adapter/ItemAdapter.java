/*
 * Builds the rows of a RecyclerView of JSON items, mixing item rows with header rows and ad rows.
 * setItemList keeps the source items in data. Each rebuild (setItemList, filterCategory,
 * filterQuery, clearCategory) clears filtered and refills it, mostly through makeStandardList,
 * which groups items under headers and then lets handleAd insert ads. The view-type and binding
 * methods read only filtered, so every adapter position refers to that mixed list. Each rebuild
 * resets mHeadersCount and ends with a full notifyDataSetChanged.
 */
package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.callback.JsonItemCallback;
import com.jalvivo.mastertocaboca.holder.ItemAdViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemHeaderViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemItemViewHolder;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonHeader;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonItemAd;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types are layout resource ids, so onCreateViewHolder can inflate the viewType value
     * directly.
     */
    public static final int VIEW_TYPE_ITEM = R.layout.subitem_room, VIEW_TYPE_AD = R.layout.item_ad, VIEW_TYPE_HEADER = R.layout.item_header;
    private static final String TAG = MenuAdapter.class.getSimpleName();
    /**
     * Unfiltered source items; handleAlphabet sorts this list in place whenever it is passed in.
     */
    private final List<JsonItem> data = new ArrayList<>();
    int mHeadersCount = 0;
    /**
     * Number of items handleAd must count since the last ad before it may insert another.
     */
    final int STEP_AD = 3;
    boolean useHeaders;
    JsonItemCallback mCallback;
    /**
     * Rows actually shown: JsonItem, JsonHeader and JsonItemAd instances in display order.
     */
    private final List<JsonAbstract> filtered = new ArrayList<>();
    boolean useAd;

    public ItemAdapter(JsonItemCallback callback, boolean useHeaders, boolean useAd) {
        this.useHeaders = useHeaders;
        this.mCallback = callback;
        this.useAd = useAd;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == VIEW_TYPE_HEADER) {
            return new ItemHeaderViewHolder(view);
        } else if (viewType == VIEW_TYPE_AD) {
            return new ItemAdViewHolder(view, this);
        }
        return new ItemItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // A failure while binding one row, including a cast that doesn't match the holder, is
        // logged and reported to Crashlytics instead of crashing the list.
        try {
            int viewType = holder.getItemViewType();
            if (viewType == VIEW_TYPE_HEADER) {
                ((ItemHeaderViewHolder) holder).setHolder(filtered.get(position));
            } else if (viewType == VIEW_TYPE_AD) {
                ((ItemAdViewHolder) holder).setHolder();
            } else {
                ((ItemItemViewHolder) holder).setHolder((JsonItem) filtered.get(position), mCallback, isShowDivider(position));
            }
        } catch (Exception e) {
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
        if (filtered.get(position) instanceof JsonItem) {
            return VIEW_TYPE_ITEM;
        } else if (filtered.get(position) instanceof JsonHeader) {
            return VIEW_TYPE_HEADER;
        } else if (filtered.get(position) instanceof JsonItemAd) {
            return VIEW_TYPE_AD;
        } else {
            // Unknown row types fall back to the item layout.
            return VIEW_TYPE_ITEM;
        }
    }

    public void setItemList(List<JsonItem> itemList) {
        mHeadersCount = 0;
        data.clear();
        data.addAll(itemList);

        filtered.clear();
        // false selects letter headers rather than category headers when headers are on.
        filtered.addAll(makeStandardList(data, false));
        notifyDataSetChanged();
    }

    public void filterCategory(String key) {
        mHeadersCount = 0;
        filtered.clear();
        if (key == null || key.isEmpty()) {
            filtered.addAll(makeStandardList(data, false));
        } else {
            // Exact, case-sensitive category match; the result gets ads but never headers.
            List<JsonAbstract> newList = new ArrayList<>(data.stream().filter(item -> {
                if (item.getCategory().equals(key)) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList()));

            filtered.addAll(handleAd(newList));
        }
        notifyDataSetChanged();
    }

    /**
     * Names and query are lowercased before matching. An empty query shows the full list.
     */
    public void filterQuery(String query) {
        mHeadersCount = 0;
        filtered.clear();
        if (query == null || query.isEmpty()) {
            filtered.addAll(makeStandardList(data, false));
        } else {
            List<JsonItem> list = data.stream().filter(item -> {
                if (item.getName().toLowerCase().contains(query.toLowerCase())) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            // true groups the matches under category headers instead of letters.
            filtered.addAll(makeStandardList(list, true));
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts by String.compareTo, which is case-sensitive, then puts a letter header before each
     * run of names sharing a first character, an empty header before every later letter header and
     * one empty header after the last item. Every name must be non-empty, since its first char is
     * read. For Apple, Avocado and Banana the result is [A, Apple, Avocado, empty, B, Banana,
     * empty], and mHeadersCount grows by 4. An empty list yields an empty list.
     */
    public List<JsonAbstract> handleAlphabet(List<JsonItem> list) {
        list.sort((o1, o2) -> {
            int result = o1.getName().compareTo(o2.getName());
            if (result > 0) {
                return 1;
            } else if (result < 0) {
                return -1;
            } else {
                return 0;
            }
        });
        List<JsonAbstract> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                newList.add(new JsonHeader(String.valueOf(list.get(0).getName().charAt(0))));
                mHeadersCount++;
                newList.add(list.get(0));
            } else {
                JsonItem prevItem = list.get(i - 1);
                JsonItem currentItem = list.get(i);
                if (prevItem.getName().charAt(0) != currentItem.getName().charAt(0)) {
                    newList.add(new JsonHeader(""));
                    newList.add(new JsonHeader(String.valueOf(currentItem.getName().charAt(0))));
                    newList.add(currentItem);
                    mHeadersCount += 2;
                } else {
                    newList.add(currentItem);
                }
            }
            if (i == list.size() - 1) {
                newList.add(new JsonHeader(""));
                mHeadersCount++;
            }
        }
        return newList;
    }

    public void clearCategory() {
        mHeadersCount = 0;
        filtered.clear();
        // Unlike the other rebuilds, this one bypasses handleAd, so no ad rows are added.
        filtered.addAll(useHeaders ? handleAlphabet(data) : data);
        notifyDataSetChanged();
    }

    /**
     * Same grouping as handleAlphabet, but keyed on the full category string instead of the first
     * letter.
     */
    public List<JsonAbstract> handleCategory(List<JsonItem> list) {
        // List.sort is stable, so sorting by name and then by category leaves names in order
        // within each category.
        list.sort(Comparator.comparing(JsonItem::getName));
        list.sort(Comparator.comparing(JsonItem::getCategory));
        List<JsonAbstract> newList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                newList.add(new JsonHeader(list.get(0).getCategory()));
                mHeadersCount++;
                newList.add(list.get(0));
            } else {
                JsonItem prevItem = list.get(i - 1);
                JsonItem currentItem = list.get(i);
                if (!prevItem.getCategory().equals(currentItem.getCategory())) {
                    newList.add(new JsonHeader(""));
                    newList.add(new JsonHeader(currentItem.getCategory()));
                    newList.add(currentItem);
                    mHeadersCount += 2;
                } else {
                    newList.add(currentItem);
                }
            }
            if (i == list.size() - 1) {
                newList.add(new JsonHeader(""));
                mHeadersCount++;
            }
        }
        return newList;
    }

    /**
     * isSearching picks category headers for search results and letter headers otherwise; without
     * headers the items are copied into a new list before ads are added.
     */
    public List<JsonAbstract> makeStandardList(List<JsonItem> array, boolean isSearching) {
        if (useHeaders) {
            return handleAd(isSearching ? handleCategory(array) : handleAlphabet(array));
        } else {
            return handleAd(new ArrayList<>(array));
        }
    }

    /**
     * Ads are inserted only when this adapter was built with useAd and neither Config.REMOVE_ADS
     * nor RemoveAdsManager has turned them off; otherwise the same list instance is returned.
     */
    public List<JsonAbstract> handleAd(List<JsonAbstract> array) {
        if (useAd && !Config.REMOVE_ADS && !RemoveAdsManager.getInstance().isActivated()) {
            List<JsonAbstract> resultList = new ArrayList<>();
            int counter = 0;
            for (int i = 0; i < array.size(); i++) {
                resultList.add(array.get(i));
                // counter counts items that have a following row and is not reset by headers, and
                // an ad is placed only between two items. For five plain items the output is I1 I2
                // I3 Ad I4 I5: counter reaches 3 at I3 while I4 follows, and I5 is last so it
                // never counts. An ad is therefore never first, last, next to a header or next to
                // another ad.
                if (i + 1 < array.size() && array.get(i) instanceof JsonItem) {
                    counter++;
                    if (array.get(i + 1) instanceof JsonItem && counter >= STEP_AD) {
                        resultList.add(new JsonItemAd());
                        counter = 0;
                    }
                }
            }
            return resultList;
        } else {
            return array;
        }
    }

    /**
     * No divider under the last row or under a row that is followed by a header.
     */
    public boolean isShowDivider(int position) {
        if (position >= filtered.size() - 1) return false;
        return !(filtered.get(position + 1) instanceof JsonHeader);
    }

    /**
     * Counts the header and ad rows before position, so position minus the result is the row's
     * index among items only; out-of-range positions give 0.
     */
    public int getNonContentItemsCount(int position) {
        if (position >= filtered.size()) return 0;
        int counter = 0;
        for (int i = 0; i < position; i++) {
            if (filtered.get(i) instanceof JsonItemAd || filtered.get(i) instanceof JsonHeader) counter++;
        }
        return counter;
    }

}
