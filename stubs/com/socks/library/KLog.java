// Stand-in for KLog (com.socks.library), which no registry here serves: logging to android.util.Log
// with the calling class as the default tag; json(...) pretty-prints a JSON object or array;
// file(...) writes the message to a file. init(false) turns the logging off.
package com.socks.library;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public final class KLog {

    private static final int MAX_LENGTH = 4000;
    private static boolean showLog = true;

    private KLog() {
    }

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void a(Object msg) {
        print(Log.ASSERT, null, msg);
    }

    public static void a(String tag, Object... msgs) {
        print(Log.ASSERT, tag, join(msgs));
    }

    public static void e(Object msg) {
        print(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... msgs) {
        print(Log.ERROR, tag, join(msgs));
    }

    public static void i(Object msg) {
        print(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... msgs) {
        print(Log.INFO, tag, join(msgs));
    }

    public static void json(String json) {
        json(null, json);
    }

    public static void json(String tag, String json) {
        // This stub logs the pretty-printed JSON as one message with no border lines. KLog instead
        // frames JSON output between box-drawing lines.
        print(Log.DEBUG, tag, pretty(json));
    }

    /** Writes msg to dir/fileName (the folder is created), logging where it went. */
    public static void file(String tag, File dir, String fileName, Object msg) {
        if (!showLog) {
            return;
        }
        File file = new File(dir, fileName);
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                out.write(String.valueOf(msg));
            } finally {
                out.close();
            }
            print(Log.DEBUG, tag, "save log to " + file.getAbsolutePath());
        } catch (IOException e) {
            print(Log.ERROR, tag, e);
        }
    }

    private static String pretty(String json) {
        if (json == null) {
            return "null";
        }
        String s = json.trim();
        try {
            if (s.startsWith("{")) {
                return new JSONObject(s).toString(4);
            }
            if (s.startsWith("[")) {
                return new JSONArray(s).toString(4);
            }
        } catch (JSONException ignored) {
            // not valid JSON: logged as it is
        }
        return json;
    }

    private static Object join(Object[] msgs) {
        if (msgs == null) {
            return "null";
        }
        if (msgs.length == 1) {
            return msgs[0];
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < msgs.length; i++) {
            if (i > 0) {
                sb.append('\n');
            }
            sb.append(text(msgs[i]));
        }
        return sb.toString();
    }

    private static String text(Object msg) {
        if (msg instanceof Throwable) {
            return Log.getStackTraceString((Throwable) msg);
        }
        return String.valueOf(msg);
    }

    private static void print(int priority, String tag, Object msg) {
        if (!showLog) {
            return;
        }
        StackTraceElement caller = callerOf();
        if (tag == null || tag.length() == 0) {
            tag = caller == null ? "KLog" : simpleName(caller.getClassName());
        }
        String head = caller == null ? "" : "[(" + caller.getFileName() + ":" + caller.getLineNumber() + ")#"
                + caller.getMethodName() + "] ";
        String body = head + text(msg);
        for (int i = 0; i < body.length(); i += MAX_LENGTH) {
            Log.println(priority, tag, body.substring(i, Math.min(body.length(), i + MAX_LENGTH)));
        }
    }

    private static StackTraceElement callerOf() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        for (StackTraceElement element : trace) {
            if (!element.getClassName().equals(KLog.class.getName())) {
                return element;
            }
        }
        return null;
    }

    private static String simpleName(String className) {
        String name = className.substring(className.lastIndexOf('.') + 1);
        int inner = name.indexOf('$');
        return inner > 0 ? name.substring(0, inner) : name;
    }
}
