/*
 * Shows one room passed in the launching intent as a serialized JSON object: its title, an image
 * pager with a tab indicator, a description fetched through FirebaseStorageManager, related rooms
 * in a two-column grid and the room's item list. onCreate builds everything in one pass, and the
 * room must be parsed first because each later step reads its name, id, description link, item
 * names or image links. Lists are filled by LiveData observers on view models, while ad state
 * comes from singleton managers. Tapping an item plays a rewarded video and, on reward, records
 * the item as bought.
 */
package com.jalvivo.mastertocaboca.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.ItemAdapter;
import com.jalvivo.mastertocaboca.adapter.RelatedRoomAdapter;
import com.jalvivo.mastertocaboca.adapter.ViewPagerAdapter;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractInterstitial;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractVideoRewarded;
import com.jalvivo.mastertocaboca.ads.interfaces.RewardedAdCallback;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.manager.AccessManager;
import com.jalvivo.mastertocaboca.manager.ContentTypeManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonRoom;
import com.jalvivo.mastertocaboca.model.SerializableJSONObject;
import com.jalvivo.mastertocaboca.ui.AdSpanSizeLookup;
import com.jalvivo.mastertocaboca.viewmodel.JsonViewModel;
import com.jalvivo.mastertocaboca.viewmodel.RoomItemsViewModel;
import com.jalvivo.mastertocaboca.viewmodel.SharedPreferenceViewModel;
import com.google.android.material.tabs.TabLayout;

import java.io.Serializable;

public class ActivityRoom extends ActivityParent {

    private static final String TAG = ActivityRoom.class.getSimpleName();
    private static final int LAYOUT = R.layout.activity_room;

    /**
     * Room being shown; stays null when the intent carries no JSON_OBJECT extra.
     */
    private JsonRoom mItem;
    private RecyclerView rvRelated;
    private RelatedRoomAdapter mRelatedAdapter;
    ItemAdapter mItemAdapter;
    private AppCompatTextView mTextViewDescription;
    View ivArrow;
    View ivArrowBg;
    AbstractBanner mAbstractBanner;
    AbstractVideoRewarded mAbstractVideoRewarded;
    AppCompatButton btnDisableAds;
    RecyclerView rvItems;
    RoomItemsViewModel mItemViewModel;
    private SharedPreferenceViewModel sharedPreferenceViewModel;
    JsonViewModel mRelatedViewModel;
    /**
     * Column count shared by the grid manager, the span lookup and the related adapter; the three
     * must agree, so change it only here.
     */
    final int SPAN_COUNT = 2;
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(LAYOUT);


        // The window draws its own status bar background in the app bar color instead of a
        // translucent one, so the bar matches the screen header.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getColor(R.color.item_appbar_bg));

        //make status bar icons dark
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // The extra is expected to be a SerializableJSONObject; its wrapped JSONObject is parsed
        // into the JsonRoom that every later step reads.
        if (getIntent() != null) {
            Serializable s = getIntent().getSerializableExtra("JSON_OBJECT");
            if (s != null) {
                SerializableJSONObject sjo = (SerializableJSONObject) s;
                mItem = new JsonRoom(sjo.getJSONObject());
            }
        }

        AppCompatTextView title = findViewById(R.id.tvTitle);
        if (title != null) {
            title.setText(mItem.getName());
        }

        ivArrow = findViewById(R.id.arrow);
        ivArrowBg = findViewById(R.id.arrowBg);
        if (ivArrowBg != null) ivArrowBg.setOnClickListener(v -> onBackPressed());
        if (ivArrow != null) ivArrow.setOnClickListener(v -> onBackPressed());

        btnDisableAds = findViewById(R.id.btnDisableAds);
        if (btnDisableAds != null) btnDisableAds.setOnClickListener(v -> showAdsDialog());
        // Initial visibility comes from RemoveAdsManager; the subscription observer below can
        // later hide the button but never shows it again.
        btnDisableAds.setVisibility(RemoveAdsManager.getInstance().isActivated() ? View.GONE : View.VISIBLE);

