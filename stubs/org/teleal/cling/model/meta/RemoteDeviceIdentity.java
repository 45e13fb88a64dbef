/* Stand-in for the Cling UPnP library: a device's UDN and the local address it was discovered on. */
package org.teleal.cling.model.meta;

import java.net.InetAddress;

public class RemoteDeviceIdentity {
    private final String udn;
    private final InetAddress discoveredOnLocalAddress;

    public RemoteDeviceIdentity(String udn, InetAddress discoveredOnLocalAddress) {
        this.udn = udn;
        this.discoveredOnLocalAddress = discoveredOnLocalAddress;
    }

    public String getUdn() {
        return udn;
    }

    public InetAddress getDiscoveredOnLocalAddress() {
        return discoveredOnLocalAddress;
    }
}
