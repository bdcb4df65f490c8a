/*
 * Holds the statistics in memory as three static synchronized lists (events, page records, crash
 * records) behind an eagerly created singleton. Page start and end calls append PageRecords,
 * notify registered listeners and call postSave. postSave debounces a SaveTask onto a dedicated
 * handler thread, which writes all three lists to statData.st. At startup, init reloads that file
 * into the lists and deletes it. The lists are created by the constructor during class
 * initialization, so any static access such as hasData runs that constructor first.
 */
package com.nordaza;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.nordaza.statservice.StatConfig;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * 统计逻辑处理核心类
 */
public final class StatModel
{
    /** 单次统计数据集合 */
    public  static volatile List<EventRecord>        statBeans          = null;

    /** activity访问次数集合 */
    public  static volatile List<PageRecord> viewPageStats      = null;

    /** 异常崩溃数据列表 */
    static volatile List<CrashRecord>                    crashStats         = null;

    /**
     * 构造函数
     */
    private StatModel()
    {
        /*
         * LinkedList//LinkedList采用链表存储方式。插入、删除元素时效率比较高
         * ArrayList//ArrayList采用数组存储方式，如果对其进行插入、删除操作会涉及到其他元素位置的移动
         */
        statBeans = Collections.synchronizedList(new ArrayList<EventRecord>());
        // Each wrapper makes single calls such as add and size lock the list, while multi-step
        // traversals still synchronize on the list itself, as SaveTask and the record methods do.
        viewPageStats = Collections.synchronizedList(new LinkedList<PageRecord>());
        crashStats = Collections.synchronizedList(new LinkedList<CrashRecord>()); // 异常崩溃记录list

        // The constructor runs once through the static instance, so this creates one HandlerThread
        // whose looper runs every SaveTask one at a time.
        if (saveThread == null){
            saveThread = new HandlerThread("statmodel");
            saveThread.start();
            saveHandler = new Handler(saveThread.getLooper());
        }

    }
    
	public static List<EventRecord> getStatBeans() {
		return statBeans;
	}

	public static List<PageRecord> getViewPageStats() {
		return viewPageStats;
	}

	public static List<CrashRecord> getCrashStats() {
		return crashStats;
	}
	
	public static boolean hasData() {
		boolean hasData = false;
		// The three sizes are read without a common lock, so the answer is a momentary view;
		// SaveTask checks each size again before writing that section.
		if (viewPageStats.size() != 0 || statBeans.size() != 0 || crashStats.size() !=0 ){
			hasData = true;
		}
		return hasData;
	}
    
    /**
     * 保存线程
     */
    private HandlerThread saveThread = null;

    /**
     * 保存线程handler
     */
    public  Handler       saveHandler = null;

    /**
     * 保存任务执行体（单任务规则保证).
     */
    public  Runnable      saveTask = new SaveTask(this); // 把this传递到SaveTask构造函数
    
    public              int          pendingState = -1;

    public  long         lastRecordTime           = -1;

    public void postSave()
    {
    	if (!StatConfig.sIsActivityStat) {
            StatUtil.logError("StatService is disable!! so dont execute save opreate");
			return;
		}
    	
        // When uploads happen immediately, no snapshot is scheduled.
        if (StatUtil.shouldUploadNow()) // 立即发送到服务器
        {
        	StatUtil.logDebug("StatModel.postSave isInstantUploadData is true , so dont execute save opreate");

        } else if (saveHandler != null) {
            // Removing and then re-posting the same saveTask debounces saves: records at 0 s and
            // 1.5 s produce one save at 3.5 s. Because saveTask is a single instance, at most one
            // save is pending at a time.
            StatUtil.logDebug("postSave Data");
            // 把上一个任务从消息队列中移除
            saveHandler.removeCallbacks(saveTask);
            // 从新放入消息队列
            saveHandler.postDelayed(saveTask, 2000L);

        }
    }

    /**
     * 数据文件所在目录
     */
    String             dataDir = null;

