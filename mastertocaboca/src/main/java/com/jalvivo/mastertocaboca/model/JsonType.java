/*
 * Two kinds of content: items and rooms.
 */
package com.jalvivo.mastertocaboca.model;

public enum JsonType {
    ITEM,
    ROOM
}
