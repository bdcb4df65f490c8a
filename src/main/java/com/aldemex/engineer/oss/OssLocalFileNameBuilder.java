/*
 * Maps an OSS object key to the local path a download saves it to.
 */
package com.aldemex.engineer.oss;

/**
 * 构建本地文件名接口
 */
public interface OssLocalFileNameBuilder {
	String getFileNameByOssUrl(String ossUrl);
}
