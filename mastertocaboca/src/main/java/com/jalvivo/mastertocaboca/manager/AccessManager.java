/*
 * Keeps bought items as a JSON array string in shared preferences under ITEMS_PREF. onItemsBought
 * appends the item's JSON object to that array. isItemBought scans the array for an entry whose
 * name plus id matches the item's.
 */
package com.jalvivo.mastertocaboca.manager;

import com.jalvivo.mastertocaboca.model.JsonItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccessManager {

    private static AccessManager instance;

    public static final String ITEMS_PREF = "items_pref";

    public static AccessManager getInstance() {
        if (instance == null) {
            instance = new AccessManager();
        }
        return instance;
    }

    public boolean isItemBought(JsonItem item) {
        boolean isBought = false;
        JSONObject json = item.getJsonObject();
        String bought = SharedPreferencesManager.getInstance().getString(ITEMS_PREF, "");
        if (!bought.equals("[]") && !bought.equals("")) {
            // at least is not equal to ""
            try {
                JSONArray list = new JSONArray(bought);
               for (int i = 0; i < list.length(); i++) {
                   JSONObject obj = list.getJSONObject(i);
                   // The keys join name and id with no separator and are compared ignoring case:
                   // name "Hat" with id "7" gives "Hat7", which matches a stored "hat7". A missing
                   // name or id throws JSONException, which ends the scan with the result found so
                   // far.
                   String itemName = json.getString("name") + json.getString("id");
                   String boughtName = obj.getString("name") + obj.getString("id");
                   if (!itemName.isEmpty() && !boughtName.isEmpty() && itemName.equalsIgnoreCase(boughtName)) {
                       isBought = true;
                   }
               }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return isBought;
    }

    public boolean onItemsBought(JsonItem item){
        JSONArray list = null;
        boolean bought = false;
        try {
            // The "[]" default makes the first purchase start a fresh array. Unparsable stored
            // text leaves list null, so nothing is saved and false is returned. Buying the same
            // item twice stores two entries.
            list = new JSONArray(SharedPreferencesManager.getInstance().getString(ITEMS_PREF, "[]"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (list != null) {
            list.put(item.getJsonObject());
            SharedPreferencesManager.getInstance().putString(ITEMS_PREF, list.toString());
            bought = true;
        }
        return bought;
    }
}
