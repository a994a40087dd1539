/*
 * Lists every content item and filters it by a query the host passes in through changeQuery. Items
 * arrive from GlobalContentViewModel's LiveData, and each new list replaces the adapter's list
 * before the saved query is applied again. Tapping an item shows the host's dialog and loads a
 * rewarded ad. When the ad reports a reward, AccessManager records the item as bought and the list
 * is redrawn; on failure only the dialog is hidden. mQuery is the state shared by changeQuery, the
 * content observer and onHiddenChanged.
 */
package com.jalvivo.mastertocaboca.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.activity.ActivityParent;
import com.jalvivo.mastertocaboca.adapter.GlobalContentAdapter;
import com.jalvivo.mastertocaboca.ads.interfaces.AbstractVideoRewarded;
import com.jalvivo.mastertocaboca.ads.interfaces.RewardedAdCallback;
import com.jalvivo.mastertocaboca.manager.AccessManager;
import com.jalvivo.mastertocaboca.ui.TiledBackgroundDrawable;
import com.jalvivo.mastertocaboca.viewmodel.GlobalContentViewModel;

/**
 * Use the {@link FragmentSearch#getInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentSearch extends Fragment {
    private final String TAG = FragmentSearch.class.getSimpleName();

    private RecyclerView mRecyclerView;
    private GlobalContentViewModel mContentViewModel;
    GlobalContentAdapter mContentAdapter;
    /**
     * Current filter text; when it is empty, the full list is shown. It is kept so it can be
     * applied again whenever new data arrives.
     */
    String mQuery = "";
    AbstractVideoRewarded mAbstractVideoRewarded;
    
    public FragmentSearch() {
        // Required empty public constructor
    }
    
    public static FragmentSearch getInstance() {
        return new FragmentSearch();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_searchh, container, false);
        
        mRecyclerView = mainView.findViewById(R.id.rvSearch);
        ConstraintLayout mainLayout = mainView.findViewById(R.id.rootLayout);
        int backgroundColor = ContextCompat.getColor(requireContext(), R.color.bg_blue);
        // The tiled background is built with bg_blue as its base color.
        mainLayout.setBackground(new TiledBackgroundDrawable(requireContext(), backgroundColor));
        
        mContentViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(GlobalContentViewModel.class);
        
        // One rewarded-ad object is used for every item click in this fragment.
        mAbstractVideoRewarded = AbstractVideoRewarded.getInstance();
        // Initialize Adapter
        mContentAdapter = new GlobalContentAdapter(item -> {
            // Handle item click here
            if (getActivity() instanceof ActivityParent) {
                ((ActivityParent) getActivity()).showDialog();
            }
            
            mAbstractVideoRewarded.loadStandardAd(requireActivity(), new RewardedAdCallback() {
                @Override
                public void onCallback() {
                    // Access is recorded before the refresh, so each rebound row reads the new
                    // bought state.
                    AccessManager.getInstance().onItemsBought(item);
                    if (getActivity() instanceof ActivityParent) {
                        ((ActivityParent) getActivity()).hideDialog();
                    }
                    // The position of the bought item is not kept, so every row is rebound.
                    mContentAdapter.notifyDataSetChanged();
                }
                
                @Override
                public void onFailure() {
                    if (getActivity() instanceof ActivityParent) {
                        ((ActivityParent) getActivity()).hideDialog();
                    }
                }
            });
        });
        
        if (mRecyclerView != null) {
            mRecyclerView.setAdapter(mContentAdapter);
            mRecyclerView.setHasFixedSize(false);
            
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
            mRecyclerView.setLayoutManager(linearLayoutManager);
        }

        // Observed for the life of this view, so a recreated view does not add another observer.
        mContentViewModel.getContent().observe(getViewLifecycleOwner(), content -> {
            // Update the adapter data here
            mContentAdapter.setItemList(content);
            
            // Filter the query with the preserved mQuery value
            if (mQuery != null && !mQuery.isEmpty()) {
                // setItemList runs first and resets the list, then the filter narrows it; with an
                // empty or null query the whole list stays.
                mContentAdapter.filterQuery(mQuery);
            }
        });
        
        
        return mainView;
    }
    
    private Button btnClose;
    
    /**
     * Method to receive data from the parent and update query results
     *
     * @param query
     */
    public void changeQuery(String query) {
        // Process the query
        mQuery = query;
        // Update the adapter with the filtered results
        if (mContentAdapter != null) {
            // mQuery is stored above even when the adapter is still null, so the content observer
            // can apply it once data arrives.
            mContentAdapter.filterQuery(query);
        }
        if (btnClose != null) btnClose.setText(mQuery + " x");
    }
    
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Filters again with the latest mQuery each time the fragment becomes visible.
        if (!hidden) mContentAdapter.filterQuery(mQuery);
        if (btnClose != null) btnClose.setText(mQuery + " x");
    }
}
