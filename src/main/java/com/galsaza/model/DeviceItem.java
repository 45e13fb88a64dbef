package com.galsaza.model;

/**
 * A speaker on the network, reached over its HTTP command API at IP ("host:port").
 */
public class DeviceItem {
    public String uuid;
    public String IP;
    public DeviceStatus devStatus = new DeviceStatus();
    public DeviceInfoExt devInfoExt = new DeviceInfoExt();
}
