/*
 * Builds a Yandex banner for a tab, sizes it from the screen, loads one ad and, when it arrives,
 * puts it into the root view's banner layout while reporting success or failure through an
 * optional callback. The constructor only stores the context, root view and size flag, and
 * onCreate does all the work, so the root view must already contain the banner layout. When ads
 * are removed by config or by RemoveAdsManager, onCreate returns before any view is made, so the
 * callback is never invoked and mAdView stays null.
 */
package com.jalvivo.mastertocaboca.ads.yandex;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleObserver;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractTabBanner;
import com.jalvivo.mastertocaboca.callback.BooleanCallback;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;

import java.util.Random;

public class YandexAdsTabBanner extends AbstractTabBanner implements LifecycleObserver {
    protected static final String YANDEX_ADS_BANNER_TEST_ID = "demo-banner-yandex";
    protected static final String TAG = "YandexAdsBanner";
    protected static final int LAYOUT_BANNER = R.id.bannerLayout;

    protected Context mContext;
    protected BannerAdView mAdView;
    private AdRequest mAdRequest;
    View mRootView;
    /**
     * Picks the branch in getBannerSize: true gives an inline banner about a fifteenth of the
     * screen height, false a fixed banner at the dimension resource height.
     */
    boolean mLargeSize;
    static int mCounter = 0;
    int id;

    private LinearLayout container;
    @Override
    public void onCreate(BooleanCallback callback) {

        // A value from 0 to 99 that only tags this instance's log lines, so log lines from
        // different banners can be told apart.
        id = new Random().nextInt(100);
        Log.d("ADS_LOG", "onCreate id = "+id);
        if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) return;

        container = mRootView.findViewById(LAYOUT_BANNER);

        mAdView = new BannerAdView(mContext);
        mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mAdView.setAdUnitId("R-M-XXXXXXX-1");

        mAdRequest = new AdRequest.Builder()
                .build();
        // getBannerSize reads mAdView's width, so the view must be created before this call.
        BannerAdSize bannerAdSize = getBannerSize();
        mAdView.setAdSize(bannerAdSize);
        mAdView.setBannerAdEventListener(new BannerAdEventListener() {

            @Override
            public void onAdLoaded() {
                Log.d("ADS_LOG", "onAdLoaded id = "+id);
                // The callback is told of success before the ad view is placed, and clearing the
                // layout first leaves this ad as its only child.
                if(callback!=null) callback.onCallback(true);

                container.removeAllViews();
                container.addView(mAdView);
            }

            @Override
            public void onAdFailedToLoad(AdRequestError adRequestError) {
                Log.d("ADS_LOG", "onAdFailedToLoadreloadAD id = "+id);
                if(callback!=null) callback.onCallback(false);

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

    public YandexAdsTabBanner(Context context, View rootView, boolean largeSize) {
        Log.d(TAG, "YandexAdsBanner");
        mContext = context;
        mRootView = rootView;
        mLargeSize = largeSize;
    }

    BannerAdSize getBannerSize() {
        DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
        int adHeight = Math.round(displayMetrics.heightPixels / displayMetrics.density);
        // A view that has not been laid out reports width 0, so the screen width in pixels is used
        // instead, and both sizes are then converted to dp.
        int adWidth = mAdView.getWidth();
        if (adWidth == 0) {
            adWidth = displayMetrics.widthPixels;
        }
        adWidth = Math.round(adWidth / displayMetrics.density);
        // Example: 2400 px tall at density 3.0 is 800 dp, so the height is 53 dp, and 1080 px wide
        // gives 360 dp.
        adHeight = adHeight / 15;

        // Pixel size of the dimension resource converted back to dp, truncated by the int cast.
        int heightDef = (int) (mContext.getResources().getDimensionPixelSize(R.dimen.ad_banner_height) / displayMetrics.density);
        if (mLargeSize) return BannerAdSize.inlineSize(mContext, adWidth, adHeight);
        else return BannerAdSize.fixedSize(mContext, adWidth, heightDef);
    }

    @Override
    public void hideBanner() {

    }
}
