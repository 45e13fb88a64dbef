/* Stand-in for the Cling UPnP library: a UPnP service of a device, named by its type and id. */
package org.teleal.cling.model.meta;

public abstract class Service {
    private final String serviceType;
    private final String serviceId;

    protected Service(String serviceType, String serviceId) {
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getServiceId() {
        return serviceId;
    }

    public abstract RemoteDevice getDevice();
}
