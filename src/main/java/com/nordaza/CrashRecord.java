package com.nordaza;

/**
 * One crash, as written by LogFileStore, saved ("fp", "en") and uploaded: filePath of the stack
 * trace, reason, timestamp, networkType, ssid.
 */
public class CrashRecord {
    public String filePath;
    public String reason;
    public long timestamp;
    public String networkType;
    public String ssid;
}
