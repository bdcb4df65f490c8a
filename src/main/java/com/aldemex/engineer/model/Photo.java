/*
 * Pairs a display URI with a file path for one photo, Serializable so a list can be passed between
 * screens.
 */
package com.aldemex.engineer.model;

import java.io.Serializable;

/**
 * 问题照片：path 为显示用的 URI（file:// 或 drawable://），url 为本地文件路径。
 */
public class Photo implements Serializable {
    private String path;
    private String url;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
