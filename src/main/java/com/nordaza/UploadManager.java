/*
 * Batches stored analytics events, page views and crash records from StatModel and posts them as
 * one JSON document. As a StatModel listener, the singleton reacts to session start or end and to
 * upload requests by posting uploadRunnable on the main looper, replacing any post still pending.
 * asyncUploadData moves every pending record into a new UploadTask under a shared lock and starts
 * it on the AsyncTask2 executor. The task retries the post up to StatConfig.sTryCounts times. On
 * failure it returns the records to StatModel, and on success it deletes the crash log files.
 */
package com.nordaza;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.nordaza.statservice.StatConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONObject;

public final class UploadManager implements EventListener {

    /**
     * Created eagerly when the class is initialised, so the constructor registers the listener the
     * first time the class is used.
     */
    private static UploadManager instance = new UploadManager();
    /**
     * Guards moves of records between the StatModel lists and an UploadTask, both when
     * asyncUploadData takes them and when a failed upload returns them.
     */
    private static Object lock = new Object();

    private Handler handler = null;
    private Runnable uploadRunnable = new ModelSaver(this);


    public static UploadManager getInstance() {
        return instance;
    }

    private UploadManager() {
        StatModel model = StatModel.getInstance();
        if (!model.listeners.contains(this)) {
            model.listeners.add(this);
        }
    }

    // EventListener
    @Override
    public final void scheduleUpload() {
        postUploadDelayed();
    }

    // EventListener
    @Override
    public final void onSessionStart() {
        if (StatUtil.shouldUploadNow()) {
            postUploadDelayed();
        }
    }

    // EventListener
    @Override
    public final void onSessionEnd() {
        if (StatUtil.shouldUploadNow()) {
            postUploadDelayed();
        }
    }

    /**
     * Debounces uploads: each call cancels the pending runnable and schedules it 5000 ms ahead, so
     * a burst of calls gives one run 5 s after the last call. Nothing is scheduled while
     * StatConfig.sIsActivityStat is false.
     */
    private void postUploadDelayed() {
        if (!StatConfig.sIsActivityStat) {
            StatUtil.logError("StatSevice is disable!");
            return;
        }
        // The Handler is created lazily on the main looper, so the runnable runs on the main
        // thread whichever thread calls this.
        if (handler == null)
            handler = new Handler(Looper.getMainLooper());
        handler.removeCallbacks(uploadRunnable);
        handler.postDelayed(uploadRunnable, 5000);
        StatUtil.logDebug("PostUploadData postDelayed");
    }

    public static void asyncUploadData() {
        StatUtil.logDebug("HttpManager.asyncUploadData ");
        StatModel.getInstance();
        if (!StatModel.hasData()) {
            StatUtil.logDebug("StatModel no Data");
            return;
        }
        UploadTask task = new UploadTask();
        task.context = StatUtil.getAppContext();
        // Copying and then clearing each list under the lock gives every pending record to exactly
        // one task; records added after this block wait for the next upload.
        synchronized (lock) {
            task.events.addAll(StatModel.getStatBeans());
            StatModel.getStatBeans().clear();
            task.pageViews.addAll(StatModel.getViewPageStats());
            StatModel.getViewPageStats().clear();
            task.crashes.addAll(StatModel.getCrashStats());
            StatModel.getCrashStats().clear();
        }
        // start the task: it may run only once, then its future goes to the executor
        Integer[] params = new Integer[0];
        // A task already RUNNING or FINISHED throws IllegalStateException, so each UploadTask
        // starts at most once; the empty params are stored on the worker before the future goes to
        // the executor.
        if (task.status != AsyncTask2.Status.PENDING) {
            switch (task.status) {
                case RUNNING:
                    throw new IllegalStateException("Cannot execute task: the task is already running.");
                case FINISHED:
                    throw new IllegalStateException("Cannot execute task: the task has already been executed (a task can be executed only once)");
                default:
                    break;
            }
        }
        task.status = AsyncTask2.Status.RUNNING;
        task.worker.params = params;
        AsyncTask2.executor.execute(task.future);
    }

