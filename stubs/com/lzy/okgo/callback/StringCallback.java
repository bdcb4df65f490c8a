// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry here serves: a callback whose result is
// the response body as a String.
package com.lzy.okgo.callback;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertSuccess(Response response) throws Exception {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String s = body.string();
        response.close();
        return s;
    }
}
