package com.aldemex.engineer.oss;

/**
 * 批量上传到oss文件监听器
 */
public interface OssBatchUploadListener {
	/** 上传单个文件了 */
	void uploadSingleFileFinish(boolean isSuccess, int count, int uploadCount, String localUrl, String ossUrl);
}
