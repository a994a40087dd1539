/*
 * Runs the app with a remote config file holding the "yandex_ads" flag and checks that the flag
 * picks the ad network for each place an ad appears. The file's path is passed through the system
 * property "remote.config.file", which is set before the Host starts and cleared after each test.
 * The flag is checked through YandexAdsManager and by searching each ad container's view tree with
 * holds. Two more tests cover a fetch of unparsable values and Yandex native ads filling several
 * containers.
 */
package com.jalvivo.mastertocaboca.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalvivo.mastertocaboca.Host;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.Taps;
import com.jalvivo.mastertocaboca.activity.ActivityMenu;
import com.jalvivo.mastertocaboca.adapter.ItemAdapter;
import com.jalvivo.mastertocaboca.ads.YandexAdsManager;
import com.jalvivo.mastertocaboca.ads.yandex.YandexAdsNative;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.nativeads.template.NativeBannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The remote flag "yandex_ads" picks the network behind every banner, ad row and native ad. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class FirebaseRemoteConfigManagerTest {

    @After
    public void dropValuesFile() {
        System.clearProperty("remote.config.file");
    }

    /**
     * Searches depth-first and returns true if the root or any descendant is an instance of the
     * type; a view that is not a ViewGroup checks only itself, because the loop condition fails at
     * once.
     */
    static boolean holds(View root, Class<?> type) {
        if (type.isInstance(root)) {
            return true;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (holds(((ViewGroup) root).getChildAt(i), type)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app with the remote flag set, then checks the menu's banner, the item list's banner and ad row, and the room list's native row. */
    void startWithFlag(boolean yandex, Class<?> banner, Class<?> nativeAd) throws Exception {
        File values = File.createTempFile("remote", ".json");
        values.deleteOnExit();
        // The flag is written as a bare JSON boolean, so true gives {"yandex_ads": true}.
        Files.write(values.toPath(), ("{\"yandex_ads\": " + yandex + "}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", values.getPath());

        Host host = new Host();
        Activity menu = Taps.menu(host);
        assertEquals(yandex, YandexAdsManager.getInstance().isYandexAdsEnabled());
        assertTrue(holds(menu.findViewById(R.id.bannerLayout), banner));

        Taps.tap(menu.findViewById(R.id.rootFrame), "Items");
        host.run(2000);
        Activity items = host.front();
        assertTrue(holds(items.findViewById(R.id.bannerLayout), banner));
        RecyclerView rows = items.findViewById(R.id.rvItems);
        // Position 14 of the item list must be an ad row. findViewHolderForAdapterPosition returns
        // null for a row that is not laid out, so row 14 has to fit on the tall screen set by
        // Config.
        assertEquals(ItemAdapter.VIEW_TYPE_AD, rows.getAdapter().getItemViewType(14));
        assertTrue(holds(rows.findViewHolderForAdapterPosition(14).itemView, banner));

        // Back from the item list returns to the menu, whose view is tapped again to open the Food
        // rooms list with its native row.
        items.onBackPressed();
        Taps.tap(menu.findViewById(R.id.rootFrame), "Food");
        host.run(2000);
        assertTrue(holds(host.front().findViewById(R.id.bannerLayout), banner));
        assertTrue(holds(host.front().findViewById(R.id.rvRooms), nativeAd));
    }

    @Test
    public void remoteFlagPicksYandexOrAdMobForEveryAdPlace() throws Exception {
        startWithFlag(true, BannerAdView.class, NativeBannerView.class);
        // Ends on AdMob, the default, since the flag outlives a test in static state.
        startWithFlag(false, AdView.class, NativeAdView.class);
    }

    @Test
    public void aFailedFetchCallsBackOnce() throws Exception {
        File values = File.createTempFile("remote", ".json");
        values.deleteOnExit();
        // Content that cannot be parsed as JSON makes the fetch fail; idling the main looper runs
        // any posted callback, so the count can be checked to be exactly one.
        Files.write(values.toPath(), "not json".getBytes(StandardCharsets.UTF_8));
        System.setProperty("remote.config.file", values.getPath());
        int[] calls = {0};
        FirebaseRemoteConfigManager.getInstance().fetchConfig(() -> calls[0]++);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls[0]);
    }

    @Test
    public void yandexNativeAdsFillEachTheirOwnContainer() {
        Activity activity = Robolectric.buildActivity(ActivityMenu.class).setup().get();
        FrameLayout first = new FrameLayout(activity);
        FrameLayout second = new FrameLayout(activity);
        YandexAdsNative ads = new YandexAdsNative();
        ads.clean();
        ads.addNativeAdvanceView(first);
        ads.addNativeAdvanceView(second);
        // A null container is passed as well; the test requires only that this throws nothing and
        // that both real containers still hold a NativeBannerView once the looper idles.
        ads.addNativeAdvanceView(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(holds(first, NativeBannerView.class));
        assertTrue(holds(second, NativeBannerView.class));
    }
}
