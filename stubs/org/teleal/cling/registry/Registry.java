/* Stand-in for the Cling UPnP library: keeps the established remote subscriptions by subscription id. */
package org.teleal.cling.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import org.teleal.cling.model.gena.RemoteGENASubscription;

/**
 * Maps subscription ids to subscriptions; add and get never take the lock, which callers pair
 * themselves.
 */
public class Registry {
    private final ReentrantLock remoteSubscriptionsLock = new ReentrantLock();
    private final Map<String, RemoteGENASubscription> remoteSubscriptions = new ConcurrentHashMap<>();

    public void lockRemoteSubscriptions() {
        remoteSubscriptionsLock.lock();
    }

    public void unlockRemoteSubscriptions() {
        remoteSubscriptionsLock.unlock();
    }

    public void addRemoteSubscription(RemoteGENASubscription subscription) {
        remoteSubscriptions.put(subscription.getSubscriptionId(), subscription);
    }

    public RemoteGENASubscription getRemoteSubscription(String subscriptionId) {
        return remoteSubscriptions.get(subscriptionId);
    }
}
