/*
 * Header row model with text only, over an empty JSON object.
 */
package com.jalvivo.mastertocaboca.model;

import org.json.JSONObject;

public class JsonHeader extends JsonAbstract {

    public String text;

    public JsonHeader(String text) {
        super(new JSONObject());
        this.text = text;
    }
}
