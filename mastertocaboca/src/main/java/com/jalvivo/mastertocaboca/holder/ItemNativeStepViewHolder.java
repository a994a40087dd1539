/*
 * Hosts a native ad in a list row and shows a spinning image while the ad loads. The constructor
 * attaches the native_ad_step layout to the root frame through AbstractNative, starts an endless
 * rotation on ivAnim, and then calls reloadAd. Both of reloadAd's callbacks hide the spinner.
 * onDestroy is tied to the ON_DESTROY lifecycle event and calls clean on the AbstractNative.
 */
package com.jalvivo.mastertocaboca.holder;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractNative;

public class ItemNativeStepViewHolder extends RecyclerView.ViewHolder {
    
    FrameLayout mRootNative;
    AppCompatTextView mTitleAd;
    ImageView ivAnim;
    private AbstractNative mAbstractNative;
    
    public ItemNativeStepViewHolder(View itemView) {
        super(itemView);

        mRootNative = itemView.findViewById(R.id.rootNative);
        mTitleAd = itemView.findViewById(R.id.tvTitle);
        ivAnim = itemView.findViewById(R.id.ivAnim);

        mAbstractNative = AbstractNative.getInstance();
        if (mRootNative != null){
            mAbstractNative.addNativeShortView(mRootNative, R.layout.native_ad_step);
        }

        // Start the rotation animation
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );
        rotateAnimation.setDuration(3000); // 3 seconds
        rotateAnimation.setRepeatCount(Animation.INFINITE); // Infinite loop
        rotateAnimation.setInterpolator(new LinearInterpolator()); // Linear interpolation
        if (ivAnim != null){
            ivAnim.setVisibility(View.VISIBLE);
            ivAnim.startAnimation(rotateAnimation);
        }

        // Success and failure both hide the spinner, so it never keeps spinning after loading
        // ends.
        mAbstractNative.reloadAd(()->{
            //SUCCESS
            if (ivAnim != null) ivAnim.setVisibility(View.GONE);
        },()->{
            //FAIL
            if (ivAnim != null) ivAnim.setVisibility(View.GONE);
        });
    }
    
    /**
     * This is called only when the holder is registered as an observer of some Lifecycle; the
     * constructor does not register it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        mAbstractNative.clean();
    }
}
