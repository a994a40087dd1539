package com.jalvivo.mastertocaboca.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.holder.ItemNativeStepViewHolder;
import com.jalvivo.mastertocaboca.holder.ItemStepViewHolder;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.AbstractStep;
import com.jalvivo.mastertocaboca.model.ItemStep;
import com.jalvivo.mastertocaboca.model.NativeAdStep;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows numbered instruction steps with at most one native ad row among them.
 */
public class InstructionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "RoomAdapter";
    public static final int VIEW_TYPE_STEP = R.layout.item_card_step;
    public static final int NATIVE_STEP = R.layout.item_native_step;

    private final ArrayList<AbstractStep> data = new ArrayList<>();

    public InstructionAdapter(){
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;
        if(viewType == VIEW_TYPE_STEP){
            holder = new ItemStepViewHolder(view);
        } else if(viewType == NATIVE_STEP){
            holder = new ItemNativeStepViewHolder(view);
        } else {
            holder = new ItemStepViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only ItemStep rows are bound here; NativeAdStep rows are left as inflated.
        if(data.get(position) instanceof ItemStep){
            ((ItemStepViewHolder)holder).setHolder((ItemStep)data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if(data.get(position) instanceof ItemStep){
            return VIEW_TYPE_STEP;
        } else if(data.get(position) instanceof NativeAdStep){
            return NATIVE_STEP;
        }
        return VIEW_TYPE_STEP;
    }

    public void setItemList(List<ItemStep> data){
        this.data.clear();
        this.data.addAll(handleList(data));
        notifyDataSetChanged();
    }

    /**
     * Copies the step list and inserts one ad at index 1, after the first step, unless ads are
     * turned off. An empty list stays empty, with no ad. Steps are numbered before the ad goes
     * in, so the ad takes no number: Open, Cut gives "1. Open", ad, "2. Cut".
     * The text is changed on the caller's ItemStep objects, not on copies.
     */
    public List<AbstractStep> handleList(List<ItemStep> data){
        List<AbstractStep> list = new ArrayList<>(data);
        //set steps
        for(int i=0;i<list.size(); i++){
            if(list.get(i) instanceof ItemStep){
                ItemStep item = (ItemStep)list.get(i);
                item.text = (i+1)+". "+item.text;
            }
        }

        //add ONLY first native ad
        if(!list.isEmpty() && !Config.REMOVE_ADS && !RemoveAdsManager.getInstance().isActivated())
            list.add(1, new NativeAdStep());
        return list;
    }
}
