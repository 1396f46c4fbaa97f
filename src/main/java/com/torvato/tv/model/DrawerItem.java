/*
 * Holds an item's display name, its integer id and a services string, all set through the
 * constructor.
 */
package com.torvato.tv.model;

public class DrawerItem {

    public int ItemId;
    public String ItemMName;
    public String ItemServices;

    public DrawerItem(String itemName, int ItemId, String services) {
        this.ItemId = ItemId;
        this.ItemMName = itemName;
        this.ItemServices = services;
    }
}
