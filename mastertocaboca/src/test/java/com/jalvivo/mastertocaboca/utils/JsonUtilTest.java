/*
 * Checks that JsonUtil turns JSON arrays of items and rooms into model objects whose id comes from
 * the file name ("items.json" gives "Items", "bathroom.json" gives "Bathroom"). The tests also
 * check that bare image and description names gain the matching folder prefix exactly once, while
 * already-prefixed paths and empty values are kept. Robolectric runs the tests so that the
 * org.json classes behave as on a device.
 */
package com.jalvivo.mastertocaboca.utils;

import static org.junit.Assert.assertEquals;

import com.jalvivo.mastertocaboca.model.ItemStep;
import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonRoom;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

    @Test
    public void itemIconsAndStepImagesGetTheFileFolderOnce() throws Exception {
        JSONArray items = new JSONArray("[{\"name\":\"Lamp\",\"icon\":\"a.png,b.png\",\"instruction\":["
                + "{\"image_name\":\"s1.png\"},{\"image_name\":\"/items/images/s2.png\"},{\"image_name\":\"\"}]}]");
        // The first result is thrown away on purpose. Converting the same array a second time must
        // still prefix each path once, so the conversion must not leave prefixed paths in the
        // input where a later pass would prefix them again.
        JsonUtil.jsonArrayToItemList(items, "items.json");
        JsonItem lamp = JsonUtil.jsonArrayToItemList(items, "items.json").get(0);

        assertEquals("Items", lamp.getId());
        // The icon field is split on commas and each part is prefixed on its own: "a.png,b.png"
        // becomes "/items/images/a.png,/items/images/b.png".
        assertEquals("/items/images/a.png,/items/images/b.png", lamp.getIcon());
        List<String> steps = new ArrayList<>();
        for (ItemStep step : lamp.getInstructions()) {
            steps.add(step.image);
        }
        // "s2.png" already carries the folder and is kept as it is, and the empty image name stays
        // "" instead of turning into the bare folder.
        assertEquals(Arrays.asList("/items/images/s1.png", "/items/images/s2.png", ""), steps);
    }

    @Test
    public void roomImagesAndDescriptionGetTheCategoryFolderAndARoomWithoutDescriptionStays() throws Exception {
        JSONArray rooms = new JSONArray("[{\"name\":\"Sunny\",\"desc_link\":\"sunny.json\",\"images_link\":[\"s1.png\",\"/bathroom/images/s2.png\"]},"
                + "{\"name\":\"Bare\",\"images_link\":[\"b.png\"]},{\"name\":\"Unseen\",\"desc_link\":\"unseen.json\"}]");
        List<JsonRoom> list = JsonUtil.jsonArrayToRoomList(rooms, "bathroom.json");

        assertEquals("Bathroom", list.get(0).getId());
        assertEquals(Arrays.asList("/bathroom/images/s1.png", "/bathroom/images/s2.png"), list.get(0).getImageLinks());
        assertEquals("/bathroom/json/sunny.json", list.get(0).getDescLink());
        assertEquals(Arrays.asList("/bathroom/images/b.png"), list.get(1).getImageLinks());
        // A missing desc_link gives "" rather than "/bathroom/json/".
        assertEquals("", list.get(1).getDescLink());
        // A room without images_link stays too, with no images.
        assertEquals(Arrays.asList(), list.get(2).getImageLinks());
        assertEquals("/bathroom/json/unseen.json", list.get(2).getDescLink());
    }
}
