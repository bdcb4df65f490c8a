// Stand-in for RxDownload (zlc.season.rxdownload), which no registry here serves: the progress of
// one download; the app reads none of it, so the bytes done and the total are not kept.
package zlc.season.rxdownload.entity;

public class DownloadStatus {

    public DownloadStatus(long downloadSize, long totalSize) {
    }
}
