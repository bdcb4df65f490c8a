package com.nordaza;

/**
 * Told of new statistics data (UploadManager uploads it). Session start/end and a scheduled upload
 * are what a listener implements; new events, pages and boots schedule an upload by default.
 */
public interface EventListener {

    void scheduleUpload();

    void onSessionStart();

    void onSessionEnd();

    default void onEventAdded() {
        scheduleUpload();
    }

    default void onDataChanged() {
        scheduleUpload();
    }

    default void onBootRecorded() {
        scheduleUpload();
    }
}
