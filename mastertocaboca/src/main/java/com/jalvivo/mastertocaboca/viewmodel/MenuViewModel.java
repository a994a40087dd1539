/*
 * Builds the fixed list of main menu entries, each with a localized title, a drawable and the
 * ContentId it stands for. Titles are read through the given Activity, so they follow that
 * activity's resources and locale.
 */
package com.jalvivo.mastertocaboca.viewmodel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.jalvivo.mastertocaboca.R;
import com.jalvivo.mastertocaboca.model.ContentId;
import com.jalvivo.mastertocaboca.model.ItemMenu;

import java.util.ArrayList;

public class MenuViewModel extends AndroidViewModel {
    private static final String TAG = MenuViewModel.class.getSimpleName();

    public MenuViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Returns a new list on every call, in display order: rooms, bathroom, kitchen, food, other,
     * items. Only the items entry passes the extra true argument to ItemMenu.
     */
    public ArrayList<ItemMenu> getMenu(Activity activity) {

        ArrayList<ItemMenu> items = new ArrayList<>();

        items.add(new ItemMenu(activity.getString(R.string.category_rooms), R.drawable.menu_rooms, ContentId.ROOMS));
        items.add(new ItemMenu(activity.getString(R.string.category_bathroom),R.drawable.menu_bathroom, ContentId.BATHROOM));
        items.add(new ItemMenu(activity.getString(R.string.category_kitchen),R.drawable.menu_kitchen, ContentId.KITCHEN));
        items.add(new ItemMenu(activity.getString(R.string.category_food),R.drawable.menu_food, ContentId.FOOD));
        items.add(new ItemMenu(activity.getString(R.string.category_other),R.drawable.menu_other, ContentId.OTHER));
        items.add(new ItemMenu(activity.getString(R.string.category_items),R.drawable.menu_items, ContentId.ITEMS,true));


        return items;
    }



}
