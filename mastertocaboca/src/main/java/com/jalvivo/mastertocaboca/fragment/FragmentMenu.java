/*
 * Shows the main menu as a two-column grid. onCreateView takes the menu list from MenuViewModel,
 * gives it to a MenuAdapter, and sets up the RecyclerView with a grid layout and a spacing
 * decoration. onResume asks the adapter to rebind every tile each time the fragment comes back to
 * the foreground.
 */
package com.jalvivo.mastertocaboca.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.adapter.MenuAdapter;
import com.jalvivo.mastertocaboca.ui.GridSpacingItemDecoration;
import com.jalvivo.mastertocaboca.viewmodel.MenuViewModel;

public class FragmentMenu extends Fragment {
    private final String TAG = FragmentMenu.class.getSimpleName();
    MenuViewModel menuViewModel;

    MenuAdapter adapterMainMenu;

    public static FragmentMenu getInstance() {
        return new FragmentMenu();
    }

    RecyclerView rvMenu;

    /**
     * The GridLayoutManager and the spacing decoration both use this column count, so changing it
     * here keeps them in step.
     */
    final int SPAN_COUNT = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_menu, container, false);

        // AndroidViewModelFactory gives MenuViewModel the Application, and the provider ties the
        // model to this fragment.
        menuViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(requireActivity().getApplication())).get(MenuViewModel.class);
        adapterMainMenu = new MenuAdapter(requireActivity());
        // The list is set once here rather than observed, so it stays the same for the life of
        // this view.
        adapterMainMenu.setItemList(menuViewModel.getMenu(requireActivity()));

        rvMenu = mainView.findViewById(R.id.rvMenu);
        // If the layout has no rvMenu, the fragment still returns its view, but with no list.
        if (rvMenu != null) {
            rvMenu.setAdapter(adapterMainMenu);
            rvMenu.setHasFixedSize(false);

            GridLayoutManager gridLayoutManager = new GridLayoutManager(requireActivity(), SPAN_COUNT);
            rvMenu.setLayoutManager(gridLayoutManager);

            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.item_spacing);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(SPAN_COUNT, spacingInPixels, true);
            rvMenu.addItemDecoration(decoration);

        }

        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until onCreateView has run; a full rebind refreshes each tile.
        if (adapterMainMenu != null) adapterMainMenu.notifyDataSetChanged();
    }

}
