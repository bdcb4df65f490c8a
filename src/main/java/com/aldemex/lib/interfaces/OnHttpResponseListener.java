/*
 * Callbacks for a request, told apart by requestCode: the parsed model with the raw text, or an
 * error message.
 */
package com.aldemex.lib.interfaces;

import com.aldemex.lib.base.BaseModel;

public interface OnHttpResponseListener {

    void onHttpRequestSuccess(int requestCode, BaseModel responseModel, String resultData);

    void onHttpRequestError(int requestCode, String errorMsg);
}
