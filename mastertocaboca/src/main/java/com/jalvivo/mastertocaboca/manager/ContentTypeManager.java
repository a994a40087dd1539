package com.jalvivo.mastertocaboca.manager;

import com.jalvivo.mastertocaboca.model.ContentId;
import com.jalvivo.mastertocaboca.model.JsonType;

import java.util.Locale;

/**
 * Maps each content section to its JSON index file in storage and to the kind of entries it holds.
 */
public class ContentTypeManager {

    private static final String JSON_EXTENSION = ".json";

    private static ContentTypeManager instance;

    public static ContentTypeManager getInstance() {
        if (instance == null) {
            instance = new ContentTypeManager();
        }
        return instance;
    }

    private ContentTypeManager() {
    }

    /**
     * The section's name in lower case, e.g. BATHROOM gives "bathroom.json".
     */
    public String getJsonFile(ContentId contentId) {
        return contentId.name().toLowerCase(Locale.ROOT) + JSON_EXTENSION;
    }

    /**
     * Only the items section holds items; every other section holds rooms.
     */
    public JsonType getJsonType(ContentId contentId) {
        return contentId == ContentId.ITEMS ? JsonType.ITEM : JsonType.ROOM;
    }

    /**
     * The reverse of JsonUtil.getId: the id "Bathroom" gives "bathroom.json".
     */
    public String getJsonFileById(String id) {
        return id.toLowerCase(Locale.ROOT) + JSON_EXTENSION;
    }
}
