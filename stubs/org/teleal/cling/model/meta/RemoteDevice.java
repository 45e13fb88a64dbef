/* Stand-in for the Cling UPnP library: a device found on the network. */
package org.teleal.cling.model.meta;

public class RemoteDevice {
    private final RemoteDeviceIdentity identity;

    public RemoteDevice(RemoteDeviceIdentity identity) {
        this.identity = identity;
    }

    public RemoteDeviceIdentity getIdentity() {
        return identity;
    }
}
