/*
 * Builds an ad banner inside the bannerLayout view of the given root layout, unless ads are turned
 * off by Config or by RemoveAdsManager. onCreate clears that container and adds a vertical layout
 * holding a fresh AdView. After layout it adds an "Ads" label strip above the ad, sized to the
 * ad's width. On the first layout pass it picks an ad size and loads the ad if the device is
 * online, and reports the load result to the progress callback. The mAdView field is shared by
 * onCreate, its listeners and hideBanner, so hideBanner only has an effect after onCreate has
 * built a view.
 */
package com.jalvivo.mastertocaboca.ads.admob;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractTabBanner;
import com.jalvivo.mastertocaboca.callback.BooleanCallback;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobTabBanner extends AbstractTabBanner implements LifecycleObserver {

    protected static final String TAG = "AdMobTabBanner";
    protected static final String BANNER_TEST_ID = "ca-app-pub-3940256099942544/6300978111";

    protected View rootLayout;
    protected AdView mAdView;
    protected Context mContext;
    protected AdRequest mAdRequest;
    /**
     * True picks an adaptive size from the container's width in getAdSize; false always picks the
     * fixed AdSize.LARGE_BANNER.
     */
    private boolean mLargeSize;

    static int mCounter = 0;


    public AdMobTabBanner(Context context, View rootLayout, boolean largeSize) {
        Log.d(TAG, "AdMobBanner");
        this.mContext = context;
        this.rootLayout = rootLayout;
        mLargeSize = largeSize;
    }

    @Override
    public void onCreate(final BooleanCallback progressCallback) {
        Log.d(TAG, "onCreate");

        // Returning here builds no view and never calls progressCallback, so callers must not wait
        // on it when ads are removed.
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
            return;
        }
        final LinearLayout layoutBanner = rootLayout.findViewById(R.id.bannerLayout);
        final LinearLayout linearLayoutMain = new LinearLayout(this.mContext);

        linearLayoutMain.setOrientation(LinearLayout.VERTICAL);
        // Clearing the container first keeps repeated onCreate calls from stacking several banners
        // in it.
        layoutBanner.removeAllViews();

        layoutBanner.addView(linearLayoutMain);

        // The ad view of an earlier call is destroyed before it is replaced.
        if (mAdView != null) mAdView.destroy();
        mAdView = new AdView(mContext);
        // Blocking descendant focus keeps the ad's inner views from taking keyboard or D-pad focus
        // away from the screen.
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        TextView tvReklama = new TextView(mContext);
        tvReklama.setText("Ads");
        tvReklama.setTextColor(Color.BLACK);
        tvReklama.setTextSize(12);
        tvReklama.setBackgroundColor(Color.WHITE);
        tvReklama.setPadding(8, 4, 8, 4);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);

        // Applying the layout parameters to mAdView
        mAdView.setLayoutParams(layoutParams);
        linearLayoutMain.addView(mAdView);

        final LinearLayout adsContainer = new LinearLayout(this.mContext);
        adsContainer.setBackgroundColor(Color.WHITE);
        adsContainer.setGravity(Gravity.END);
        adsContainer.addView(tvReklama);
        // Width is 0 until the view has been measured, so this listener stays registered through
        // layout passes until the width is positive, then removes itself. The indexOfChild check
        // stops the label being added twice, and index 0 puts it above the ad.
        mAdView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Ensure mAdView width has been calculated
                if (mAdView.getWidth() > 0) {
                    // Use the width of the mAdView to set the width of adsContainer
                    int mAdViewWidth = mAdView.getWidth();
                    LinearLayout.LayoutParams adsContainerParams = new LinearLayout.LayoutParams(
                        mAdViewWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    );

                    adsContainer.setLayoutParams(adsContainerParams);
                    if(linearLayoutMain.indexOfChild(adsContainer)==-1) {
                        linearLayoutMain.addView(adsContainer, 0);
                    }
                    mAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
        mAdRequest = AdMobManager.getRequest();

        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        // This listener removes itself after its first callback whether or not it loaded anything,
        // so being offline or still loading at that moment means no load is started from here.
        linearLayoutMain.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if(mAdView!=null && !mAdView.isLoading() && NetworkManager.isOnline(mContext)) {
                    AdSize adSize;
                    if(mLargeSize){
                         adSize = getAdSize();
                    } else {
                        adSize = AdSize.LARGE_BANNER;
                    }
                    // A load is started only when the chosen size differs from the view's current
                    // size, so a later call with the same size leaves the shown ad as it is.
                    if (!adSize.equals(mAdView.getAdSize())) {
                        mAdView.setAdSize(adSize);
                        mAdView.loadAd(mAdRequest);
                    }
                }
                // Removing a listener from an observer that is no longer alive throws
                // IllegalStateException, hence the isAlive check.
                ViewTreeObserver observer = linearLayoutMain.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.removeOnGlobalLayoutListener(this);
                }
            }
        });
        // The listener is attached after the load is scheduled, but the load only runs in a later
        // layout callback, so onAdLoaded and onAdFailedToLoad still reach progressCallback.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.i("AdMobBanner_AdListener", "onAdLoaded");
                // progressCallback may be null; then load results are only logged.
                if (progressCallback != null) {
                    progressCallback.onCallback(true);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Log.i("AdMobBanner_AdListener", "onAdFailedToLoad = " + loadAdError.getMessage() + "[code = " + loadAdError.getCode() + "]");
                if (progressCallback != null) {
                    progressCallback.onCallback(false);
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.i("AdMobBanner_AdListener", "onAdClicked");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.i("AdMobBanner_AdListener", "onAdClosed");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.i("AdMobBanner_AdListener", "onAdImpression");
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.i("AdMobBanner_AdListener", "onAdOpened");
            }
        });
    }

    /**
     * Converts the container's pixel width to dp for the adaptive size. For example, 1080 px at
     * density 2.75 gives 392.7, which is truncated to 392 dp. It is called from a layout callback,
     * so the width is already measured.
     */
    private AdSize getAdSize() {
        DisplayMetrics outMetrics = mContext.getResources().getDisplayMetrics();
        LinearLayout layoutBanner = rootLayout.findViewById(R.id.bannerLayout);
        float density = outMetrics.density;
        float adWidthPixels = layoutBanner.getWidth();
        int adWidth = (int) (adWidthPixels / density);
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mContext, adWidth);
    }

    @Override
     public void hideBanner() {
        if (mAdView != null) {
            mAdView.setVisibility(View.GONE);
        }
    }
}
