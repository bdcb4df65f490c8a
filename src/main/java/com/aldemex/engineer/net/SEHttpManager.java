/*
 * Sends form-style requests through the base HttpManager and turns each JSON reply into a listener
 * callback and an HttpResult. The public post and get entry points pass a method flag of 0 or 1 to
 * executeAsynch or executeSynch. Those methods flatten the parameter list with paramToMap and hand
 * the raw body to httpExecuteComplete. That method reads state.code and, on the success code,
 * parses the info object into the requested BaseModel class; on other codes, handleFailRequest
 * broadcasts session or update intents before the error is reported. Downloads skip the JSON path
 * and report only completion and byte progress.
 */
package com.aldemex.engineer.net;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.exception.OkGoException;
import com.socks.library.KLog;
import com.aldemex.lib.base.BaseApplication;
import com.aldemex.lib.base.BaseModel;
import com.aldemex.lib.bean.Parameter;
import com.aldemex.lib.error.NetworkErrorException;
import com.aldemex.lib.interfaces.OnDownloadFileListener;
import com.aldemex.lib.interfaces.OnHttpResponseListener;
import com.aldemex.lib.net.HttpManager;
import com.aldemex.lib.net.HttpResult;
import com.aldemex.lib.util.StringUtil;
import com.aldemex.lib.util.WriteLog;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SEHttpManager extends HttpManager {

	/**
	 * Log tag for the reply log and for the file written when info cannot be mapped to the model
	 * class.
	 */
	public final String TAG = getClass().getSimpleName();
	/**
	 * Created lazily by getInstance from the application context, so the shared manager does not
	 * hold on to any screen's context.
	 */
	private static SEHttpManager instance;

	private SEHttpManager(Context context) {
		super(context);
	}

	public static SEHttpManager getInstance() {
		if (instance == null) {
			instance = new SEHttpManager(BaseApplication.getInstance().getApplicationContext());
		}
		return instance;
	}

	@Override
	public void executePostMothed(List<Parameter> headParameter, List<Parameter> paramList, String url, int requestCode, Class<? extends BaseModel> tClass, OnHttpResponseListener listener) {
		// Flag 0 is passed here and the GET variant passes 1; both share executeAsynch, so reply
		// handling is identical for either method.
		executeAsynch(paramList, url, requestCode, 0, tClass, listener);
	}

	@Override
	public void executeGetMothed(List<Parameter> headParameter, List<Parameter> paramList, String url, int requestCode, Class<? extends BaseModel> tClass, OnHttpResponseListener listener) {
		executeAsynch(paramList, url, requestCode, 1, tClass, listener);
	}

	public HttpResult executeSynchrPostMothed(List<Parameter> headParameter, List<Parameter> paramList, String url, int requestCode, Class<? extends BaseModel> tClass) {
		// Returns the parsed result instead of calling a listener; the same 0 and 1 flags select
		// the request method as in the asynchronous pair.
		return executeSynch(paramList, url, requestCode, 0, tClass);
	}

	public HttpResult executeSynchrGetMothed(List<Parameter> headParameter, List<Parameter> paramList, String url, int requestCode, Class<? extends BaseModel> tClass) {
		return executeSynch(paramList, url, requestCode, 1, tClass);
	}

	public void downLoadFile(final String serverUrl, final String localPath, final OnDownloadFileListener listener) {
		downLoadFile(null, serverUrl, localPath, listener);
	}

	public void downLoadFile(final List<Parameter> paramList, final String serverUrl, final String localPath, final OnDownloadFileListener listener) {
		// FileCallback takes a directory and a file name separately, so localPath is split here;
		// listeners always get the unsplit localPath back.
		final File f = new File(localPath);
		downLoadFileAsynch(0, paramToMap(paramList), serverUrl, new FileCallback(f.getParent(), f.getName()) {
			@Override
			public void onSuccess(File file, Call call, Response response) {
				if (listener != null) {
					listener.onDownloadComplete(true, localPath);
				}
			}

			@Override
			public void onError(Call call, Response response, Exception e) {
				if (listener != null) {
					listener.onDownloadComplete(false, localPath);
				}
			}

			@Override
			public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
				if (listener != null) {
					// Only byte counts reach the listener; the progress fraction and network speed
					// are dropped.
					listener.readWriteProgress(currentSize, totalSize);
				}
			}
		});
	}

	@Override
	public HttpResult httpExecuteComplete(final int requestCode, String responseContent, final Class<? extends BaseModel> tClass, final OnHttpResponseListener listener) {
		HttpResult result = null;
		// The whole reply is logged before any parsing, so malformed replies still appear in the
		// log.
		WriteLog.v(TAG, "请求返回:\n" + responseContent);

		// A null or empty body counts as failure; for a null body the result message becomes "null
		// == null", since string concatenation turns null into "null".
		if (TextUtils.isEmpty(responseContent)) {
			if (listener != null) {
				listener.onHttpRequestError(requestCode, responseContent);
			}
			result = HttpResult.putFailResult(requestCode, responseContent + " == null");
		} else {
			try {
				JSONObject jsonObject = new JSONObject(responseContent);
				//请求状态码判断
				JSONObject status = jsonObject.getJSONObject("state");
				// The reply must hold a state object with a string code; if either is missing,
				// JSONException jumps to the catch at the end and the listener gets 数据异常.
				String responseCode = status.getString("code");
				if (URLConfig.RESPONSE_CODE_SUCCESS.equals(responseCode)) {
					//判断是否需要解析返回的数据
					if (tClass == null) {
						// With no target class the listener gets a null model plus the raw text,
						// and no info object is required.
						if (listener != null) {
							listener.onHttpRequestSuccess(requestCode, null, responseContent);
						}
						result = HttpResult.putSuccessResult(requestCode, null, responseContent, responseCode);
					} else {
						//判断是否需要解析info中的数据体
						Gson gson = new Gson();
						// Only the info object is converted, not the whole reply, so tClass must
						// match the fields inside info.
						JSONObject info = jsonObject.getJSONObject("info");
						if (info != null) {
							BaseModel model;
							try {
								model = gson.fromJson(info.toString(), tClass);
								if (listener != null) {
									listener.onHttpRequestSuccess(requestCode, model, responseContent);
								}
							} catch (JsonSyntaxException e) {
								// When info cannot be mapped, the raw reply is written to test.txt
								// in the app files directory; the early return skips building a
								// success result.
								KLog.file(TAG, getContext().getFilesDir(), "test.txt", responseContent);
								if (listener != null) {
									listener.onHttpRequestError(requestCode, "数据异常");
								}
								return HttpResult.putFailResult(requestCode, responseContent);
							}

							result = HttpResult.putSuccessResult(requestCode, model, responseContent, responseCode);
						} else {
							if (listener != null) {
								listener.onHttpRequestError(requestCode, status.toString());
							}
							result = HttpResult.putFailResult(requestCode, responseContent);
						}
					}
				} else {
					// 请求返回错误信息判断
					handleFailRequest(responseCode);
					// handleFailRequest runs first, so the broadcast goes out even if reading msg
					// then fails and the catch below reports 数据异常 instead.
					if (listener != null) {
						listener.onHttpRequestError(requestCode, status.getString("msg"));
					}
					result = HttpResult.putFailResult(requestCode, responseContent);
				}
			} catch (JSONException e) {
				// Any reply that is not JSON, or lacks the state, code, info or msg keys read
				// above, ends here; the result keeps the content plus the exception text.
				if (listener != null) {
					listener.onHttpRequestError(requestCode, "数据异常");
				}
				e.printStackTrace();
				result = HttpResult.putFailResult(requestCode, responseContent + " \n" + e.toString());
			}
		}
		return result;
	}

	// 根据错误码发送对应的广播
	private void handleFailRequest(String responseCode) {
		// Each matching code sends exactly one broadcast and other codes send none; the two token
		// cases differ by action and tokenOutType, while both user codes share USER_INVALID.
		if (URLConfig.RESPONSE_CODE__OTHER_LOGIN_IN.equals(responseCode)) {
			Intent intent = new Intent("TOKEN_INVALID");
			intent.putExtra("tokenOutType", "OTHER_LOGIN_IN");
			getContext().sendBroadcast(intent);
		} else if (URLConfig.RESPONSE_CODE__TOKEN_OUTTIME.equals(responseCode)) {
			Intent intent = new Intent("TOKEN_TIMEOUT");
			intent.putExtra("tokenOutType", "OUT_TIME");
			getContext().sendBroadcast(intent);
		} else if (URLConfig.RESPONSE_CODE__ENGINEER_OUT.equals(responseCode) || URLConfig.RESPONSE_CODE__LOGIN_CANCLE.equals(responseCode)) {
			Intent intent = new Intent("USER_INVALID");
			intent.putExtra("user_invalid", true);
			getContext().sendBroadcast(intent);
		} else if (URLConfig.RESPONSE_CODE__UPDATE.equals(responseCode)) {
			Intent intent = new Intent("FORCE_UPDATE");
			intent.putExtra("force_update", true);
			getContext().sendBroadcast(intent);
		}
	}

	// 异步请求
	private void executeAsynch(final List<Parameter> paramList, final String url, final int requestCode, final int requestMothed, final Class<? extends BaseModel> tClass, final OnHttpResponseListener listener) {
		try {
			executeAsynchRequestMap(requestCode, requestMothed, url, paramToMap(paramList), new StringCallback() {
				@Override
				public void onSuccess(String responseContent, Call call, Response response) {
					// Only a 2xx reply is parsed; codes of 400 and above give the listener a fixed
					// server-error message, and other non-2xx codes produce no callback at all.
					if (response.isSuccessful()) {
						httpExecuteComplete(requestCode, responseContent, tClass, listener);
					} else if (response.code() >= 400 && listener != null) {
						listener.onHttpRequestError(requestCode, "服务器异常,请联系管理员");
					}
				}

				@Override
				public void onError(Call call, Response response, Exception e) {
					String errorString = e.getMessage();
					KLog.e("httperror", errorString);
					// The message defaults to the exception text; a socket timeout is replaced by
					// 请求超时.
					if (e instanceof OkGoException) {
						errorString = e.getMessage();
					} else if (e instanceof SocketTimeoutException) {
						errorString = "请求超时";
					}
					if (listener != null) {
						listener.onHttpRequestError(requestCode, errorString);
					}
				}
			});
		} catch (NetworkErrorException e) {
			// The base request call can throw NetworkErrorException; its message goes straight to
			// the listener without any parsing.
			if (listener != null) {
				listener.onHttpRequestError(requestCode, e.getMessage());
			}
		}
	}

	// 同步请求
	private HttpResult executeSynch(final List<Parameter> paramList, final String url, final int requestCode, final int requestMothed, final Class<? extends BaseModel> tClass) {
		HttpResult result;
		String responseContent = null;
		Response response = null;
		try {
			response = executeSynchRequestMap(requestCode, requestMothed, url, paramToMap(paramList));
			// A non-2xx reply leaves responseContent null, which httpExecuteComplete turns into a
			// failure result.
			if (response.isSuccessful()) {
				responseContent = response.body().string();
			}
			// A null listener means the outcome is carried only by the returned HttpResult.
			result = httpExecuteComplete(requestCode, responseContent, tClass, null);
		} catch (NetworkErrorException e) {
			result = HttpResult.putFailResult(requestCode, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			result = HttpResult.putFailResult(requestCode, e.getMessage());

		} finally {
			// Closing in finally releases the response on every path, including after the body has
			// been read or an IOException was thrown.
			if (response != null) {
				response.close();
			}
		}
		return result;
	}

	// list 参数转 map
	private Map<String, String> paramToMap(List<Parameter> paramList) {
		Map<String, String> map = new HashMap<>();
		if (paramList != null) {
			for (Parameter p : paramList) {
				// Keys and values are trimmed; a repeated key keeps its last value because
				// HashMap.put overwrites, and a null list yields an empty map.
				map.put(StringUtil.getTrimedString(p.key), StringUtil.getTrimedString(p.value));
			}
		}
		return map;
	}

}
