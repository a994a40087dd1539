/*
 * Shows a Yandex inline banner inside the activity view with id bannerLayout. onCreate builds and
 * loads the BannerAdView unless ads are removed; the load listener moves the ad into that
 * container on success and hides it on failure. When built from a FragmentActivity the object
 * observes its lifecycle, hiding the banner on resume once ads are removed and releasing the view
 * on destroy; the Activity constructor skips that registration.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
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

public class YandexAdsBanner extends AbstractBanner implements LifecycleObserver {
    protected static final int LAYOUT_BANNER = R.id.bannerLayout;
    protected static final String TAG = "YandexAdsBanner";
    protected static final String YANDEX_BANNER_TEST_ID = "demo-banner-yandex";
    /**
     * mActivity is used to find the container; mContext is the application context, used for the
     * ad view and screen metrics.
     */
    protected Activity mActivity;
    protected Context mContext;

    protected ViewGroup mViewGroup;
    protected BannerAdView mAdView;
    private boolean isLoading;
    private AdRequest mAdRequest;


    @Override
    public void onCreate() {
        // With ads removed nothing is built and mAdView stays null, which hideBanner, onResume and
        // onDestroy all tolerate.
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            return;
        }
        mAdView = new BannerAdView(mContext);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mAdView.setAdUnitId("YANDEX_BANNER_AD_UNIT_ID");
        // getAdSize reads mAdView's width, so the view must exist before this call; a new view has
        // width 0, so the screen width is used.
        mAdView.setAdSize(getAdSize());

        mAdRequest = new AdRequest.Builder().build();

        mAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                isLoading = false;
                // The container is looked up on each load; if the activity has no bannerLayout
                // view the ad is loaded but never shown.
                mViewGroup = mActivity.findViewById(LAYOUT_BANNER);
                if (mViewGroup != null) {
                    mViewGroup.removeAllViews();
                    mViewGroup.addView(mAdView);
                    mViewGroup.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                isLoading = false;
                // Failure only hides the ad view; the container keeps its current visibility.
                hideBanner();
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLeftApplication() {

            }

            @Override
            public void onReturnedToApplication() {

            }

            @Override
            public void onImpression(@Nullable ImpressionData impressionData) {

            }
        });
        mAdView.loadAd(mAdRequest);
    }


    @Override
    public void hideBanner() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }

    public YandexAdsBanner(FragmentActivity activity) {
        Log.d(TAG, "YandexAdsBanner");
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
        activity.getLifecycle().addObserver(this);
    }


    public YandexAdsBanner(Activity activity) {
        Log.d(TAG, "YandexAdsBanner");
        mActivity = activity;
        mContext = mActivity.getApplicationContext();
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
        Log.d(TAG, "onResume");
        if (mAdView == null) {
            return;
        }
        // If ads were removed since onCreate, resuming hides the banner; the view itself is kept
        // until onDestroy.
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            hideBanner();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
            mAdView.removeAllViews();
            // Detaching the listener and destroying the view ends this banner; mAdRequest is
            // dropped with it.
            mAdView.setBannerAdEventListener(null);
            mAdView.destroy();
            mAdRequest = null;
        }
        if (mViewGroup != null) {
            mViewGroup.setVisibility(View.GONE);
            mViewGroup.removeAllViews();
        }
    }

    /**
     * Width and height in dp for an inline banner, with height one fifteenth of the screen height.
     * Example: a 1080 x 1920 px screen at density 3 gives 360 dp wide and 1920/3 = 640 dp, then
     * 640/15 = 42 dp high by integer division.
     */
    private BannerAdSize getAdSize() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int heightPixel = displayMetrics.heightPixels;
        float density = displayMetrics.density;
        int adHeight = Math.round(heightPixel / density);

        int adWidthPixels = mAdView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = displayMetrics.widthPixels;
        }
        int adWidth = Math.round(adWidthPixels / density);
        adHeight = adHeight / 15;
        return BannerAdSize.inlineSize(mContext, adWidth, adHeight);
    }

}
