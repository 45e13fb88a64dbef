/* Stand-in for the Cling UPnP library: a service of a remote device with its control and event URLs. */
package org.teleal.cling.model.meta;

import java.net.URI;

public class RemoteService extends Service {
    private final RemoteDevice device;
    private final URI controlURI;
    private final URI eventSubscriptionURI;

    public RemoteService(RemoteDevice device, String serviceType, String serviceId, URI controlURI, URI eventSubscriptionURI) {
        super(serviceType, serviceId);
        this.device = device;
        this.controlURI = controlURI;
        this.eventSubscriptionURI = eventSubscriptionURI;
    }

    @Override
    public RemoteDevice getDevice() {
        return device;
    }

    public URI getControlURI() {
        return controlURI;
    }

    public URI getEventSubscriptionURI() {
        return eventSubscriptionURI;
    }
}
