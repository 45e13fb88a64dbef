/* Stand-in for the Cling UPnP library: a UpnpService that starts one event stream server per given local address. */
package org.teleal.cling;

import java.io.IOException;
import java.net.InetAddress;

import org.teleal.cling.registry.Registry;
import org.teleal.cling.transport.Router;

public class UpnpServiceImpl implements UpnpService {
    private final UpnpServiceConfiguration configuration = new UpnpServiceConfiguration();
    private final Router router = new Router();
    private final Registry registry = new Registry();

    public UpnpServiceImpl(InetAddress... streamServerAddresses) throws IOException {
        for (InetAddress address : streamServerAddresses) {
            router.startStreamServer(address);
        }
    }

    @Override
    public UpnpServiceConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public Router getRouter() {
        return router;
    }

    @Override
    public Registry getRegistry() {
        return registry;
    }

    /**
     * Stops only the router and listener executor, whereas Cling's shutdown also shuts down the
     * registry and the whole configuration.
     */
    public void shutdown() {
        router.shutdown();
        configuration.getRegistryListenerExecutor().shutdown();
    }
}
