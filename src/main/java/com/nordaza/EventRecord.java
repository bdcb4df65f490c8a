package com.nordaza;

/**
 * One custom event. Saved (SaveTask/StatModel): catelog, action, tag, value, network, ssid, time;
 * uploaded (UploadManager): timestamp, category, action, label, value, networkType, ssid;
 * recorded by StatService: timestamp, eventId, label, tag, count, network, ssid.
 */
public class EventRecord {
    public String catelog;
    public String category;
    public String action;
    public String eventId;
    public String tag;
    public String label;
    public int value;
    public int count;
    public String network;
    public String networkType;
    public String ssid;
    public long time;
    public long timestamp;
}
