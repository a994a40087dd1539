/*
 * Shows a Yandex banner under the test unit id, with an inline size derived from the screen.
 * onCreate builds the view and starts one load. A loaded ad replaces whatever the root view's
 * banner layout holds and makes that layout visible, while a failed load hides the ad view. As a
 * lifecycle observer, it hides the ad on resume if ads have been removed and tears the view down
 * on destroy. Those handlers check mAdView, which stays null when ads were already removed at
 * creation.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

public class YandexTestBanner extends AbstractBanner implements LifecycleObserver {
    protected static final String YANDEX_BANNER_TEST_ID = "demo-banner-yandex";
    protected static final String TAG = "YandexAdsBanner";
    protected static final int LAYOUT_BANNER = R.id.bannerLayout;

    protected Context mContext;
    protected View mRootView;
    protected BannerAdView mAdView;
    private AdRequest mAdRequest;

    private boolean isLoading;

    @Override
    public void onCreate() {
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) return;

        mAdView = new BannerAdView(mContext);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mAdView.setAdUnitId(YANDEX_BANNER_TEST_ID);
        // getAdSize reads mAdView's width, so the view must exist before sizing.
        BannerAdSize bannerAdSize = getAdSize();
        mAdView.setAdSize(bannerAdSize);
        mAdRequest = new AdRequest.Builder()
                .build();
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {

            @Override
            public void onAdLoaded() {
                isLoading = false;
                // The layout is looked up on each load, and if it is missing the ad stays
                // unattached.
                ViewGroup vg = mRootView.findViewById(LAYOUT_BANNER);
                if (vg != null) {
                    vg.removeAllViews();
                    vg.addView(mAdView);
                    // hideBanner hides only the ad view, so the layout itself is made visible
                    // here.
                    vg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                isLoading = false;
                hideBanner();
            }
            @Override
            public void onAdClicked() {

            }
            @Override
            public void onImpression(ImpressionData impressionData) {

            }
            @Override
            public void onLeftApplication() {

            }
            @Override
            public void onReturnedToApplication() {

            }
        });

        mAdView.loadAd(mAdRequest);
    }

    @Override
    public void hideBanner() {
        if (mAdView != null) mAdView.setVisibility(View.GONE);
    }

    public YandexTestBanner(Context context, View rootView) {
        Log.d(TAG, "YandexAdsBanner");
        mContext = context;
        mRootView = rootView;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(TAG, "onResume");
        if (mAdView != null) {
            // Handles ads being removed after the banner was created: the ad view is hidden but
            // not destroyed.
            if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
                hideBanner();
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.removeAllViews();
            // Clearing the listener stops load callbacks from running on the destroyed view.
            mAdView.setBannerAdEventListener(null);
            mAdView.destroy();
            mAdRequest = null;
        }
    }

    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int adHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        int adWidth = mAdView.getWidth();
        if (adWidth == 0) {
            adWidth = displayMetrics.widthPixels;
        }
        adWidth = Math.round(adWidth / displayMetrics.density);
        // The inline height is a fifteenth of the screen height in dp, for example 2400 px at
        // density 3.0 is 800 dp, giving 53 dp, and the width falls back to the screen width while
        // the view has none.
        adHeight = adHeight / 15;

        return BannerAdSize.inlineSize(mContext, adWidth, adHeight);
    }
}
