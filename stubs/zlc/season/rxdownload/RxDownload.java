// Stand-in for RxDownload (zlc.season.rxdownload, RxJava 1), which no registry here serves:
// transform(url, name, dir) is a Transformer that, for each item of the upstream, downloads url over
// okhttp3 into dir/name (dir null: the public Downloads folder), emitting DownloadStatus progress and
// completing when the file is written; with autoInstall(true) it then opens the file as an APK.
package zlc.season.rxdownload;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;
import zlc.season.rxdownload.entity.DownloadStatus;

public class RxDownload {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private int maxThread = 1;
    private Context context;
    private boolean autoInstall;

    private RxDownload() {
    }

    public static RxDownload getInstance() {
        return new RxDownload();
    }

    /** Kept for the callers; the file is fetched in one stream. */
    public RxDownload maxThread(int max) {
        this.maxThread = max;
        return this;
    }

    public RxDownload context(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
        return this;
    }

    public RxDownload autoInstall(boolean autoInstall) {
        this.autoInstall = autoInstall;
        return this;
    }

    public <Upstream> Observable.Transformer<Upstream, DownloadStatus> transform(final String url,
            final String saveName, final String savePath) {
        return new Observable.Transformer<Upstream, DownloadStatus>() {
            @Override
            public Observable<DownloadStatus> call(Observable<Upstream> upstream) {
                return upstream.flatMap(new Func1<Upstream, Observable<DownloadStatus>>() {
                    @Override
                    public Observable<DownloadStatus> call(Upstream item) {
                        return download(url, saveName, savePath);
                    }
                });
            }
        };
    }

    private Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new Observable.OnSubscribe<DownloadStatus>() {
            @Override
            public void call(Subscriber<? super DownloadStatus> subscriber) {
                File dir = savePath != null ? new File(savePath)
                        : Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                final Call call = CLIENT.newCall(new Request.Builder().url(url).build());
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        call.cancel();
                    }
                }));
                try {
                    File file = fetch(call, dir, saveName, subscriber);
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (autoInstall) {
                        install(file);
                    }
                    subscriber.onCompleted();
                } catch (Exception e) {
                    if (!subscriber.isUnsubscribed()) {
                        subscriber.onError(e);
                    }
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    private File fetch(Call call, File dir, String saveName, Subscriber<? super DownloadStatus> subscriber)
            throws IOException {
        Response response = call.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            ResponseBody body = response.body();
            File file = new File(dir, saveName);
            InputStream in = body.byteStream();
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buf = new byte[8192];
                long last = 0;
                int n;
                // Each status sent here is empty, whereas the library's DownloadStatus reports the
                // bytes downloaded so far and the total size.
                subscriber.onNext(new DownloadStatus());
                while ((n = in.read(buf)) != -1) {
                    if (subscriber.isUnsubscribed()) {
                        return file;
                    }
                    out.write(buf, 0, n);
                    long now = System.currentTimeMillis();
                    if (now - last >= 200) {
                        last = now;
                        subscriber.onNext(new DownloadStatus());
                    }
                }
                out.flush();
                subscriber.onNext(new DownloadStatus());
            } finally {
                out.close();
                in.close();
            }
            return file;
        } finally {
            response.close();
        }
    }

    private void install(File file) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // A file:// Uri is refused on newer systems; the callers install the file themselves too.
            Log.w("RxDownload", "auto install failed", e);
        }
    }
}