        // The adapter is created outside the null check so the related-rooms observer below always
        // has a target, even when the grid view is missing.
        mRelatedAdapter = new RelatedRoomAdapter();
        rvRelated = findViewById(R.id.rvRelated);
        if (rvRelated != null) {

            GridLayoutManager manager = new GridLayoutManager(this, SPAN_COUNT);
            manager.setSpanSizeLookup(new AdSpanSizeLookup(mRelatedAdapter, SPAN_COUNT));
            mRelatedAdapter.setSpanCount(SPAN_COUNT);

            rvRelated.setLayoutManager(manager);
            rvRelated.setAdapter(mRelatedAdapter);
            rvRelated.setHasFixedSize(false);
        }

        // The factory receives the JSON file that ContentTypeManager maps to this room's id, so
        // the related list depends on which room was opened.
        mRelatedViewModel = new ViewModelProvider(this,
                                new JsonViewModel.JsonViewModelFactory(getApplication(),
                                ContentTypeManager.getInstance().getJsonFileById(mItem.getId())))
                                .get(JsonViewModel.class);
        mRelatedViewModel.getListRoomsLiveData().observe(this, list-> mRelatedAdapter.setItemList(list));


        mTextViewDescription = findViewById(R.id.tvDescr);
        // The text view is looked up first because the callback writes into it whenever the
        // description text arrives.
        FirebaseStorageManager.requestDataDescription((data) -> mTextViewDescription.setText(data), mItem.getDescLink());

        mAbstractVideoRewarded = AbstractVideoRewarded.getInstance();
        // A tap on an item shows a progress dialog and loads a rewarded video; on reward the item
        // is marked bought through AccessManager and all rows are rebound so they reflect the new
        // access, and on failure only the dialog is closed.
        mItemAdapter = new ItemAdapter((item) -> {
            showDialog();
            mAbstractVideoRewarded.loadStandardAd(this, new RewardedAdCallback() {
                @Override
                public void onCallback() {
                    AccessManager.getInstance().onItemsBought(item);
                    hideDialog();
                    mItemAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    hideDialog();
                }
            });
        }, false, false);
        rvItems = findViewById(R.id.rvRoomItems);
        if (rvItems != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this);
            rvItems.setLayoutManager(manager);
            rvItems.setAdapter(mItemAdapter);
            rvItems.setHasFixedSize(false);

            mItemViewModel = new ViewModelProvider(this,
                    new RoomItemsViewModel.RoomItemsViewModelFactory(getApplication()))
                    .get(RoomItemsViewModel.class);
            // Items are requested by the room's item names; this observer is only attached when
            // the item list view exists.
            mItemViewModel.getListItemsLiveData(mItem.getItemNames()).observe(this, list -> mItemAdapter.setItemList(list));
        }

        mViewPager = findViewById(R.id.ivRoom);
        // The pager is filled for the current screen orientation.
        setImageView(getResources().getConfiguration().orientation);

        mAbstractBanner = AbstractBanner.getInstance(this);
        mAbstractBanner.onCreate();

        sharedPreferenceViewModel = new ViewModelProvider(this).get(SharedPreferenceViewModel.class);
        // Only a true value acts: it hides the banner and the button and strips ads from the
        // related grid; a false value changes nothing.
        sharedPreferenceViewModel.getBooleanLiveData("subscription_activated", false).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isActivated) {
                if(isActivated) {
                    mAbstractBanner.hideBanner();
                    btnDisableAds.setVisibility(View.GONE);
                    mRelatedAdapter.removeAds();
                }
            }
        });

        // The interstitial is requested last, after the whole screen has been built.
        AbstractInterstitial.getInstance().onShowAd(this);
    }

    /**
     * Builds a fresh pager adapter from the room's image links for the given orientation and links
     * the tab layout to the pager as a page indicator; nothing happens if the pager, the room or
     * its image list is missing.
     */
    public void setImageView(int orientation){
        if(mViewPager != null && mItem != null && mItem.getImageLinks() != null) {
            ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(mItem.getImageLinks());
            viewPagerAdapter.setOrientation(orientation);
            viewPagerAdapter.setViewPager(mViewPager);

            TabLayout tabLayout = findViewById(R.id.tab_layout);
            // Passing true makes the tabs rebuild when the pager's adapter changes.
            tabLayout.setupWithViewPager(mViewPager, true);
        }
    }

    private void setAdsUnlockButton() {

    }
}