    /**
     * 发送Post请求
     */
    public static HttpResponse doHttpPost(String url, String data) {
        HttpResponse response = null;
        BasicHttpParams params = new BasicHttpParams();
        // 设置连接超时和 Socket 超时
        HttpConnectionParams.setConnectionTimeout(params, 30 * 1000);
        // The connect timeout is 30 s and the socket read timeout is 20 s, so one attempt can
        // block for close to a minute.
        HttpConnectionParams.setSoTimeout(params, 20 * 1000);
        HttpClient client = new DefaultHttpClient(params);
        try {
            HttpPost post = new HttpPost(url);
            StringEntity entity = new StringEntity(data, "utf-8");
            post.setEntity(entity);
            response = client.execute(post);
            // Callers read only the status line, so the body is consumed here before the
            // connection manager shuts down.
            if (response.getEntity() != null)
                response.getEntity().consumeContent();
        } catch (Exception e) {
            // Any failure is only logged and the method returns null, which doInBackground treats
            // as status 0.
            StatUtil.logDebug("HttpResponse.doHttpPost--- " + e.toString());
            e.printStackTrace();
        } finally {
            // A new client is built for each call and shut down in every case, so retries never
            // reuse a connection.
            client.getConnectionManager().shutdown();
        }
        return response;
    }


    /**
     * Holds the records taken from StatModel for one upload; asyncUploadData fills the three lists
     * before the task starts, and onPostExecute reads them again.
     */
    static final class UploadTask extends AsyncTask2<Integer, Integer, Boolean> {
        List<EventRecord> events = new ArrayList<EventRecord>();
        List<PageRecord> pageViews = new LinkedList<PageRecord>();
        List<CrashRecord> crashes = new LinkedList<CrashRecord>();

        private UploadTask() {
        }

        /**
         * Builds {"commons": {...}, "data": [...]}, with data listing events, then page views,
         * then crashes in list order. Any exception leaves the result as the empty string, because
         * data is assigned only at the end.
         */
        private String buildPayload() {
            String data = "";
            try {
                StringJSONObject commonJson = new StringJSONObject();
                {
                    StringJSONObject commonInfo = new StringJSONObject();
                    commonJson.put("commons", commonInfo);
                    commonInfo.put("tpt", "mobile");
                    commonInfo.put("v", 1);
                    commonInfo.put("tid", StatConfig.getAppkey(context));
                    long st = System.currentTimeMillis();
                    commonInfo.put("st", st / 1000);
                    String ststr = String.valueOf(st);
                    // z is the last six digits of the millisecond clock, e.g. st = 1234567890123
                    // gives st 1234567890 in seconds and z "890123".
                    commonInfo.put("z", ststr.substring(ststr.length() - 6));
                    int cid = DeviceInfo.getAndroidId(context).hashCode();
                    // A negative hash code is negated, e.g. -42 becomes 42.
                    if (cid < 0)
                        cid = -cid;
                    commonInfo.put("cid", cid);
                    commonInfo.put("uid", StatConfig.getCustomerId(context));
                    commonInfo.put("an", StatUtil.getAppName(context));
                    commonInfo.put("aid", context.getPackageName());
                    commonInfo.put("av", StatUtil.getAppVersionName(context));
                    commonInfo.put("aiid", StatConfig.getInstallChannel(context));
                    commonInfo.put("mac", DeviceInfo.getMacAddress(context));
                    commonInfo.put("mac5", DeviceInfo.getMacHash(context));
                    commonInfo.put("imei", DeviceInfo.getDeviceId2());
                    commonInfo.put("andid", DeviceInfo.getAndroidId(context));
                    commonInfo.put("mo", "android");
                    commonInfo.put("mov", android.os.Build.VERSION.SDK);
                    commonInfo.put("mdm", android.os.Build.MODEL);
                    commonInfo.put("op", DeviceInfo.getCarrierName());
                    commonInfo.put("sr", StatUtil.getScreenResolution());
                    commonInfo.put("ul", StatUtil.getLanguage());
                    Location location = StatUtil.getLocation(context);
                    // coo is present only when a location is available, and latitude comes before
                    // longitude.
                    if (location != null) {
                        double longitude = location.getLongitude();
                        double latitude = location.getLatitude();
                        commonInfo.put("coo", latitude + "," + longitude);
                    }
                    commonInfo.put("bv", StatConfig.VERSION);

                    JSONArray jsonData = new JSONArray();
                    // The array is attached before it is filled; the appends below still show in
                    // the output because the object holds this same instance.
                    commonJson.putOpt("data", jsonData);

                    //事件
                    synchronized (events) {
                        for (int i = 0; i < events.size(); i++) {
                            StringJSONObject event = new StringJSONObject();
                            EventRecord r = events.get(i);
                            event.put("t", "event");
                            // rt is whole seconds as text, e.g. 1234567 ms gives "1234".
                            event.put("rt", r.timestamp / 1000 + "");
                            event.put("ec", r.category);
                            event.put("ea", r.action);
                            event.put("el", r.label);
                            // The float widens to put(String, double), so the value is stored as
                            // decimal text.
                            event.put("ev", (float) r.value);
                            event.put("nt", r.networkType);
                            event.put("ssid", r.ssid);
                            jsonData.put(jsonData.length(), event);
                        }
                    }
                    //pageview
                    synchronized (pageViews) {
                        for (int i = 0; i < pageViews.size(); i++) {
                            StringJSONObject pageview = new StringJSONObject();
                            PageRecord r = pageViews.get(i);
                            // property 2 sets t to pageexit and any other value sets pageview; 4
                            // adds boot and 3 adds session, each set to 1.
                            if (r.property == 2) {
                                // 页面离开
                                pageview.put("t", "pageexit");
                            } else {
                                pageview.put("t", "pageview");
                            }
                            pageview.put("dt", r.pageName);
                            pageview.put("rt", r.time / 1000);
                            pageview.put("nt", r.networkType);
                            pageview.put("ssid", r.ssid);
                            if (r.property == 4) {
                                pageview.put("boot", 1);
                            } else if (r.property == 3) {// 开始会话
                                pageview.put("session", 1);
                            }
                            jsonData.put(jsonData.length(), pageview);
                        }
                    }
                    //crash
                    synchronized (crashes) {
                        for (int i = 0; i < crashes.size(); i++) {
                            StringJSONObject crash = new StringJSONObject();
                            CrashRecord r = crashes.get(i);
                            // The stack trace is read back from the crash file: it is the empty
                            // string if the file is missing and null if reading fails.
                            String stack = LogFileStore.getInstance(context).readFile(r.filePath);
                            crash.put("t", "crash");
                            crash.put("ec", "_crash");
                            crash.put("ea", "_crash");
                            crash.put("caid", 90001);
                            // en is the reason before its first colon, e.g.
                            // "java.lang.IllegalStateException: boom" gives
                            // "java.lang.IllegalStateException"; a reason with no colon is used
                            // whole.
                            crash.put("en", r.reason.split("\\:")[0]);
                            Map<String, String> ed = new HashMap<String, String>();
                            ed.put("reason", r.reason);
                            ed.put("CallStackSymbols", stack);
                            JSONObject edObj = new JSONObject(ed);
                            // ed is a nested JSON object serialized to a string, so it is sent as
                            // text rather than as an object.
                            crash.put("ed", edObj.toString());
                            crash.put("rt", r.timestamp / 1000);
                            crash.put("ssid", r.ssid);
                            crash.put("nt", r.networkType);
                            jsonData.put(jsonData.length(), crash);
                        }
                    }
                }
                data = commonJson.toString();
            } catch (Exception e) {
                e.printStackTrace();
                StatUtil.logError(e.toString());
            }
            //上传前打印下即将上传的内容
            StatUtil.logInfo("上传的内容为: \n" + data);
            return data;
        }

