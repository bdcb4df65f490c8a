/*
 * Callbacks for a file download: running progress, and the final outcome with its save path.
 */
package com.aldemex.lib.interfaces;

public interface OnDownloadFileListener {

    void onDownloadComplete(boolean success, String savePath);

    void readWriteProgress(long done, long total);
}
