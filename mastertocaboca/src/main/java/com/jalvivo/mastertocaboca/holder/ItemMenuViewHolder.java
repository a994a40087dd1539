/*
 * Binds a category tile in the main menu: its name, its icon, a click that opens a category
 * screen, and a badge with a count. On click, ContentTypeManager gives the category's JsonType;
 * ROOM opens ActivityCategoryRoom, and any other type opens ActivityCategoryItem. Both receive the
 * category name and its JSON file. The badge count comes from BadgeManager as LiveData and is
 * observed with the lifecycle owner passed in.
 */
package com.jalvivo.mastertocaboca.holder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityCategoryItem;
import com.jalvivo.mastertocaboca.activity.ActivityCategoryRoom;
import com.jalvivo.mastertocaboca.manager.BadgeManager;
import com.jalvivo.mastertocaboca.manager.ContentTypeManager;
import com.jalvivo.mastertocaboca.model.ItemMenu;
import com.jalvivo.mastertocaboca.model.JsonType;

public class ItemMenuViewHolder extends RecyclerView.ViewHolder {
    
    private final TextView mTitle;
    private final ImageView mImageView;
    private final ConstraintLayout mLayoutItem;
    private final TextView tvBadge;
    private final ImageView ivBadge;
    /**
     * LiveData for the category this holder is bound to now; it is kept so the next bind can
     * remove its observers.
     */
    private MutableLiveData<Integer> mBadgeCount;
    
    public ItemMenuViewHolder(View itemView) {
        super(itemView);
        mTitle = itemView.findViewById(R.id.tvName);
        mImageView = itemView.findViewById(R.id.ivImage);
        mLayoutItem = itemView.findViewById(R.id.root);
        tvBadge = itemView.findViewById(R.id.tvBadge);
        ivBadge = itemView.findViewById(R.id.ivBadge);
    }
    
    /**
     * Binds a menu tile and its unread badge. The badge observer lives as long as lifecycleOwner
     * or until the holder is bound again, which drops the previous tile's observer.
     */
    public void setHolder(LifecycleOwner lifecycleOwner, ItemMenu itemMenu) {
        if (mTitle != null) mTitle.setText(itemMenu.name);
        if (mImageView != null) mImageView.setImageResource(itemMenu.iconResource);
        
        if (mLayoutItem != null) {
            mLayoutItem.setOnClickListener(l -> {
                // The type is looked up when the tile is clicked, not when it is bound.
                boolean isRoom = ContentTypeManager.getInstance().getJsonType(itemMenu.id).equals(JsonType.ROOM);
                
                Intent itemIntent = new Intent(itemView.getContext(), isRoom ? ActivityCategoryRoom.class : ActivityCategoryItem.class);
                itemIntent.putExtra("CATEGORY_NAME", itemMenu.name);
                itemIntent.putExtra("CATEGORY_JSON", ContentTypeManager.getInstance().getJsonFile(itemMenu.id));
                itemView.getContext().startActivity(itemIntent);
            });
        }

        // Both badge views are hidden first, so a recycled tile does not show the previous
        // category's count before the new LiveData delivers a value.
        if (tvBadge != null) tvBadge.setVisibility(View.GONE);
        if (ivBadge != null) ivBadge.setVisibility(View.GONE);

        // Without this, a recycled holder would go on updating its badge from the old category as
        // well as the new one.
        if (mBadgeCount != null) mBadgeCount.removeObservers(lifecycleOwner);
        mBadgeCount = BadgeManager.getInstance().getCountForCategory(itemView.getContext(), itemMenu.name, ContentTypeManager.getInstance().getJsonFile(itemMenu.id ));
        mBadgeCount.observe(lifecycleOwner, count -> {
            // A count of zero or less hides both badge views.
            if (count > 0) {
                if (tvBadge != null){
                    tvBadge.setVisibility(View.VISIBLE);
                    // Counts of 100 or more are capped in the text: 7 shows "7", and 150 shows
                    // "99+".
                    if (count < 100)
                        tvBadge.setText(String.valueOf(count));
                    else{
                        tvBadge.setText("99+");
                    }
                }
                if (ivBadge != null){
                    ivBadge.setVisibility(View.VISIBLE);
                }
            }  else {
                if (tvBadge != null){
                    tvBadge.setVisibility(View.GONE);
                }
                if (ivBadge != null){
                    ivBadge.setVisibility(View.GONE);
                }
            }
        });
    }
}
