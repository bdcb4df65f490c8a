package com.aldemex.engineer.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * 从oss下载单个文件监听器
 */
public interface OssDownloadListener {
	/** 任务异常时返回错误 */
	void ossFailure(String ossServerUrl, OSSRequest request, ClientException clientException,
			ServiceException serviceException);

	/** 任务完成后返回oss结果对象 */
	void ossDownloadComplete(String aliOssKey, OSSRequest request, OSSResult result);
}
