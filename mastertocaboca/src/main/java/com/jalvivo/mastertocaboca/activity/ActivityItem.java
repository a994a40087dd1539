/*
 * Shows the detail of one item passed as a SerializableJSONObject under the "JSON_OBJECT" extra.
 * The object is wrapped in a JsonItem whose name fills the title, whose icon is loaded through
 * FirebaseStorageManager, and whose instructions fill an InstructionAdapter list. All view setup,
 * the banner and the subscription observer run only inside the branch that has the item. Without
 * that extra the screen shows an error toast and finishes.
 */
package com.jalvivo.mastertocaboca.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.InstructionAdapter;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractBanner;
import com.jalvivo.mastertocaboca.firebase.FirebaseStorageManager;
import com.jalvivo.mastertocaboca.manager.RemoveAdsManager;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.SerializableJSONObject;
import com.jalvivo.mastertocaboca.ui.StrokeTextView;
import com.jalvivo.mastertocaboca.utils.ToastUtil;
import com.jalvivo.mastertocaboca.viewmodel.SharedPreferenceViewModel;

import java.io.Serializable;

public class ActivityItem extends ActivityParent {

    JsonItem mItem;
    View btnBack;

    StrokeTextView tvTitle;
    AppCompatImageView ivPreview;


    RecyclerView rvItem;
    InstructionAdapter mAdapter;

    AppCompatButton btnDisableAds;

    AbstractBanner mAbstractBanner;

    private SharedPreferenceViewModel sharedPreferenceViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);

        // Colored status bar with dark icons
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getColor(R.color.item_appbar_bg));
        View decorView = window.getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        if (getIntent() != null) {
            // The extra must be a SerializableJSONObject. Any other Serializable makes the cast
            // below throw ClassCastException.
            Serializable object = getIntent().getSerializableExtra("JSON_OBJECT");
            if (object != null) {
                SerializableJSONObject jsonObject = (SerializableJSONObject) object;
                mItem = new JsonItem(jsonObject.getJSONObject());

                btnBack = findViewById(R.id.arrowBg);
                if (btnBack != null) {
                    // The back view only finishes this activity.
                    btnBack.setOnClickListener(view -> finish());
                }

                btnDisableAds = findViewById(R.id.btnDisableAds);
                if (btnDisableAds != null) {
                    btnDisableAds.setOnClickListener(view -> showAdsDialog());
                }
                // GONE, unlike INVISIBLE on the category screens, so the button takes no space
                // when ad removal is active.
                btnDisableAds.setVisibility(RemoveAdsManager.getInstance().isActivated() ? View.GONE : View.VISIBLE);

                tvTitle = findViewById(R.id.tvTitle);
                if (tvTitle != null) {
                    tvTitle.setText(mItem.getName());
                }

                ivPreview = findViewById(R.id.ivItem);
                if (ivPreview != null) {
                    // The icon reference from the item and the target view are passed along with
                    // three false flags.
                    FirebaseStorageManager.getImage(this, mItem.getIcon(), ivPreview, false, false, false);
                }

                rvItem = findViewById(R.id.rvItem);
                if (rvItem != null) {
                    mAdapter = new InstructionAdapter();
                    rvItem.setAdapter(mAdapter);
                    rvItem.setHasFixedSize(false);
                    LinearLayoutManager llm = new LinearLayoutManager (this);
                    rvItem.setLayoutManager(llm);

                    // The instructions are set once here from the parsed item.
                    mAdapter.setItemList(mItem.getInstructions());
                }

                mAbstractBanner = AbstractBanner.getInstance(this);
                mAbstractBanner.onCreate();

                sharedPreferenceViewModel = new ViewModelProvider(this).get(SharedPreferenceViewModel.class);
                // The key defaults to false and only a true value acts. After hiding the banner
                // and the button, the same instructions are handed to the adapter again.
                sharedPreferenceViewModel.getBooleanLiveData("subscription_activated", false).observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean isActivated) {
                        if (isActivated) {
                            mAbstractBanner.hideBanner();
                            btnDisableAds.setVisibility(View.GONE);
                            mAdapter.setItemList(mItem.getInstructions());
                        }
                    }
                });
                // Returning here keeps a successfully loaded item from falling through to the
                // error toast and finish below.
                return;
            }
        }

        // Reached when there is no intent or no "JSON_OBJECT" extra. The application context
        // keeps the toast, which is posted, from being dropped once this screen is finishing.
        ToastUtil.show(getApplicationContext(), R.string.error);
        finish();
    }
}
