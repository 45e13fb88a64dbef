/* Stand-in for the Cling UPnP library: builds the local paths under which event callbacks are received. */
package org.teleal.cling.model;

import org.teleal.cling.model.meta.RemoteService;

public class Namespace {
    private final String basePath;

    public Namespace(String basePath) {
        this.basePath = basePath;
    }

    public String getEventCallbackPath(RemoteService service) {
        return basePath + "/dev/" + service.getDevice().getIdentity().getUdn() + "/svc/" + service.getServiceId() + "/event/cb";
    }
}
