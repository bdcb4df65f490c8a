package com.aldemex.lib.net;

import android.content.Context;

import com.aldemex.lib.base.BaseConfig;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.error.NetworkErrorException;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.task.util.AbAppUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.OkGoException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends form requests (method 0: POST with a form body, 1: GET with a query string) over OkGo's
 * okhttp3 client with BaseConfig's time-outs. The request tag is the request code, so
 * OkGo.cancelTag(requestCode) cancels it. Asynchronous callbacks reach the main thread through
 * OkGo's delivery Handler: onSuccess with the converted body for a 2xx reply, onError otherwise
 * (OkGoException for a non-2xx code, the IOException of a failed or timed-out call).
 * Subclasses parse the reply bodies in httpExecuteComplete.
 */
public abstract class HttpManager {

    public static final int METHOD_POST = 0;
    public static final int METHOD_GET = 1;

    private final Context context;

    public HttpManager(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public abstract void executePostMothed(List<Parameter> headParameter, List<Parameter> paramList, String url, int requestCode, Class<? extends BaseModel> tClass, OnHttpResponseListener listener);

    public abstract void executeGetMothed(List<Parameter> headParameter, List<Parameter> paramList, String url, int requestCode, Class<? extends BaseModel> tClass, OnHttpResponseListener listener);

    /**
     * Parses one reply body (null when there was none) and tells listener, if any.
     */
    public abstract HttpResult httpExecuteComplete(int requestCode, String responseContent, Class<? extends BaseModel> tClass, OnHttpResponseListener listener);

    /**
     * Enqueues the request; callback's onSuccess/onError follow on the main thread.
     */
    public void executeAsynchRequestMap(int requestCode, int method, String url, Map<String, String> params, StringCallback callback) throws NetworkErrorException {
        enqueue(buildRequest(requestCode, method, url, params), callback);
    }

    /**
     * Runs the request on the calling thread; the caller reads and closes the response.
     */
    public Response executeSynchRequestMap(int requestCode, int method, String url, Map<String, String> params) throws NetworkErrorException, IOException {
        return getClient().newCall(buildRequest(requestCode, method, url, params)).execute();
    }

    /**
     * Downloads url into the callback's file, reporting the progress on the main thread.
     */
    public void downLoadFileAsynch(int method, Map<String, String> params, String url, FileCallback callback) {
        try {
            enqueue(buildRequest(url, method, url, params), callback);
        } catch (final NetworkErrorException e) {
            OkGo.getInstance().getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(null, null, e);
                }
            });
        }
    }

    protected OkHttpClient getClient() {
        return OkGo.getInstance().getOkHttpClient().newBuilder()
                .connectTimeout(BaseConfig.NET_CONNETION_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(BaseConfig.NET_READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(BaseConfig.NET_WRITE_TIME_OUT, TimeUnit.SECONDS)
                .build();
    }

    private Request buildRequest(Object tag, int method, String url, Map<String, String> params) throws NetworkErrorException {
        if (!AbAppUtil.isNetworkAvailable(context)) {
            throw new NetworkErrorException("网络不可用,请检查网络设置");
        }
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new NetworkErrorException("请求地址错误:" + url);
        }
        Request.Builder builder = new Request.Builder().tag(tag);
        if (method == METHOD_GET) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            builder.url(urlBuilder.build()).get();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            builder.url(httpUrl).post(form.build());
        }
        return builder.build();
    }

    private <T> void enqueue(Request request, final AbsCallback<T> callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    deliverError(callback, call, response, new OkGoException("服务器异常,请联系管理员(" + response.code() + ")"));
                    return;
                }
                final T result;
                try {
                    result = callback.convertSuccess(response);
                } catch (Exception e) {
                    response.close();
                    deliverError(callback, call, response, e);
                    return;
                }
                response.close();
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result, call, response);
                    }
                });
            }
        });
    }

    private static void deliverError(final AbsCallback<?> callback, final Call call, final Response response, final Exception e) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
            }
        });
    }
}
