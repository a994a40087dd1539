/*
 * Lists the rooms of one category. On tablets it uses a two-column grid whose span sizes come from
 * AdSpanSizeLookup, and on other devices a plain vertical list. The JSON file name from the intent
 * picks the data for JsonViewModel, whose room LiveData fills RoomAdapter. On every scroll,
 * BadgeManager receives how many room rows, ad rows left out, the user has reached. The search box
 * filters the adapter as the user types, and a subscription preference hides the banner and the
 * no-ads button once it turns true.
 */
package com.jalvivo.mastertocaboca.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.RoomAdapter;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.manager.BadgeManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.ui.AdSpanSizeLookup;
import com.jalvivo.mastertocaboca.ui.TiledBackgroundDrawable;
import com.jalvivo.mastertocaboca.viewmodel.JsonViewModel;
import com.jalvivo.mastertocaboca.viewmodel.SharedPreferenceViewModel;

public class ActivityCategoryRoom extends ActivityParent {

    public static final String CATEGORY_JSON = "CATEGORY_JSON";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";
    /**
     * A single constant feeds the grid, the span lookup and the adapter, so all three agree on the
     * column count.
     */
    final int TABLET_SPAN_COUNT = 2;

    String itemFile;
    String categoryName;

    JsonViewModel mViewModel;

    RecyclerView mRecyclerView;
    RoomAdapter mAdapter;
    AppCompatTextView tvCategory;
    View ivArrow;
    View ivArrowBg;
    View btnNoAds;
    private View ivSearch;
    EditText etSearch;

    private AppCompatImageView ivLoading;


    AbstractBanner mAbstractBanner;

