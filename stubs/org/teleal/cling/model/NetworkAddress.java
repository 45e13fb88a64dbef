/* Stand-in for the Cling UPnP library: the address and port of a running stream server. */
package org.teleal.cling.model;

import java.net.InetAddress;

public class NetworkAddress {
    private final InetAddress address;
    private final int port;

    public NetworkAddress(InetAddress address, int port) {
        this.address = address;
        this.port = port;
    }

    public InetAddress getAddress() {
        return address;
    }

    public int getPort() {
        return port;
    }
}
