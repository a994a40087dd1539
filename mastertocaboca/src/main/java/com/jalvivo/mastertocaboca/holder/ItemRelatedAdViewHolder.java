/*
 * Holds a banner ad row in related lists. The container starts hidden, and the AbstractTabBanner,
 * created against the whole item view, reports through onCreate. A successful load shows the
 * container and a failed one hides it. setHolder hides the container when Config.REMOVE_ADS is set
 * or RemoveAdsManager is activated.
 */
package com.jalvivo.mastertocaboca.holder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractTabBanner;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;

public class ItemRelatedAdViewHolder extends RecyclerView.ViewHolder {
    
    LinearLayout mRootNative;
    AbstractTabBanner mAbstractTabBanner;
    
    public ItemRelatedAdViewHolder(View itemView) {
        super(itemView);
    
        mRootNative = itemView.findViewById(R.id.bannerRoot);
        // The container stays hidden until a load succeeds, so an empty slot takes no space.
        if (mRootNative != null) mRootNative.setVisibility(View.GONE);
    
        mAbstractTabBanner = AbstractTabBanner.getInstance(itemView.getContext(), itemView, false);
        if (mAbstractTabBanner != null) {
            mAbstractTabBanner.onCreate(isSuccess -> {
                // The callback checks for null as well, because the layout may have no bannerRoot.
                if (mRootNative != null) {
                    if (isSuccess) {
                        mRootNative.setVisibility(View.VISIBLE);
                    } else {
                        mRootNative.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    
    public void setHolder() {
        // This check runs on each bind, so turning ads off takes effect the next time the row is
        // bound.
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            if (mRootNative != null) mRootNative.setVisibility(View.GONE);
        }
    }
}
