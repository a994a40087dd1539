package com.jalvivo.mastertocaboca.ads.admob;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractNative;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;

/**
 * AdMob native ads bound into an app layout (a NativeAdView root with headline, body and
 * call-to-action views) that is placed in a caller-supplied container. The last container and
 * layout passed in are kept; each loaded ad goes into the container it was requested for.
 */
public class AdMobNative extends AbstractNative {

    private static final String NATIVE_AD_UNIT_ID = "YOUR_NATIVE_AD_UNIT_ID";

    private ViewGroup mViewGroup;
    @LayoutRes
    private int mLayout;
    private NativeAd mNativeAd;
    /**
     * True only while a reloadAd request is pending; the other load paths never set it.
     */
    boolean isRequested = false;

    @Override
    public void addNativeAdvanceView(ViewGroup frameLayout) {
        addNativeView(frameLayout, R.layout.native_unified_app);
    }

    /**
     * layout is the ad layout to fill, e.g. R.layout.native_ad_room or R.layout.native_ad_step.
     */
    @Override
    public void addNativeShortView(ViewGroup frameLayout, int layout) {
        addNativeView(frameLayout, layout);
    }

    private void addNativeView(ViewGroup frameLayout, @LayoutRes int layout) {
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            return;
        }
        // Stored before the null check, so passing null also drops the previous container.
        mViewGroup = frameLayout;
        mLayout = layout;
        if (mViewGroup == null) {
            return;
        }
        loadAd(null, null);
    }

    /**
     * When no container is set or the device is offline, nothing is requested and neither callback
     * is called.
     */
    @Override
    public void reloadAd(InterfaceCallback adLoaded, InterfaceCallback adError) {
        if (mViewGroup != null) {
            loadAd(adLoaded, adError);
        }
    }

    private void loadAd(InterfaceCallback adLoaded, InterfaceCallback adError) {
        final ViewGroup viewGroup = mViewGroup;
        final int layout = mLayout;
        if (!NetworkManager.isOnline(mViewGroup.getContext())) {
            return;
        }
        AdLoader adLoader = new AdLoader.Builder(mViewGroup.getContext(), NATIVE_AD_UNIT_ID)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                        showAd(nativeAd, viewGroup, layout);
                        isRequested = false;
                        if (adLoaded != null) {
                            adLoaded.onCallback();
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isRequested = false;
                        if (adError != null) {
                            adError.onCallback();
                        }
                    }
                })
                .build();
        // Set just before the request, so isWait reports true until one of the callbacks clears
        // it; only reloadAd passes callbacks.
        isRequested = adLoaded != null || adError != null;
        adLoader.loadAd(AdMobManager.getRequest());
    }

    /**
     * Replaces whatever the container held with the ad layout filled from the ad, so only one
     * native ad is shown there at a time. The ad shown before is destroyed.
     */
    private void showAd(NativeAd nativeAd, ViewGroup viewGroup, @LayoutRes int layout) {
        NativeAdView adView = (NativeAdView) LayoutInflater.from(viewGroup.getContext()).inflate(layout, viewGroup, false);

        TextView headline = adView.findViewById(R.id.appinstall_headline);
        if (headline != null) {
            headline.setText(nativeAd.getHeadline());
            adView.setHeadlineView(headline);
        }
        TextView body = adView.findViewById(R.id.appinstall_body);
        if (body != null) {
            body.setText(nativeAd.getBody());
            adView.setBodyView(body);
        }
        TextView callToAction = adView.findViewById(R.id.appinstall_call_to_action);
        if (callToAction != null) {
            callToAction.setText(nativeAd.getCallToAction());
            adView.setCallToActionView(callToAction);
        }
        // Registers the views with the ad; this comes after the asset views are set.
        adView.setNativeAd(nativeAd);

        destroyAd();
        mNativeAd = nativeAd;
        viewGroup.removeAllViews();
        adView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        viewGroup.addView(adView);
    }

    private void destroyAd() {
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public boolean isWait() {
        return isRequested;
    }

    /**
     * Empties the container set by addNativeAdvanceView or addNativeShortView, if any.
     */
    @Override
    public void clean() {
        destroyAd();
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }
    }
}
