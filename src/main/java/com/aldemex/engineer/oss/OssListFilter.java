/*
 * Carries an optional prefix, page size, marker and delimiter for an OSS object listing, and
 * copies them onto a ListObjectsRequest in filterToListObjectsRequest.
 */
package com.aldemex.engineer.oss;

import com.alibaba.sdk.android.oss.model.ListObjectsRequest;

public class OssListFilter {

    private String prefix;
    /**
     * 单次返回的最大文件数，大于0时生效
     */
    private int maxKeys;
    /**
     * 从marker之后开始列举，用于分页查询
     **/
    private String marker;
    /**
     * 对文件名进行分组的分隔符
     **/
    private String delimiter;

    public OssListFilter(String prefix, int maxKeys, String marker, String delimiter) {
        super();
        this.prefix = prefix;
        this.maxKeys = maxKeys;
        this.marker = marker;
        this.delimiter = delimiter;
    }

    public OssListFilter(String prefix) {
        setPrefix(prefix);
        // Prefix-only filters ask for up to 999 keys per listing request; the no-argument
        // constructor leaves maxKeys at 0, so no limit is set on the request.
        this.maxKeys = 999;
    }
    
    public OssListFilter() {
	}

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setMaxKeys(int maxKeys) {
        this.maxKeys = maxKeys;
    }

    public void setMarker(String marker) {
        this.marker = marker;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }

    /***
     * 将过滤条件设置到列举请求中
     * 
     * @param lr
     */
    public void filterToListObjectsRequest(ListObjectsRequest lr) {
        if (lr != null) {
            lr.setPrefix(prefix);
            // Zero or negative maxKeys leaves the request's own limit untouched, while prefix,
            // marker and delimiter are copied even when null.
            if (maxKeys > 0) {
                lr.setMaxKeys(maxKeys);
            }
            lr.setMarker(marker);
            lr.setDelimiter(delimiter);
        }
    }
}
