// Stand-in for RxDownload (zlc.season.rxdownload), which no registry here serves: the progress of
// one download, emitted as the bytes arrive; the app reads none of its figures, so it carries none.
package zlc.season.rxdownload.entity;

public class DownloadStatus {
}
