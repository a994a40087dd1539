/*
 * Menu entry holding a name, an icon resource id and a ContentId. The three-argument constructor
 * leaves isRound false, and the four-argument one sets it.
 */
package com.jalvivo.mastertocaboca.model;

public class ItemMenu {

    public String name;
    public int iconResource;
    public boolean isRound = false;
    public ContentId id;

    public ItemMenu(String name, int iconResource, ContentId id) {
        this.name = name;
        this.id = id;
        this.iconResource = iconResource;
    }
    public ItemMenu(String name, int iconResource, ContentId id, boolean isRound) {
        this.name = name;
        this.id = id;
        this.iconResource = iconResource;
        this.isRound = isRound;
    }
}
