/*
 * Six content sections used by ItemMenu entries as their identifier.
 */
package com.jalvivo.mastertocaboca.model;

public enum ContentId {
    BATHROOM,
    FOOD,
    ITEMS,
    KITCHEN,
    OTHER,
    ROOMS
}
