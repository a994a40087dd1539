/*
 * Ad placeholder model backed by an empty JSON object.
 */
package com.jalvivo.mastertocaboca.model;

import org.json.JSONObject;

public class JsonItemAd extends JsonAbstract {
    public JsonItemAd() {
        super(new JSONObject());
    }
}
