/*
 * Receives progress after each file a batch download saves successfully.
 */
package com.aldemex.engineer.oss;

/**
 * 批量下载oss文件监听器
 */
public interface OssBatchDownloadListener {
	void downloadSingleFileComplete(int current, int count, String downUrl, String savePath);
}
