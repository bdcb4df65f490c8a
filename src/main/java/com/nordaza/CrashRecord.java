package com.nordaza;

/**
 * One crash. Saved: fingerprint, en, time, network, ssid; uploaded (and written by LogFileStore):
 * filePath of the stack trace, reason, timestamp, networkType, ssid.
 */
public class CrashRecord {
    public String fingerprint;
    public String en;
    public String filePath;
    public String reason;
    public long time;
    public long timestamp;
    public String network;
    public String networkType;
    public String ssid;
}
