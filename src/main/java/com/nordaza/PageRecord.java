package com.nordaza;

/**
 * One page/session/boot record. Saved: pageName, property (type), time, network, ssid;
 * uploaded: type, date, duration, networkType, ssid.
 */
public class PageRecord {
    public String pageName;
    public int property;
    public int type;
    public long time;
    public String date;
    public long duration;
    public String network;
    public String networkType;
    public String ssid;
}
