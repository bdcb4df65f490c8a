package com.aldemex.lib.task;

import android.os.Handler;
import android.os.Looper;

/**
 * Started by its constructor: doThread() runs on a new worker thread, then onSuccess() on the main
 * thread. Subclasses override both.
 */
public class XTaskHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public XTaskHelper() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                doThread();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onSuccess();
                    }
                });
            }
        }).start();
    }

    public void doThread() {
    }

    public void onSuccess() {
    }
}
