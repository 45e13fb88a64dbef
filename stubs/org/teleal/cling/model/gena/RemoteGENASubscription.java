/* Stand-in for the Cling UPnP library: an event subscription to a remote service, with failed/established hooks. */
package org.teleal.cling.model.gena;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.teleal.cling.model.Namespace;
import org.teleal.cling.model.NetworkAddress;
import org.teleal.cling.model.message.UpnpResponse;
import org.teleal.cling.model.meta.RemoteService;

/**
 * Only established and failed are left to subclasses, whereas Cling's class also has abstract
 * hooks for ended subscriptions, received events and missed events.
 */
public abstract class RemoteGENASubscription {
    private final RemoteService service;
    private final int requestedDurationSeconds;
    private String subscriptionId;
    private Integer actualDurationSeconds;

    protected RemoteGENASubscription(RemoteService service, int requestedDurationSeconds) {
        this.service = service;
        this.requestedDurationSeconds = requestedDurationSeconds;
    }

    public RemoteService getService() {
        return service;
    }

    public int getRequestedDurationSeconds() {
        return requestedDurationSeconds;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public Integer getActualDurationSeconds() {
        return actualDurationSeconds;
    }

    public void setActualSubscriptionDurationSeconds(Integer actualDurationSeconds) {
        this.actualDurationSeconds = actualDurationSeconds;
    }

    /** One callback URL per active stream server, at the namespace's event path of this service. */
    public List<URL> getEventCallbackURLs(List<NetworkAddress> activeStreamServers, Namespace namespace) {
        List<URL> urls = new ArrayList<>();
        for (NetworkAddress address : activeStreamServers) {
            try {
                urls.add(new URL("http", address.getAddress().getHostAddress(), address.getPort(), namespace.getEventCallbackPath(service)));
            } catch (MalformedURLException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return urls;
    }

    public synchronized void establish() {
        established();
    }

    public synchronized void fail(UpnpResponse responseStatus) {
        failed(responseStatus);
    }

    protected abstract void established();

    protected abstract void failed(UpnpResponse responseStatus);
}
