package com.nordaza;

/**
 * One page/session/boot record, as saved and uploaded: pageName, property (1 page start,
 * 2 page end, 3 session, 4 boot), time, networkType, ssid.
 */
public class PageRecord {
    public String pageName;
    public int property;
    public long time;
    public String networkType;
    public String ssid;
}
