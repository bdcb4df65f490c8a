package com.aldemex.engineer.oss;

import com.aldemex.engineer.model.OssInfo;

/**
 * oss配置监听器
 */
public interface OssConfigListener {
	/** oss配置完成时 */
	void onOssConfigFinish(boolean isSuccess, OssInfo ossInfo, String errorMsg);
}
