// Stand-in for RxDownload (zlc.season.rxdownload), which no registry here serves: the progress of
// one download (bytes written so far and the total size, -1 when the server gives none).
package zlc.season.rxdownload.entity;

public class DownloadStatus {

    private final long downloadSize;
    private final long totalSize;

    public DownloadStatus(long downloadSize, long totalSize) {
        this.downloadSize = downloadSize;
        this.totalSize = totalSize;
    }

    public long getDownloadSize() {
        return downloadSize;
    }

    public long getTotalSize() {
        return totalSize;
    }
}
