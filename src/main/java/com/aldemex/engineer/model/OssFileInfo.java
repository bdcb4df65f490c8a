/*
 * Bundles a local file path with the storage object key and bucket name it maps to; all three are
 * set once in the constructor, and there are no setters.
 */
package com.aldemex.engineer.model;

public class OssFileInfo {
    private String localPath;
    private String ossKey;
    private String bucketName;

    public OssFileInfo(String localPath, String ossKey, String bucketName) {
        this.localPath = localPath;
        this.ossKey = ossKey;
        this.bucketName = bucketName;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getOssKey() {
        return ossKey;
    }

    public String getBucketName() {
        return bucketName;
    }
}
