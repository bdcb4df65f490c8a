/*
 * Pairs one OSS list-objects request with its outcome. The request is fixed at construction. A
 * successful listing is stored through setOssResult, and a failure is stored through addException,
 * which also raises the error flag. isError tells a reader which of the two to consult.
 */
package com.aldemex.engineer.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.ListObjectsRequest;
import com.alibaba.sdk.android.oss.model.ListObjectsResult;

/**
 * description：列举文件的回调
 */

public class AldemexOSSFileListCallback {
    private ListObjectsRequest ossRequest;
    private ListObjectsResult ossResult;
    private ClientException clientException;
    private ServiceException serviceException;
    private boolean isError;

    public AldemexOSSFileListCallback(ListObjectsRequest ossRequest) {
        this.ossRequest = ossRequest;
    }

    public void setOssResult(ListObjectsResult ossResult) {
        this.ossResult = ossResult;
    }

    /**
     * The flag is set even if both exceptions are null, and nothing in this class clears it again,
     * so one failure marks the callback as failed for good.
     */
    public void addException(ClientException clientException, ServiceException serviceException) {
        isError = true;
        this.clientException = clientException;
        this.serviceException = serviceException;
    }

    public ListObjectsRequest getOssRequest() {
        return ossRequest;
    }

    public ListObjectsResult getOssResult() {
        return ossResult;
    }

    public ClientException getClientException() {
        return clientException;
    }

    public ServiceException getServiceException() {
        return serviceException;
    }

    public boolean isError() {
        return isError;
    }
}
