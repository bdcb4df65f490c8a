// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry here serves: a singleton holding the
// okhttp3 client with the app's time-outs, the main-thread delivery Handler and cancelling by tag.
// The requests themselves are made by com.aldemex.lib.net.HttpManager over this client.
package com.lzy.okgo;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class OkGo {

    private static OkGo instance;

    private final Dispatcher dispatcher = new Dispatcher();
    private final Handler delivery = new Handler(Looper.getMainLooper());
    private long connectTimeout = 60000L;
    private long readTimeout = 60000L;
    private long writeTimeout = 60000L;
    private OkHttpClient client;

    private OkGo() {
        rebuild();
    }

    public static synchronized OkGo getInstance() {
        if (instance == null) {
            instance = new OkGo();
        }
        return instance;
    }

    private void rebuild() {
        // One dispatcher for every rebuilt client, so cancelling reaches all calls.
        client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    public OkGo setConnectTimeout(long ms) {
        connectTimeout = ms;
        rebuild();
        return this;
    }

    public OkGo setReadTimeOut(long ms) {
        readTimeout = ms;
        rebuild();
        return this;
    }

    public OkGo setWriteTimeOut(long ms) {
        writeTimeout = ms;
        rebuild();
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public Handler getDelivery() {
        return delivery;
    }

    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        for (Call call : dispatcher.queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : dispatcher.runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public void cancelAll() {
        dispatcher.cancelAll();
    }
}
