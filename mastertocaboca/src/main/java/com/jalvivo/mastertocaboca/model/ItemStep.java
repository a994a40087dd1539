package com.jalvivo.mastertocaboca.model;

/**
 * Model for one instruction step.
 */

public class ItemStep implements AbstractStep {
    /**
     * Filled by JsonItem.getInstructions from "description" and "image_name". A missing field
     * gives an empty string.
     */
    public String text;
    public String image;
}