        /**
         * Each attempt rebuilds the payload, so the timestamps and z change between retries. The
         * loop stops at the first 200, on an empty payload, or after StatConfig.sTryCounts tries;
         * a count of zero or less sends nothing and reports failure.
         */
        @Override
        protected final Boolean doInBackground(Integer... params) {
            boolean successful = false;
            for (int i = 0; i < StatConfig.sTryCounts; i++) {
                String payload = buildPayload();
                if (payload.length() == 0)
                    break;
                HttpResponse httpResponse = doHttpPost("http://stats.example/track_sdk", payload);
                int statusCode = 0;
                // A null response leaves statusCode at 0, which counts as a failed try.
                if (httpResponse != null)
                    statusCode = httpResponse.getStatusLine().getStatusCode();
                StatUtil.logDebug("AsyncTaskUploadData " + statusCode);
                if (statusCode == 200) {
                    successful = true;
                    break;
                }
            }
            return successful;
        }

        /**
         * On failure, every taken record is appended back to the StatModel lists under the same
         * lock and the task's own lists are cleared, so a later upload sends them again.
         */
        @Override
        protected final void onPostExecute(Boolean successful) {
            //上传是否成功
            if (!successful) {
                synchronized (lock) {
                    //添加到总集合中
                    StatModel.getStatBeans().addAll(this.events);
                    StatModel.getViewPageStats().addAll(this.pageViews);
                    StatModel.getCrashStats().addAll(this.crashes);
                    //清空本地集合
                    this.events.clear();
                    this.pageViews.clear();
                    this.crashes.clear();
                }
                return;
            }
            // Crash files are deleted only after a successful upload; their records already left
            // StatModel when the task took them.
            if (crashes.size() > 0) {
                for (CrashRecord r : crashes) {
                    LogFileStore.getInstance(context);
                    LogFileStore.deleteLogFile(r.filePath);
                    StatUtil.logInfo("delete " + r.filePath);
                }
            }
        }
    }
}
