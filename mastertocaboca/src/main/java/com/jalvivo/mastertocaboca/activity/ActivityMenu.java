/*
 * Hosts the main menu: one container swaps between the menu fragment and a search fragment driven
 * by the search field, while the top bar opens settings and the remove-ads dialog. The text
 * watcher is the hub: a non-empty query shows the search fragment and turns the search icon into a
 * clear button, and an empty query steps back and restores the icon. A banner is created on start
 * and hidden, with the no-ads button, once the shared preference subscription_activated becomes
 * true. From the second launch on, the remove-ads offer opens automatically unless ads are
 * disabled by config or already removed.
 */
package com.jalvivo.mastertocaboca.activity;

import android.content.Context;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jalvivo.mastertocaboca.App;
import com.jalvivo.mastertocaboca.Config;
import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.dialog.DialogSettings;
import com.jalvivo.mastertocaboca.fragment.FragmentMenu;
import com.jalvivo.mastertocaboca.fragment.FragmentSearch;
import com.jalvivo.mastertocaboca.manager.NetworkManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.manager.SharedPreferencesManager;
import com.jalvivo.mastertocaboca.ui.TiledBackgroundDrawable;
import com.jalvivo.mastertocaboca.utils.FragmentUtil;
import com.jalvivo.mastertocaboca.viewmodel.SharedPreferenceViewModel;

public class ActivityMenu extends ActivityParent {

    AbstractBanner mAbstractBanner;

    View btnSearch;
    View btnSettings, btnSettingsBg;
    View btnNoAds;
    EditText etSearch;

    /**
     * Container id used by both fragment transactions and by the back navigation in the watcher
     * and onBackPressed.
     */
    int rootFrame = R.id.rootFrame;

    /**
     * Fetched once in onCreate and passed to every transaction this activity makes.
     */
    FragmentMenu mFragmentMenu;
    FragmentSearch mFragmentSearch;

    LinearLayout bannerLayout;

    private SharedPreferenceViewModel sharedPreferenceViewModel;

