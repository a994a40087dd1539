/*
 * Builds an AdMob adaptive banner inside the activity's bannerLayout view. onCreate replaces that
 * view's contents with a vertical container holding the AdView. The ad is loaded after the first
 * global layout, when the container's width is known and an anchored adaptive size can be
 * computed. When an ad loads, a thin black strip and a right-aligned "Ads" label, both sized to
 * the ad's width, are inserted above it. With the FragmentActivity constructor, the activity
 * lifecycle drives pause, resume and destroy of the AdView, and resume hides the banner if ads
 * have been removed.
 */
package com.jalvivo.mastertocaboca.ads.admob;

import android.app.Activity;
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

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.manager.AdMobManager;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class AdMobBanner extends AbstractBanner implements LifecycleObserver {
  protected static final String TAG = "AdMobBanner";

  /**
   * Must exist in the activity's layout; onCreate and getAdSize look it up and use it without a
   * null check.
   */
  protected static final int LAYOUT_BANNER = R.id.bannerLayout;

  protected static final String BANNER_TEST_ID = "ca-app-pub-3940256099942544/6300978111";

  protected AdView mAdView;
  protected ViewGroup mViewGroup;
  protected Activity mActivity;
  protected Context mContext;

  /**
   * Kept so the layout listener can pass it to loadAd; cleared in onDestroy.
   */
  protected AdRequest mAdRequest;

  /**
   * No lifecycle observer is registered here, so onPause, onResume and onDestroy run only if
   * called directly.
   */
  public AdMobBanner(Activity activity) {
    Log.d(TAG, "AdMobBanner");

    mActivity = activity;
    // The application context is used for the online check inside the layout callback.
    mContext = activity.getApplicationContext();
  }

  public AdMobBanner(FragmentActivity activity) {
    Log.d(TAG, "AdMobBanner");

    mActivity = activity;
    mContext = activity.getApplicationContext();
    // Registering routes pause, resume and destroy events to the annotated methods below.
    activity.getLifecycle().addObserver(this);
  }

  @Override
  public void onCreate() {
    // Returning before any view work leaves bannerLayout untouched when ads are off.
    if (Config.REMOVE_ADS || RemoveAdsManager.getInstance().isActivated()) {
      return;
    }

    Log.d(TAG, "onCreate");

    final LinearLayout bannerLayout = mActivity.findViewById(LAYOUT_BANNER);
    final LinearLayout linearLayout = new LinearLayout(mActivity);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // Clearing first means a repeated onCreate replaces the earlier banner instead of stacking a
    // second one.
    bannerLayout.removeAllViews();
    bannerLayout.addView(linearLayout);

    View blackStrip = new View(mActivity);
    blackStrip.setBackgroundColor(Color.BLACK);

    TextView adsTextView = new TextView(mActivity);
    adsTextView.setText("Ads");
    adsTextView.setTextColor(Color.BLACK);
    adsTextView.setTextSize(12);
    adsTextView.setBackgroundColor(Color.WHITE);
    adsTextView.setPadding(8, 4, 8, 4);

    LinearLayout rightContainer = new LinearLayout(mActivity);
    rightContainer.setBackgroundColor(Color.WHITE);
    rightContainer.setGravity(Gravity.END);
    rightContainer.addView(adsTextView);

    mAdView = new AdView(mActivity);

    // Blocking descendant focus keeps the ad's inner views from taking focus from the app's own
    // views.
    mAdView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

    LinearLayout.LayoutParams lparamsLeft = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
    );
    mAdView.setLayoutParams(lparamsLeft);
    linearLayout.addView(mAdView);

    mAdRequest = AdMobManager.getRequest();
    mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    // The adaptive size depends on the laid-out width, which is not known before layout, so
    // loading waits for the first layout pass.
    linearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override
      public void onGlobalLayout() {
        if (mAdView != null && !mAdView.isLoading() && NetworkManager.isOnline(mContext)) {
          AdSize adSize = getAdSize();
          // The AdView starts with no size, so the first pass always sets one and loads.
          if (!adSize.equals(mAdView.getAdSize())) {
            mAdView.setAdSize(adSize);
            mAdView.loadAd(mAdRequest);
          }
        }

        // The listener removes itself after one pass whether or not it loaded, so being offline at
        // that moment means this onCreate never loads an ad.
        ViewTreeObserver observer = linearLayout.getViewTreeObserver();
        if (observer.isAlive()) {
          observer.removeOnGlobalLayoutListener(this);
        }
      }
    });

    mAdView.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        Log.i("AdMobBanner_AdListener", "onAdLoaded");
        // Posted to the container's queue, so the sizes are applied outside the callback, using
        // the AdView's width at the time the task runs.
        linearLayout.post(() -> {
          blackStrip.setLayoutParams(new LinearLayout.LayoutParams(
                  mAdView.getWidth(),
                  (int) (2 * mActivity.getResources().getDisplayMetrics().density)
          ));
          rightContainer.setLayoutParams(new LinearLayout.LayoutParams(
                  mAdView.getWidth(),
                  LinearLayout.LayoutParams.WRAP_CONTENT
          ));

          // These checks keep the strip and label from being added twice when a later ad loads;
          // indexes 0 and 1 put them above the AdView.
          if (linearLayout.indexOfChild(blackStrip) == -1) {
            linearLayout.addView(blackStrip, 0);
          }
          if (linearLayout.indexOfChild(rightContainer) == -1) {
            linearLayout.addView(rightContainer, 1);
          }
        });
      }

      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);

        Log.i("AdMobBanner_AdListener", "onAdFailedToLoad = " + loadAdError.getMessage() + "[code = " + loadAdError.getCode() + "]");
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

  protected AdSize getAdSize() {
    // Adaptive banner size from the banner layout's width in dp.
    DisplayMetrics displayMetrics = mActivity.getResources().getDisplayMetrics();
    LinearLayout linearLayout = mActivity.findViewById(LAYOUT_BANNER);
    // The layout is made visible before its width is read.
    linearLayout.setVisibility(View.VISIBLE);
    float adWidthPixels = linearLayout.getWidth();

    // Converts pixels to dp for the SDK; for example, 1080 px at density 2.625 gives (int) 411.4 =
    // 411 dp.
    int adWidth = (int) (adWidthPixels / displayMetrics.density);

    return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(mActivity, adWidth);
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  public void onPause() {
    Log.d(TAG, "onPause");

    if (mAdView != null) {
      mAdView.pause();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  public void onResume() {
    Log.d(TAG, "onResume");

    if (mAdView != null) {
      mAdView.resume();

      // Ads may have been removed while the screen was paused, so the banner is hidden on return.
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
      // The listener is detached before destroy, so no callback reaches this object after
      // teardown.
      mAdView.setAdListener(null);
      mAdView.destroy();
      mAdRequest = null;
    }
    if (mViewGroup != null) {
      mViewGroup.setVisibility(View.GONE);
      mViewGroup.removeAllViews();
    }
  }

  @Override
  public void hideBanner() {
    if (mAdView != null) {
      // The row holds the strip and the "Ads" label too, so they go with the ad.
      ((View) mAdView.getParent()).setVisibility(View.GONE);
    }
  }
}
