/* Stand-in for the Cling UPnP library: what DIDL-Lite containers and items share. */
package org.teleal.cling.support.model;

public abstract class DIDLObject {
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
