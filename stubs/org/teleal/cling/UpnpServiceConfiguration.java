/* Stand-in for the Cling UPnP library: the namespace of local callback paths and the executor that runs registry listeners. */
package org.teleal.cling;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.teleal.cling.model.Namespace;

public class UpnpServiceConfiguration {
    private final Namespace namespace = new Namespace("/upnp");
    private final ExecutorService registryListenerExecutor = Executors.newSingleThreadExecutor();

    public Namespace getNamespace() {
        return namespace;
    }

    public ExecutorService getRegistryListenerExecutor() {
        return registryListenerExecutor;
    }
}
