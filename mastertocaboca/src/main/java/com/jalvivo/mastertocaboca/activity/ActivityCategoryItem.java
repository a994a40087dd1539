/*
 * Shows one category's items in a list with tabs and a search box. The JSON file name and category
 * name come from intent extras, and the file name picks the data for JsonViewModel. Its item
 * LiveData fills ItemAdapter and its category LiveData fills TabManager, which shares that
 * adapter. Clicking an item in the adapter runs a rewarded ad, and the item is recorded as bought
 * only when the reward callback fires. While BadgeManager still reports unseen items, scrolling
 * saves how far the user got. A subscription preference hides the banner and the no-ads button
 * once it turns true.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.ItemAdapter;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractVideoRewarded;
import com.jalvivo.mastertocaboca.ads.interfaces.RewardedAdCallback;
import com.jalvivo.mastertocaboca.manager.AccessManager;
import com.jalvivo.mastertocaboca.manager.BadgeManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.manager.TabManager;
import com.jalvivo.mastertocaboca.ui.TiledBackgroundDrawable;
import com.jalvivo.mastertocaboca.viewmodel.JsonViewModel;
import com.jalvivo.mastertocaboca.viewmodel.SharedPreferenceViewModel;

public class ActivityCategoryItem extends ActivityParent {

    /**
     * Intent extra keys. ActivityCategoryRoom declares the same strings, so a caller may use
     * either class's constants.
     */
    public static final String CATEGORY_JSON = "CATEGORY_JSON";
    public static final String CATEGORY_NAME = "CATEGORY_NAME";

    /**
     * JSON file name handed to the JsonViewModel factory. It stays null when the extra is absent.
     */
    String itemFile;
    String categoryName;

    JsonViewModel mViewModel;

    RecyclerView mRecyclerView;
    ItemAdapter mAdapter;
    RecyclerView mTabs;
    TabManager tabManager;

    View ivArrow;
    View ivArrowBg;
    View btnNoAds;
    View ivSearch;

    Button btnCloseSearch;
    EditText etSearch;
    AppCompatImageView ivLoading;

    AbstractBanner mAbstractBanner;
    AbstractVideoRewarded mAbstractVideoRewarded;

    private SharedPreferenceViewModel sharedPreferenceViewModel;

    /**
     * Written by the BadgeManager count observer. It starts false, so scroll positions are saved
     * until a count arrives, and saving stops once the count reaches zero or below.
     */
    boolean allShown = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_item);

        // Colored status bar with dark icons
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A custom status bar color is drawn only when the window draws system bar backgrounds and
        // is not translucent, so both flags are set before the color.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getColor(R.color.appbar_bg_blue));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        ivLoading = findViewById(R.id.ivLoading);
        // The indicator stays up until the first item list reaches the observer further down.
        showLoading(ivLoading);

        mRecyclerView = findViewById(R.id.rvItems);
        mTabs = findViewById(R.id.tabs);

        btnCloseSearch = findViewById(R.id.btnCloseSearch);
        if (btnCloseSearch != null) {
            btnCloseSearch.setOnClickListener(view -> {
                // Clearing the text fires afterTextChanged with an empty query, which resets the
                // filter and the search icon.
                etSearch.setText("");
                etSearch.clearFocus();
            });
        }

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
        // Set from the state at creation. Later activation reaches this button only through the
        // subscription observer at the end of onCreate. INVISIBLE keeps the button's layout space.
        btnNoAds.setVisibility(RemoveAdsManager.getInstance().isActivated() ? View.INVISIBLE : View.VISIBLE);

        mAbstractVideoRewarded = AbstractVideoRewarded.getInstance();

        // The adapter calls this lambda with a clicked item. The dialog stays up while the
        // rewarded ad loads, and AccessManager learns of the purchase only in onCallback. The last
        // constructor flag is false once ad removal is active.
        mAdapter = new ItemAdapter(item -> {
            showDialog();
            mAbstractVideoRewarded.loadStandardAd(ActivityCategoryItem.this, new RewardedAdCallback() {
                @Override
                public void onCallback() {
                    AccessManager.getInstance().onItemsBought(item);
                    hideDialog();
                    // Rebinds every row so the bought item's new state is drawn.
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure() {
                    // On failure only the dialog is closed, and the item is not recorded.
                    hideDialog();
                }
            });
        }, true, !RemoveAdsManager.getInstance().isActivated());

        ivSearch = findViewById(R.id.ivSearch);

        // The tab manager gets the same adapter instance that the RecyclerView shows, so both act
        // on one list.
        tabManager = new TabManager(mTabs, mAdapter);


        ConstraintLayout mLayout = findViewById(R.id.rootLayout);
        int patternColor = ContextCompat.getColor(this, R.color.bg_blue);
        mLayout.setBackground(new TiledBackgroundDrawable(this, patternColor));

        // The extras are read before BadgeManager and the view model factory use them. A missing
        // extra leaves its field null.
        if (getIntent() != null) {
            if (getIntent().getStringExtra(CATEGORY_JSON) != null) {
                itemFile = getIntent().getStringExtra(CATEGORY_JSON);
            }
            if (getIntent().getStringExtra(CATEGORY_NAME) != null) {
                categoryName = getIntent().getStringExtra(CATEGORY_NAME);
            }
        }

        BadgeManager.getInstance().getCountForCategory(this, categoryName, itemFile)
                .observe(this, c -> {
                    // For example, a count of 3 keeps saving on, while 0 or -1 turns it off.
                    allShown = c <= 0;
                });

        // The factory receives itemFile. ViewModelProvider keeps one JsonViewModel per activity
        // across configuration changes, so the file is only used when that instance is first made.
        mViewModel = new ViewModelProvider(this, new JsonViewModel.JsonViewModelFactory(getApplication(), itemFile)).get(JsonViewModel.class);

        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setHasFixedSize(false);
            LinearLayoutManager llManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(llManager);
            mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (!allShown) {
                        int lastItem = llManager.findLastVisibleItemPosition();
                        int nonContentItems = mAdapter.getNonContentItemsCount(llManager.findLastVisibleItemPosition());
                        // Rows that are not content are removed so the saved value counts items
                        // only. For example, if the last visible position is 7 with 2 non-content
                        // rows, lastItem becomes 5 and 6 is saved, a count of items seen.
                        lastItem = lastItem - nonContentItems;
                        BadgeManager.getInstance().saveLastPositionFor(categoryName, lastItem + 1);
                    }
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        }

        mViewModel.getListItemsLiveData().observe(this, jsonItems -> {
            mAdapter.setItemList(jsonItems);
            // The loader is hidden on every list delivery, not only the first.
            hideLoading(ivLoading);
        });

        mViewModel.getCategoriesItems().observe(this, categories -> tabManager.setCategories(categories));

        etSearch = findViewById(R.id.etSearch);
        if (etSearch != null) {
            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable editable) {
                    // On each change the tab selection is reset to all, the adapter is filtered,
                    // and the tab manager receives the query, in that order.
                    String query = editable.toString();
                    tabManager.selectAll();
                    mAdapter.filterQuery(query);
                    tabManager.updateSearch(query);
                    // An empty query restores the search icon and replaces the clear listener with
                    // a no-op. A non-empty query shows the cancel icon, whose click empties the
                    // text and so comes back here with an empty query.
                    if (query.isEmpty()) {
                        ivSearch.setBackground(AppCompatResources.getDrawable(ActivityCategoryItem.this,
                                R.drawable.ic_search));
                        ivSearch.setOnClickListener(v -> {});
                    } else {
                        ivSearch.setBackground(AppCompatResources.getDrawable(ActivityCategoryItem.this,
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
                // Done hides the keyboard from the focused view's window and consumes the action.
                // Any other action returns false, so the default handling still runs.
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

        // Each activity gets its banner from getInstance(this) and starts it with onCreate.
        mAbstractBanner = AbstractBanner.getInstance(this);
        mAbstractBanner.onCreate();

        sharedPreferenceViewModel = new ViewModelProvider(this).get(SharedPreferenceViewModel.class);
        // The key defaults to false. Only a true value acts, and a false value changes nothing on
        // screen.
        sharedPreferenceViewModel.getBooleanLiveData("subscription_activated", false).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isActivated) {
                if (isActivated) {
                    mAbstractBanner.hideBanner();
                    btnNoAds.setVisibility(View.INVISIBLE);
                    // The adapter was built with the ad flag as it was at creation, and here its
                    // rows are rebound after activation.
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }


}
