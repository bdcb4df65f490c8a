package com.nordaza;

/**
 * One custom event, as saved to statData.st (SaveTask/StatModel) and uploaded (UploadManager):
 * category, action, label, value, networkType, ssid, timestamp.
 */
public class EventRecord {
    public String category;
    public String action;
    public String label;
    public int value;
    public String networkType;
    public String ssid;
    public long timestamp;
}
