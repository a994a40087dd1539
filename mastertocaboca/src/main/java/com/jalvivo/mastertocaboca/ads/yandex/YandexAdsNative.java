/*
 * Loads Yandex native ads and renders each in a NativeBannerView placed into a container.
 * addNativeAdvanceView, also used by addNativeShortView, records the container and starts a load;
 * reloadAd requests a fresh ad for the recorded container and reports the outcome through its
 * callbacks, while isRequested tells isWait whether that reload is in flight. clean and the
 * ON_DESTROY handler empty the container. Every load goes out only when NetworkManager reports the
 * device online.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractNative;
import com.jalvivo.mastertocaboca.callback.InterfaceCallback;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.NativeAdLoadListener;
import com.yandex.mobile.ads.nativeads.NativeAdLoader;
import com.yandex.mobile.ads.nativeads.NativeAdRequestConfiguration;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

/**
 * Yandex native ads rendered with the template NativeBannerView into a caller-supplied container.
 * The last container passed in is kept in mViewGroup; each loaded ad goes into the container it
 * was requested for.
 */
public class YandexAdsNative extends AbstractNative implements LifecycleObserver {
    private ViewGroup mViewGroup;
    /**
     * True only between a reloadAd request being sent and its outcome; addNativeAdvanceView loads
     * do not change it.
     */
    boolean isRequested = false;

    @Override
    public void addNativeAdvanceView(final ViewGroup frameLayout) {
        // Checked before the container is recorded, so with ads removed mViewGroup keeps its
        // previous value and reloadAd or clean act on that.
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            return;
        }
        mViewGroup = frameLayout;
        // A null container clears the recorded one and stops here, so later reloadAd and clean do
        // nothing.
        if (mViewGroup == null) {
            return;
        }
        // A fresh loader and view per call, so each request renders into its own NativeBannerView.
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(mViewGroup.getContext().getApplicationContext());
        final NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_AD_UNIT_ID")
                .setShouldLoadImagesAutomatically(true)
                .build();
        final NativeBannerView nativeBannerView = new NativeBannerView(mViewGroup.getContext().getApplicationContext());
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                // Replaces whatever the container held, including an earlier ad, with the new
                // view.
                frameLayout.removeAllViews();
                nativeBannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                nativeBannerView.setAd(nativeAd);
                frameLayout.addView(nativeBannerView);
            }

            // A failed load leaves the container as it was.
            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
            }
        });
        // Offline, no request is sent and the container is left untouched, with no later retry
        // from this class.
        if(NetworkManager.isOnline(frameLayout.getContext())){
            nativeAdLoader.loadAd(nativeAdRequestConfiguration);
        }

    }

    /**
     * layout is ignored; the short view uses the same template as the advanced one.
     */
    @Override
    public void addNativeShortView(ViewGroup frameLayout, int layout) {
        addNativeAdvanceView(frameLayout);
    }

    /**
     * Requires mViewGroup to be set, since it dereferences it without a check. It snapshots the
     * container and, unlike addNativeAdvanceView, does not request automatic image loading.
     */
    private void loadAd() {
        final ViewGroup viewGroup = mViewGroup;
        final NativeAdLoader nativeAdLoader = new NativeAdLoader(mViewGroup.getContext().getApplicationContext());
        final NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_AD_UNIT_ID").build();
        final NativeBannerView nativeBannerView = new NativeBannerView(mViewGroup.getContext().getApplicationContext());
        nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull NativeAd nativeAd) {
                viewGroup.removeAllViews();
                nativeBannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                nativeBannerView.setAd(nativeAd);
                viewGroup.addView(nativeBannerView);
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError error) {
            }
        });
        if(NetworkManager.isOnline(mViewGroup.getContext())){
            nativeAdLoader.loadAd(nativeAdRequestConfiguration);
        }
    }

    @Override
    public void reloadAd(InterfaceCallback adLoaded, InterfaceCallback adError) {
        // With no recorded container neither callback fires, so callers cannot rely on being told
        // the outcome.
        if (mViewGroup != null) {
            final ViewGroup viewGroup = mViewGroup;
            final NativeAdLoader nativeAdLoader = new NativeAdLoader(mViewGroup.getContext().getApplicationContext());
            final NativeAdRequestConfiguration nativeAdRequestConfiguration = new NativeAdRequestConfiguration.Builder("YANDEX_NATIVE_AD_UNIT_ID").build();
            final NativeBannerView nativeBannerView = new NativeBannerView(mViewGroup.getContext().getApplicationContext());
            nativeAdLoader.setNativeAdLoadListener(new NativeAdLoadListener() {
                @Override
                public void onAdLoaded(@NonNull NativeAd nativeAd) {
                    viewGroup.removeAllViews();
                    nativeBannerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    nativeBannerView.setAd(nativeAd);
                    viewGroup.addView(nativeBannerView);
                    // isRequested is cleared before the callback, so isWait already returns false
                    // inside it.
                    isRequested = false;
                    if(adLoaded!=null){
                        adLoaded.onCallback();
                    }
                }

                @Override
                public void onAdFailedToLoad(@NonNull AdRequestError error) {
                    isRequested = false;
                    if(adError!=null){
                        adError.onCallback();
                    }
                }
            });
            // isRequested is set only when a request is actually sent; offline, it stays as it was
            // and neither callback is called.
            if(NetworkManager.isOnline(mViewGroup.getContext())){
                isRequested = true;
                nativeAdLoader.loadAd(nativeAdRequestConfiguration);
            }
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
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        // Same effect as clean, triggered when an observed lifecycle reaches ON_DESTROY.
        if (mViewGroup != null) {
            mViewGroup.removeAllViews();
        }
    }
}
