/*
 * Turns parsed JSON arrays into item or room models, first rewriting bare image and description
 * names into paths under a folder named after the source file. The JSON objects are edited in
 * place before each model is built from them, and every object gets an id derived from the file
 * name. Names that already contain "/images/" or "/json/" are left alone, so running the
 * conversion twice does not add the prefix twice.
 */
package com.jalvivo.mastertocaboca.utils;

import com.jalvivo.mastertocaboca.model.JsonItem;
import com.jalvivo.mastertocaboca.model.JsonRoom;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    public static List<JsonItem> jsonArrayToItemList(JSONArray jsonArray, String fileName) {
        List<JsonItem> list = new ArrayList<>();
        // fileName must contain a dot. For "rooms.json", folderPath is "rooms" and root becomes
        // "/rooms"; with no dot, substring throws.
        String folderPath = fileName.substring(0, fileName.indexOf("."));
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    try {
                        final String root = "/" + folderPath;
                        // Every item from the same file gets the same id.
                        jsonObject.put("id", getId(fileName));
                        String icon = jsonObject.optString("icon");
                        if(!icon.isEmpty() && !icon.contains("/images/")) {
                            StringBuilder builder = new StringBuilder(root);
                            builder.append("/images/");
                            // Each comma-separated icon gets the prefix, so "a.png,b.png" becomes
                            // "/rooms/images/a.png,/rooms/images/b.png".
                            builder.append(icon.replace(",", "," + builder.toString()));
                            jsonObject.put("icon", builder.toString());
                        }

                        JSONArray instructionArray = jsonObject.optJSONArray("instruction");
                        if(instructionArray != null) {
                            for (int j = 0; j < instructionArray.length(); j++) {
                                JSONObject instructionObject = instructionArray.optJSONObject(j);
                                String imageName = instructionObject.optString("image_name");
                                if(!imageName.isEmpty() && !imageName.contains("/images/")) {
                                    imageName = root + "/images/" + imageName;
                                }
                                instructionObject.put("image_name", imageName);
                            }
                        }
                    } catch (JSONException e) {
                        // A JSON failure leaves the object partly rewritten, but it is still added
                        // to the list below.
                        e.printStackTrace();
                    }
                    list.add(new JsonItem(jsonObject));
                }
            }
        }

        return list;
    }

    public static List<JsonRoom> jsonArrayToRoomList(JSONArray jsonArray, String fileName) {
        List<JsonRoom> list = new ArrayList<>();
        String folderPath = fileName.substring(0, fileName.indexOf("."));
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                if (jsonObject != null) {
                    try {
                        final String root = "/" + folderPath;
                        jsonObject.put("id", getId(fileName));
                        JSONArray imagesLinks = jsonObject.optJSONArray("images_link");
                        // A room without images_link keeps none and is still added.
                        for (int j = 0; imagesLinks != null && j < imagesLinks.length(); j++) {
                            String imageName = imagesLinks.optString(j);
                            if(!imageName.isEmpty() && !imageName.contains("/images/")) {
                                imagesLinks.put(j,
                                        root + "/images/"
                                                + imageName);
                            }
                        }
                        // When images_link is absent, putting null removes the key, which is
                        // already missing.
                        jsonObject.put("images_link", imagesLinks);

                        // getString throws when desc_link is missing. The catch then keeps the
                        // room with its images already rewritten and its description link
                        // unchanged.
                        String descLink = jsonObject.getString("desc_link");
                        if(!descLink.isEmpty() && !descLink.contains("/json/")) {
                            jsonObject.put("desc_link", root + "/json/" + descLink);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    list.add(new JsonRoom(jsonObject));
                }
            }
        }

        return list;
    }

    public static String getId(String name) {
        // Capitalizes the first letter and drops the extension, so "rooms.json" gives "Rooms". The
        // dot must come after the first character.
        return name.substring(0, 1).toUpperCase() + name.substring(1, name.indexOf("."));
    }
}