    /**
     * 从磁盘读取持久化的数据到内存，读取后删除数据文件
     */
    private static boolean loadFromFile(Context context)
    {
        boolean needSend = false;
        // Builds the same path SaveTask writes, since dataDir also comes from
        // context.getFilesDir().
        final File file = new File(context.getFilesDir().getPath() + File.separator + "statData.st");
        if (file.exists())
        {
            DataInputStream input = null;
            try {
                input = new DataInputStream(new FileInputStream(file));
                // readUTF expects the two-byte length prefix that SaveTask writes through
                // writeUTF.
                String jsonString= input.readUTF();
                if (!TextUtils.isEmpty(jsonString))
                {
                    JSONObject jobj = new JSONObject(jsonString);
                    // optInt yields 0 for a missing count, so an absent section is skipped;
                    // otherwise the count bounds the loop over keys "0" to size-1.
                    int size = jobj.optInt("statBeanSize");
                    if (size > 0) {
                        JSONObject statBeanList = jobj.optJSONObject("statBeanList");
                        for (int j = 0; j < size; j++) {
                        	EventRecord bean = new EventRecord();
                            // If the list object or a key is missing, the null result throws on
                            // first use. Loading stops there, and records added before it stay in
                            // the list.
                            JSONObject jobChild=statBeanList.optJSONObject(String.valueOf(j));
                            String tag = jobChild.optString("tag");
                            int value = jobChild.optInt("value");
                            String catelog = jobChild.optString("catelog");
                            String action = jobChild.optString("action");
                            String network = jobChild.optString("network");
                            String ssid = jobChild.optString("ssid");

                            bean.category = catelog;
                            bean.action = action;
                            bean.label = tag;
                            bean.value = value;
                            bean.networkType = network;
                            bean.ssid = ssid;
                            bean.timestamp = jobChild.optLong("time");
                            // Restored records are appended after anything already in the list.
                            statBeans.add(bean);
                        }
                        // needSend ends true if any section had a positive count, even when a
                        // later section fails to load.
                        needSend = true;
                    }
                    int vpSize = jobj.optInt("statViewPageSize");
                    if (vpSize > 0) {
                        JSONObject viewpageList = jobj.optJSONObject("statViewList");
                        for (int k = 0; k < vpSize; k++) {
                        	PageRecord bean2 = new PageRecord();
                            JSONObject jobj2child=viewpageList.optJSONObject(String.valueOf(k));
                            String pageName = jobj2child.optString("pageName");
                            String network2 = jobj2child.optString("network");
                            String ssid2 = jobj2child.optString("ssid");
                            long time2 = jobj2child.optLong("time");
                            bean2.pageName = pageName;
                            bean2.property = jobj2child.optInt("property");
                            bean2.networkType = network2;
                            bean2.time = time2;
                            bean2.ssid = ssid2;
                            viewPageStats.add(bean2);
                        }
                        needSend = true;
                    }
                    int cs = jobj.optInt("statcrashsize");
                    if (cs > 0)
                    {
                        JSONObject crashList = jobj.optJSONObject("statcrashlist");
                        for (int k = 0; k < cs; k++)
                        {
                        	CrashRecord crashBean = new CrashRecord();
                            JSONObject crashBeanChild = crashList.optJSONObject(String.valueOf(k));
                            String fingerp = crashBeanChild.optString("fp");
                            String network3 = crashBeanChild.optString("network");
                            String ssid3 = crashBeanChild.optString("ssid");
                            String crashEn = crashBeanChild.optString("en");
                            long time3 = crashBeanChild.optLong("time");
                            crashBean.filePath = fingerp;
                            crashBean.networkType = network3;
                            crashBean.timestamp = time3;
                            crashBean.ssid = ssid3;
                            crashBean.reason = crashEn;
                            crashStats.add(crashBean);
                        }
                        needSend = true;
                    }
                    StatUtil.logDebug("deSerialize string is " + jsonString);
                }
            } catch (Exception e){
                e.printStackTrace();
                StatUtil.logError("StatModel deserialize " + e.toString());
            }
            finally{
                StatUtil.closeStream(input);
                // The file is deleted whether or not parsing worked, so a corrupt snapshot is
                // dropped rather than failing on every start, and loaded records are not restored
                // twice.
                if (file.exists())
                {
                    file.delete();
                }
            }
        }
        return needSend;
    }

