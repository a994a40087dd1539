/*
 * Shows a native ad row in the room list. The constructor attaches the shared AbstractNative's
 * short view into rootNative and starts a reload at once. Meanwhile ivAnim shows as a loading
 * spinner until either reload callback hides it and sets loaded. setHolder, called when the row is
 * bound, collapses the whole row when ads are removed, or starts the spinner if the ad has not
 * arrived yet.
 */
package com.jalvivo.mastertocaboca.holder;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractNative;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;

public class ItemRoomAdViewHolder extends RecyclerView.ViewHolder {

    LinearLayout rootLayout;
    FrameLayout mRootNative;
    ImageView ivAnim;

    private AbstractNative mAbstractNative;
    boolean loaded = false;

    public ItemRoomAdViewHolder(@NonNull View itemView) {
        super(itemView);

        rootLayout = itemView.findViewById(R.id.rootLayout);
        mRootNative = itemView.findViewById(R.id.rootNative);
        ivAnim = itemView.findViewById(R.id.ivAnim);

        if (ivAnim != null){
            ivAnim.setVisibility(View.VISIBLE);
        }

        mAbstractNative = AbstractNative.getInstance();
        mAbstractNative.addNativeShortView(mRootNative, R.layout.native_ad_room);
        // Both callbacks do the same work, so the spinner goes away and loaded becomes true
        // whichever one the ad code calls.
        mAbstractNative.reloadAd(() -> {
            if (ivAnim != null){
                ivAnim.setVisibility(View.GONE);
            }
            Log.d("ADS_LOG", "Anim set invisible");
            loaded = true;
        }, () -> {
            if (ivAnim != null){
                ivAnim.setVisibility(View.GONE);
            }
            Log.d("ADS_LOG", "Anim set invisible");
            loaded = true;
        });
    }

    public void setHolder() {
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()){
            // The row is both hidden and given a height of 0, so it shows nothing when ads are
            // turned off by Config.REMOVE_ADS or by an activated ad removal.
            rootLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
            params.height = 0;
            rootLayout.setLayoutParams(params);

        }else {
            if (!loaded) {
                // One full turn about the view's centre every 3000 ms, repeated without end at
                // constant speed; it is not started once loaded is true.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 360,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(3000);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());

                if (ivAnim != null) {
                    ivAnim.startAnimation(rotateAnimation);
                }
            }
        }
    }
}
