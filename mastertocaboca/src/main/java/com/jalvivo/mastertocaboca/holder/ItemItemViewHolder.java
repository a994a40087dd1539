/*
 * Binds one content row: its name, a preview image, and either a watch button or an open button.
 * An item counts as unlocked when AccessManager reports it bought or when RemoveAdsManager is
 * activated. Unlocked rows show the open button and locked rows show the watch button. Watch
 * passes the item to the caller's callback, which decides how to unlock it; open starts
 * ActivityItem with the item's JSON as the JSON_OBJECT extra. The bottom divider follows
 * showDivider.
 */
package com.jalvivo.mastertocaboca.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityItem;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractVideoRewarded;
import com.jalvivo.mastertocaboca.callback.JsonItemCallback;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.manager.AccessManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.SerializableJSONObject;

public class ItemItemViewHolder extends RecyclerView.ViewHolder {
    
    private final TextView mTitle;
    private final ImageView mImageView;
    private final LinearLayout btnWatch;
    private final LinearLayout btnOpen;
    private final View bottomDivider;
    AbstractVideoRewarded mAbstractVideoRewarded;
    
    public ItemItemViewHolder(View itemView) {
        super(itemView);
        
        mTitle = itemView.findViewById(R.id.tvName);
        mImageView = itemView.findViewById(R.id.ivPreview);
        btnWatch = itemView.findViewById(R.id.btnWatch);
        btnOpen = itemView.findViewById(R.id.btnOpen);
        bottomDivider = itemView.findViewById(R.id.bottomDivider);
    }
    
    public void setHolder(JsonItem item, JsonItemCallback callback, boolean showDivider) {
        mAbstractVideoRewarded = AbstractVideoRewarded.getInstance();

        boolean isBought = AccessManager.getInstance().isItemBought(item);

        if (btnWatch != null && btnOpen != null){
            // Each bind shows exactly one of the two buttons, so a recycled row never shows both
            // or keeps the state of its previous item.
            if (isBought || RemoveAdsManager.getInstance().isActivated()) {
                btnWatch.setVisibility(View.GONE);
                btnOpen.setVisibility(View.VISIBLE);
            } else {
                btnWatch.setVisibility(View.VISIBLE);
                btnOpen.setVisibility(View.GONE);
            }
        }
        
        
        if (mTitle != null) mTitle.setText(item.getName());
        if (mImageView != null) FirebaseStorageManager.getImage(mImageView.getContext(), item.getIcon(), mImageView, false, false, false);
        
        if (btnWatch != null) {
            // The listeners are set again on every bind, so a recycled holder acts on the item it
            // now shows, not the one it showed before.
            btnWatch.setOnClickListener(l->{
                if (callback != null) callback.onCallback(item);
            });
        }
        
        if (btnOpen != null) {
            btnOpen.setOnClickListener(l->{
                Intent itemIntent = new Intent(itemView.getContext(), ActivityItem.class);
                // The JSON is wrapped in SerializableJSONObject so it can be carried as an Intent
                // extra.
                itemIntent.putExtra("JSON_OBJECT", new SerializableJSONObject(item.getJsonObject()));
                itemView.getContext().startActivity(itemIntent);
                
            });
        }
        
        bottomDivider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
    }
}
