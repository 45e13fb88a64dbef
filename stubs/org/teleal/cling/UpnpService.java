/* Stand-in for the Cling UPnP library (not served by any registry): the service facade the project's code calls. */
package org.teleal.cling;

import org.teleal.cling.registry.Registry;
import org.teleal.cling.transport.Router;

public interface UpnpService {
    UpnpServiceConfiguration getConfiguration();

    Router getRouter();

    Registry getRegistry();
}
