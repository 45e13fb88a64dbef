package com.galsaza.model;

/**
 * What a device reports about itself: its id and the capability masks.
 */
public class DeviceStatus {
    public String uuid;
    public int streams;
    public int plm_support;
    public int capability;
}
