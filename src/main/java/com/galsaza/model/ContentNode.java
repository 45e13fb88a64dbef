/*
 * Wraps one browse result as either a container or an item, together with the service it came
 * from; the reference that does not apply stays null.
 */
package com.galsaza.model;

import org.teleal.cling.model.meta.Service;
import org.teleal.cling.support.model.container.Container;
import org.teleal.cling.support.model.item.Item;

/**
 * One entry of a media-server browse: a container or an item, with the service it came from.
 */
public class ContentNode {
    private final Container container;
    private final Item item;
    private final Service service;
    private final Boolean isItem;

    /**
     * Here the caller chooses isItem, while the item constructor always sets it to true.
     */
    public ContentNode(Container container, Service service, Boolean isItem) {
        this.container = container;
        this.item = null;
        this.service = service;
        this.isItem = isItem;
    }

    public ContentNode(Item item, Service service) {
        this.container = null;
        this.item = item;
        this.service = service;
        this.isItem = true;
    }

    public Container getContainer() {
        return container;
    }

    public Item getItem() {
        return item;
    }
}
