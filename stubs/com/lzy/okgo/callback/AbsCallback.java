// Stand-in for OkGo 2.x (com.lzy.okgo), which no registry here serves: the base of the callbacks.
// convertSuccess turns the response into the result on the worker thread; onSuccess/onError are
// delivered on the main thread by com.aldemex.lib.net.HttpManager.
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }
}
