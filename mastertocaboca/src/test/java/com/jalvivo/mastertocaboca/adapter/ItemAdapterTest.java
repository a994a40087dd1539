package com.jalvivo.mastertocaboca.adapter;

import static org.junit.Assert.assertEquals;

import com.jalvivo.mastertocaboca.model.JsonAbstract;
import com.jalvivo.mastertocaboca.model.JsonHeader;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonItemAd;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The rules of the item lists: letter and category headers, and where ad rows go. */
@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest {

    /** Items from "name:category" pairs. */
    static List<JsonItem> items(String... entries) throws Exception {
        List<JsonItem> list = new ArrayList<>();
        for (String entry : entries) {
            String[] parts = entry.split(":");
            list.add(new JsonItem(new JSONObject().put("name", parts[0]).put("category", parts[1])));
        }
        return list;
    }

    /** A header's text ("-" for the blank closer), an item's name, or "ad", joined by spaces. */
    static String describe(List<JsonAbstract> rows) {
        StringBuilder out = new StringBuilder();
        for (JsonAbstract row : rows) {
            String text = row instanceof JsonHeader ? ((JsonHeader) row).text
                    : row instanceof JsonItemAd ? "ad" : ((JsonItem) row).getName();
            out.append(out.length() > 0 ? " " : "").append(text.isEmpty() ? "-" : text.replace(' ', '_'));
        }
        return out.toString();
    }

    @Test
    public void headersGroupByLetterOrCategoryAndAdsGoOnlyBetweenItems() throws Exception {
        ItemAdapter list = new ItemAdapter(null, true, true);
        List<JsonItem> items = items("Axe:Tools", "Bee:Toys", "Ant:Toys", "Apple:Food", "Avocado:Food");

        // Sorted by name under first letters; the fourth item in a row gets an ad before it.
        assertEquals("A Ant Apple Avocado ad Axe - B Bee -", describe(list.makeStandardList(items, false)));
        // Search groups by category, names sorted within; headers do not restart the ad count.
        assertEquals("Food Apple Avocado - Tools Axe - Toys Ant ad Bee -", describe(list.makeStandardList(items, true)));
        // Three items under one letter and one under another: no ad beside a header or at the end.
        assertEquals("A Ant Apple Axe - B Bee -", describe(list.makeStandardList(items("Axe:x", "Bee:x", "Ant:x", "Apple:x"), false)));

        // Without headers (a room's items) the order stays; ads only when the list asks for them.
        assertEquals("Bee Axe Ant Apple", describe(new ItemAdapter(null, false, false).makeStandardList(items("Bee:x", "Axe:x", "Ant:x", "Apple:x"), false)));
        assertEquals("Bee Axe Ant ad Apple", describe(new ItemAdapter(null, false, true).makeStandardList(items("Bee:x", "Axe:x", "Ant:x", "Apple:x"), false)));

        // The badge position counts items only: the rows before a position less headers and ads.
        list.setItemList(items);
        assertEquals(4, list.getNonContentItemsCount(8));
    }
}
