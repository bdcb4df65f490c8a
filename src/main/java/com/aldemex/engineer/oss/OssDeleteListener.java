package com.aldemex.engineer.oss;

/**
 * oss删除单个文件监听器
 */
public interface OssDeleteListener {
    /** 任务完成时返回操作结果 */
    void onOssDelete(String ossKey, boolean isSuccess);
}