    ImageButton btnRemoveAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_menu);

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getColor(R.color.appbar_bg_blue));
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // Делаем текст темным
        decorView.setSystemUiVisibility(flags);

        ConstraintLayout rootLayout = findViewById(R.id.rootLayout);
        int bgColor = ContextCompat.getColor(this, R.color.bg_blue);
        rootLayout.setBackground(new TiledBackgroundDrawable(this, bgColor));

        // Monitoring starts on the application context; the manager is not kept in a field after
        // onCreate.
        NetworkManager networkManager = new NetworkManager(App.getContext());
        networkManager.startMonitoring();

        mFragmentMenu = FragmentMenu.getInstance();
        mFragmentSearch = FragmentSearch.getInstance();

        showMenuFragment();

        etSearch = findViewById(R.id.etSearch);

        btnSearch = findViewById(R.id.ivSearch);

        if (etSearch != null) {

            etSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Не используется
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Не используется
                }

                // Runs on every edit, so each keystroke repeats the fragment transaction with the
                // latest full text; typing "ab" calls showSearchFragment with "a" and then "ab".
                @Override
                public void afterTextChanged(Editable s) {
                    String query = s.toString();
                    if (!query.isEmpty()) {

                        // Показываем фрагмент поиска и передаем ему текущий запрос

                        showSearchFragment(query);

                        btnSearch.setBackground(AppCompatResources.getDrawable(ActivityMenu.this, R.drawable.ic_cancel_round));

                        // Clearing the text re-enters this watcher with an empty string, which
                        // takes the else branch and restores the search icon.
                        btnSearch.setOnClickListener(view -> etSearch.setText(""));


                    } else {

                        // Reached whenever the field becomes empty, whether the user deleted the
                        // text, tapped the clear button or clearSearch ran.
                        btnSearch.setBackground(AppCompatResources.getDrawable(ActivityMenu.this, R.drawable.ic_search));

                        // Показываем основной интерфейс или другой фрагмент, если запрос пуст
                        // Например, вернуть к предыдущему фрагменту

                        FragmentUtil.onBackFragment(ActivityMenu.this, rootFrame);

                        // Replaces the clear action with a no-op, so tapping the icon on an empty
                        // field does nothing.
                        btnSearch.setOnClickListener(view -> { /*не добавлять действий*/ });
                    }
                }
            });

        }

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action is consumed: the keyboard is hidden using the focused
                // view's window token, and true stops default handling, while other actions fall
                // through.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    View view = getCurrentFocus();
                    if (view != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    return true; // Обрабатываем действие
                }
                return false; // Не обрабатываем
            }
        });

        btnSettings = findViewById(R.id.arrow);

        if (btnSettings != null) {

            // The arrow and its background view both open the same settings dialog under the tag
            // settings, so either one works as a tap target.
            btnSettings.setOnClickListener(view -> DialogSettings.getInstance().onShow(getSupportFragmentManager(), "settings"));

        }

        btnSettingsBg = findViewById(R.id.arrowBg);

        if (btnSettingsBg != null) {

            btnSettingsBg.setOnClickListener(view -> DialogSettings.getInstance().onShow(getSupportFragmentManager(), "settings"));

        }

        btnNoAds = findViewById(R.id.noAds);

        if (btnNoAds != null) {

            btnNoAds.setOnClickListener(view -> showAdsDialog());

        }

        // INVISIBLE rather than GONE keeps the button's space in the layout, so the bar does not
        // shift when ads are removed.
        btnNoAds.setVisibility(RemoveAdsManager.getInstance().isActivated() ? View.INVISIBLE : View.VISIBLE);


        bannerLayout = findViewById(R.id.bannerLayout);

        mAbstractBanner = AbstractBanner.getInstance(this);
        mAbstractBanner.onCreate();

        sharedPreferenceViewModel = new ViewModelProvider(this).get(SharedPreferenceViewModel.class);

        // Starts from false and only a true value acts, so the preference turning back to false
        // does not re-show the banner or the button.
        sharedPreferenceViewModel.getBooleanLiveData("subscription_activated", false).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean value) {

                if (value) {

                    mAbstractBanner.hideBanner();

                    btnNoAds.setVisibility(View.INVISIBLE);

                }

            }
        });

        // The first launch only records already_launched; each later launch opens the remove-ads
        // dialog unless Config disables ads or RemoveAdsManager reports them removed.
        if (!Config.REMOVE_ADS) {

            if (!RemoveAdsManager.getInstance().isActivated()) {

                if (SharedPreferencesManager.getInstance().getBoolean("already_launched", false)) {

                    showAdsDialog();

                } else {

                    SharedPreferencesManager.getInstance().putBoolean("already_launched", true);

                }

            }

        }

    }

    /**
     * Setting empty text also fires the text watcher's empty-query branch before clearFocus takes
     * focus off the field.
     */
    public void clearSearch() {

        if (etSearch != null) {

            etSearch.setText("");

            etSearch.clearFocus();

        }

    }

    void showMenuFragment() {

        FragmentUtil.onTransactionFragment(this, mFragmentMenu, "menu", rootFrame);

    }

    /**
     * The transaction runs before changeQuery, so the query goes to the fragment just placed in
     * rootFrame.
     */
    void showSearchFragment(String query) {

        FragmentUtil.onTransactionFragment(this, mFragmentSearch, "search", rootFrame);

        mFragmentSearch.changeQuery(query);

    }

    /**
     * When FragmentUtil.onBackFragment reports that it stepped back, the search field is cleared;
     * when it reports false, the activity closes.
     */
    @Override
    public void onBackPressed() {

        if(FragmentUtil.onBackFragment(this, rootFrame)){

            // При возврате к предыдущему фрагменту

            clearSearch();

        }else{

            finish();

        }

    }

}