    private SharedPreferenceViewModel sharedPreferenceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_room);

        // Colored status bar with dark icons
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getColor(R.color.appbar_bg_blue));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // ivSearch is looked up before the search watcher is added, because that watcher changes
        // its icon and click listener.
        ivSearch = findViewById(R.id.ivSearch);

        ivLoading = findViewById(R.id.ivLoading);
        // The indicator stays up until the room list reaches its observer.
        showLoading(ivLoading);

        mRecyclerView = findViewById(R.id.rvRooms);
        tvCategory = findViewById(R.id.tvTitle);

        ConstraintLayout mLayout = findViewById(R.id.rootLayout);
        int patternColor = ContextCompat.getColor(this, R.color.bg_blue);
        mLayout.setBackground(new TiledBackgroundDrawable(this, patternColor));

        ivArrow = findViewById(R.id.arrow);
        ivArrowBg = findViewById(R.id.arrowBg);

        if (ivArrowBg != null) {
            ivArrowBg.setOnClickListener(view -> onBackPressed());
        }

        if (ivArrow != null) {
            ivArrow.setOnClickListener(view -> onBackPressed());
        }

        btnNoAds = findViewById(R.id.noAds);
        if (btnNoAds != null) {
            btnNoAds.setOnClickListener(view -> showAdsDialog());
        }
        // Reflects ad removal as it is at creation. The subscription observer below handles later
        // activation. INVISIBLE keeps the button's space.
        btnNoAds.setVisibility(RemoveAdsManager.getInstance().isActivated() ? View.INVISIBLE : View.VISIBLE);

        // The category name is read only when the JSON extra is present, so without that extra the
        // title is left as the layout set it and categoryName stays null.
        if (getIntent() != null && getIntent().getStringExtra(CATEGORY_JSON) != null) {
            itemFile = getIntent().getStringExtra(CATEGORY_JSON);
            categoryName = getIntent().getStringExtra(CATEGORY_NAME);
            if (tvCategory != null) {
                tvCategory.setText(categoryName);
            }
        }

        // A null itemFile still reaches the factory when the extra is missing. The provider reuses
        // the same view model across configuration changes.
        mViewModel = new ViewModelProvider(this, new JsonViewModel.JsonViewModelFactory(getApplication(), itemFile)).get(JsonViewModel.class);

        mAdapter = new RoomAdapter();

        RecyclerView.LayoutManager layoutManager = null;
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setHasFixedSize(false);

            // The isTablet resource boolean chooses the layout. Only the grid branch installs the
            // span lookup and tells the adapter the span count.
            if (getResources().getBoolean(R.bool.isTablet)) {
                GridLayoutManager gridLayout = new GridLayoutManager(this, TABLET_SPAN_COUNT);
                layoutManager = gridLayout;
                gridLayout.setSpanSizeLookup(new AdSpanSizeLookup(mAdapter, TABLET_SPAN_COUNT));
                mAdapter.setSpanCount(TABLET_SPAN_COUNT);
            } else {
                layoutManager = new LinearLayoutManager(this);
            }
            mRecyclerView.setLayoutManager(layoutManager);
            // The anonymous listener needs an effectively final variable, and layoutManager is
            // assigned twice, so it is copied.
            RecyclerView.LayoutManager finalLayoutManager = layoutManager;
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    // Stays 0 if neither manager type matches, so the loop below checks only
                    // position 0.
                    int itemPosition = 0;
                    if (finalLayoutManager instanceof LinearLayoutManager) {
                        itemPosition = ((LinearLayoutManager) finalLayoutManager).findLastVisibleItemPosition();
                    } else if (finalLayoutManager instanceof GridLayoutManager) {
                        itemPosition = ((GridLayoutManager) finalLayoutManager).findLastVisibleItemPosition();
                    }
                    // The saved value is the count of room rows up to the last visible one, ad
                    // rows left out. For example, last visible 5 with 1 ad row before it saves 5,
                    // and NO_POSITION (-1) saves 0.
                    int rooms = 0;
                    for (int i = 0; i <= itemPosition; i++) {
                        if (!mAdapter.isAdPosition(i)) rooms++;
                    }
                    // No allShown check exists here, so each scroll event overwrites the saved
                    // count.
                    BadgeManager.getInstance().saveLastPositionFor(categoryName, rooms);
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        // Each delivery replaces the adapter's list and hides the loader.
        mViewModel.getListRoomsLiveData().observe(this, jsonRooms -> {
            mAdapter.setItemList(jsonRooms);
            hideLoading(ivLoading);
        });

        etSearch = findViewById(R.id.etSearch);
        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The filter runs on every keystroke with the full current text.
                    mAdapter.filterQuery(editable.toString());
                    // An empty query restores the search icon with a no-op click. A non-empty
                    // query shows the cancel icon, whose click clears the text and re-enters this
                    // method with an empty query.
                    if (editable.toString().isEmpty()) {
                        ivSearch.setBackground(AppCompatResources.getDrawable(ActivityCategoryRoom.this,
                                R.drawable.ic_search));
                        ivSearch.setOnClickListener(v -> {});
                    } else {
                        ivSearch.setBackground(AppCompatResources.getDrawable(ActivityCategoryRoom.this,
                                R.drawable.ic_cancel_round));
                        ivSearch.setOnClickListener(v -> {
                            etSearch.setText("");
                        });
                    }
                }
            });
        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                // Done hides the keyboard for the focused view and consumes the action. Other
                // actions return false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View currentFocus = getCurrentFocus();
                    if (currentFocus != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });

        mAbstractBanner = AbstractBanner.getInstance(this);
        mAbstractBanner.onCreate();

        sharedPreferenceViewModel = new ViewModelProvider(this).get(SharedPreferenceViewModel.class);
        // The key defaults to false, and a false value leaves the screen unchanged. A true value
        // hides the banner and the button and then rebinds all rows.
        sharedPreferenceViewModel.getBooleanLiveData("subscription_activated", false).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isActivated) {
                if (isActivated) {
                    mAbstractBanner.hideBanner();
                    btnNoAds.setVisibility(View.INVISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
