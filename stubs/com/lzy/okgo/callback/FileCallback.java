// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry here serves: a callback that writes the
// response body to destFileDir/destFileName and reports the progress on the main thread.
package com.lzy.okgo.callback;

import android.os.SystemClock;

import com.lzy.okgo.OkGo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * destFileDir and destFileName are used exactly as given. OkGo's FileCallback instead falls back
 * on its default download folder when the folder is empty or null, and on a name taken from the
 * response when the file name is empty or null.
 */
public abstract class FileCallback extends AbsCallback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    @Override
    public File convertSuccess(Response response) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, destFileName);
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("empty body");
        }
        final long total = body.contentLength();
        long current = 0;
        long start = SystemClock.elapsedRealtime();
        long lastReport = start;
        long reported = -1;
        InputStream in = body.byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                long now = SystemClock.elapsedRealtime();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    reported = current;
                    post(current, total, start, now);
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        if (reported != current) {
            post(current, total < 0 ? current : total, start, SystemClock.elapsedRealtime());
        }
        return file;
    }

    private void post(final long current, final long total, long start, long now) {
        final float progress = total > 0 ? current * 1f / total : 0f;
        long elapsed = now - start;
        final long speed = elapsed > 0 ? current * 1000 / elapsed : current;
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}
