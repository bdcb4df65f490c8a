package com.aldemex.lib.net;

import com.aldemex.lib.base.BaseModel;

/**
 * Outcome of one request: an error with its text, or a success with the parsed model (may be null),
 * the reply body and the reply's state code.
 */
public class HttpResult {

    private int requestCode;
    private boolean isError;
    private BaseModel responseModel;
    private String resultContent;
    private String responseCode;

    private HttpResult() {
    }

    public static HttpResult putFailResult(int requestCode, String content) {
        HttpResult result = new HttpResult();
        result.requestCode = requestCode;
        result.isError = true;
        result.resultContent = content;
        return result;
    }

    public static HttpResult putSuccessResult(int requestCode, BaseModel model, String content, String responseCode) {
        HttpResult result = new HttpResult();
        result.requestCode = requestCode;
        result.isError = false;
        result.responseModel = model;
        result.resultContent = content;
        result.responseCode = responseCode;
        return result;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public boolean isError() {
        return isError;
    }

    public BaseModel getResponseModel() {
        return responseModel;
    }

    public String getResultContent() {
        return resultContent;
    }

    public String getResponseCode() {
        return responseCode;
    }
}
