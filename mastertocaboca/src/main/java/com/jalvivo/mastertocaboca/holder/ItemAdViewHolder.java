/*
 * Holds a banner ad row in a list. The banner container starts hidden, and AbstractTabBanner's
 * onCreate callback shows it when the load succeeds or hides it when it fails. setHolder runs at
 * bind time and collapses the row when ads are turned off, either through Config.REMOVE_ADS or
 * through RemoveAdsManager.
 */
package com.jalvivo.mastertocaboca.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.ItemAdapter;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractTabBanner;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;

public class ItemAdViewHolder extends RecyclerView.ViewHolder {
    
    LinearLayout mRootNative;
    AbstractTabBanner mAbstractTabBanner;
    
    public ItemAdViewHolder(View itemView, ItemAdapter itemAdapter) {
        super(itemView);
    
        mRootNative = itemView.findViewById(R.id.bannerLayout);
        // The container stays hidden until the banner reports success, so an empty slot takes no
        // space.
        if (mRootNative != null) mRootNative.setVisibility(View.GONE);
    
        mAbstractTabBanner = AbstractTabBanner.getInstance(itemView.getContext(), mRootNative, true);
        if (mAbstractTabBanner != null) {
            mAbstractTabBanner.onCreate(isSuccess -> {
                if (isSuccess) {
                    Log.d("ADS_LOG_ADS", "native set visible");
                    mRootNative.setVisibility(View.VISIBLE);
                } else {
                    Log.d("ADS_LOG_ADS", "native set gone");
                    mRootNative.setVisibility(View.GONE);
                }
            });
        }
    }
    
    public void setHolder() {
        // This check runs on each bind, so turning ads off takes effect the next time the row is
        // bound.
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            if (mAbstractTabBanner != null && mRootNative != null) {
                mAbstractTabBanner.hideBanner();
                mRootNative.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mRootNative.getLayoutParams();
                // The height is also set to zero, so the row takes no space even if a later
                // success callback sets it back to VISIBLE.
                layoutParams.height = 0;
                mRootNative.setLayoutParams(layoutParams);
            }
        }
    }
}