    /**
     * 供上一层调用的初始化
     */
    public static void init(Context context)
    {
    	// When the flag is off, the file is neither read nor deleted.
    	if (!StatConfig.sIsActivityStat) {
            StatUtil.logError("StatSevice is disable !");
			return;
		}

        getInstance();
        loadFromFile(context);
    }

    /**
     * 获取单例
     *
     * @return Model
     */
    public static StatModel getInstance()
    {
        // Returns the instance created eagerly at class initialization, so no lazy creation or
        // locking is needed.
        return instance;
    }

    /**
     * Must stay declared after the static list fields: their = null initializers run first and the
     * constructor then replaces them. Declared earlier, the nulls would overwrite the lists.
     */
    private static volatile StatModel instance          = new StatModel();

    /**
     * 记录启动（包括第一次/session新建）时pageName
     */
    public void recordPageStart(Context context, String pageName, int machineState) // e.g., activity，session，boot
    {
        PageRecord record = null;
        // Stores dataDir from this context on first use, since SaveTask needs it for its file
        // path.
        initDataDir(context);
        // The add, the listener callbacks and postSave all run while holding viewPageStats, so
        // SaveTask cannot traverse this list mid-update, and listeners run with this lock held.
        synchronized (viewPageStats)
        {
            record = new PageRecord();
            record.pageName = pageName; // e.g., activity，session，boot
            record.property = machineState;
            record.time = System.currentTimeMillis();
            record.networkType = DeviceInfo.getNetworkType2();

            record.ssid = DeviceInfo.getWifiSsid();
            viewPageStats.add(record);
            // Boot records skip onDataChanged. With a network, listeners get onBootRecorded and no
            // save is scheduled; offline, only a save is scheduled. Any other property notifies
            // onDataChanged and schedules a save.
            if (record.property == 4) // 是boot时，有网络则通知监听者，否则保存到本地
            {
            	if (DeviceInfo.isNetworkConnected(StatUtil.getAppContext()))
                {
                    for (EventListener listener : listeners)
                    {
                        listener.onBootRecorded();
                    }
                }
                else
                {
                    postSave();
                }

            }
            else
            {
                notifyListeners();
            }

        }

        StatUtil.logInfo("recordViewPageStart " + pageName);
    }

    /**
     * 记录退出时pageName，使用Context的类名
     */
    public final void recordPageEnd(Context context)
    {
        // Uses the context's fully qualified class name, such as an Activity subclass, as the page
        // name.
        recordPageEnd(context, context.getClass().getName());
    }

    /**
     * 记录退出（包括boot，session退出时）时pageName
     */
    public final void recordPageEnd(Context context, String pageName)
    {
        PageRecord record = null;
        initDataDir(context);
        synchronized (viewPageStats)
        {
            record = new PageRecord();
            record.pageName = pageName;
            // Property 2 marks a page end, beside 4 for boot and 3 for session set by
            // StatLauncher.
            record.property = 2;
            record.time = System.currentTimeMillis();
            record.networkType = DeviceInfo.getNetworkType2();
            record.ssid = DeviceInfo.getWifiSsid();
            viewPageStats.add(record);
            notifyListeners();
        }

        StatUtil.logInfo("recordViewPageEnd " + pageName);

    }

    /**
     * 通知监听者数据已变化，并安排保存
     */
    private void notifyListeners()
    {
        for (EventListener listener : listeners)
        {
            listener.onDataChanged();
        }
        // postSave runs after every listener, so each change restarts the save delay.
        postSave();

    }

    /**
     * A plain list that recordPageStart and notifyListeners iterate in registration order on the
     * caller's thread.
     */
    public List<EventListener> listeners               = new ArrayList<EventListener>();

    // 数据目录初始化
    private void initDataDir(Context context)
    {
        // Only the first context sets dataDir; later calls keep that path.
        if (TextUtils.isEmpty(dataDir))
        {
            dataDir = context.getFilesDir().getPath();
        }
    }

    public static void readScreenSize(Context context)
    {
        // Only an Activity has a window to measure; any other context does nothing.
        if (context instanceof Activity)
        {
            Activity activity = (Activity) context;
            DisplayMetrics metric = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
            int width = metric.widthPixels; // 屏幕宽度（像素）
            int height = metric.heightPixels; // 屏幕高度（像素）
        }
    }

}
