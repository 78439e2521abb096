/*
 * Sends GET and POST string requests through a Volley queue and delivers parsed ResultInfo objects
 * to a ResponseListener, optionally reading from and writing to a file cache. Every public request
 * method funnels into the five-argument request. That method derives a cache key from the URL and
 * a hash of the parameters, drops duplicate in-flight calls, and consults the cache or
 * connectivity according to CacheMode before queueing a StringRequest. Network replies and
 * failures come back through MyResponseListener and MyErrorListener. Every path ends in
 * handleSuccess or handleError, which parse, validate, cache and Base64-decode the payload. The
 * static requestCache list of in-flight keys is shared by all instances and loses a key at each of
 * those endings.
 */
package com.melratix.network.base;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.melratix.util.Base64Utils;
import com.melratix.util.LogUtil;
import com.melratix.util.NetWorkUtils;
import com.melratix.util.SignUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VolleyService {
	private static final String TAG = "VolleyService";
	private Context mContext;
	private RequestQueue mQueue;
	/**
	 * Per-attempt socket timeout in milliseconds, handed to DefaultRetryPolicy when each request
	 * is built.
	 */
	private int TIMEOUT = 8000;
	/**
	 * Keys of requests currently in flight; because the list is static, two instances sending the
	 * same request also block each other's duplicates.
	 */
	private static List<String> requestCache = new ArrayList<String>();

	enum RequestMethod {
		GET, POST
	}

	/**
	 * Chooses where the file cache may be read and written; NETWORK_ONLY never saves, and a
	 * network error still falls back to any stored copy in every mode except LOCAL_ONLY.
	 */
	public enum CacheMode {
		NETWORK_ONLY, // 只使用网络
		LOCAL_ONLY, // 只获取本地缓存
		NETWORK_PRIORITY, // 先使用网络，网络失败再使用缓存, 成功则保存
		LOCAL_PRIORITY // 先使用缓存，没有缓存再向服务器发送请求，成功则保存
	}

	public VolleyService(Context context) {
		this.mContext = context;
		mQueue = Volley.newRequestQueue(mContext);
	}

	public void requestGet(String url, ResponseListener responseListener) {
		requestGet(url, responseListener, CacheMode.NETWORK_ONLY);
	}

	public void requestGet(String url, ResponseListener responseListener, CacheMode cacheMode) {
		request(RequestMethod.GET, url, null, responseListener, cacheMode);
	}

	public void requestPost(String url, Map<String, String> params, ResponseListener responseListener) {
		requestPost(url, params, responseListener, CacheMode.NETWORK_ONLY);
	}

	public void requestPost(String url, Map<String, String> params, ResponseListener responseListener, CacheMode cacheMode) {
		request(RequestMethod.POST, url, params, responseListener, cacheMode);
	}

	private void request(final RequestMethod mothod, String url, final Map<String, String> params, final ResponseListener responseListener) {
		request(mothod, url, params, responseListener, CacheMode.NETWORK_ONLY);
	}

	private void request(final RequestMethod mothod, String url, final Map<String, String> params, final ResponseListener responseListener, CacheMode cacheMode) {
		// An empty or null URL makes the call return without notifying the listener.
		if (!TextUtils.isEmpty(url)) {
			String cacheUrl = getCacheUrl(url, params);

			LogUtil.d(TAG, "urlandParams = " + url + ",params = " + params);
			LogUtil.d(TAG, "cacheUrlIs  = " + requestCache.contains(cacheUrl) + "," + cacheUrl);
			// 同一请求正在进行且有监听时，不重复发送
			if (requestCache.contains(cacheUrl) && responseListener != null) {
				return;
			}
			// The key is registered before any cache or network step, so every exit below must
			// reach handleSuccess, handleError or a Volley listener to release it.
			requestCache.add(cacheUrl);

			if (mothod == RequestMethod.GET) {
				// GET requests go to the key URL, so the cache key and the requested address
				// match; POST keeps the plain URL and sends params as a form body through
				// getParams.
				url = cacheUrl;
			}

			LogUtil.d(TAG, "Url =" + url);
			LogUtil.d(TAG, "Params =" + params);

			// Cache-first modes answer from the file cache when it holds a non-empty entry;
			// LOCAL_ONLY then reports error 3001 with a no-cache message instead of going to the
			// network.
			if (cacheMode == CacheMode.LOCAL_ONLY || cacheMode == CacheMode.LOCAL_PRIORITY) {
				String result = getCacheFromLocal(cacheUrl);
				if (!TextUtils.isEmpty(result)) {
					handleSuccess(NetResponse.DataSource.CACHE, cacheMode, cacheUrl, result, responseListener);
					return;
				}
				if (cacheMode == CacheMode.LOCAL_ONLY) {
					handleError(cacheUrl, responseListener, 3001, "没有缓存");
					return;
				}
			}

			// Offline, only NETWORK_PRIORITY tries the cache; every other mode that reaches here
			// reports 3000 with a no-network message.
			if (!NetWorkUtils.isNetConnected(mContext)) {
				if (cacheMode == CacheMode.NETWORK_PRIORITY) {
					String result = getCacheFromLocal(cacheUrl);
					if (!TextUtils.isEmpty(result)) {
						handleSuccess(NetResponse.DataSource.CACHE, cacheMode, cacheUrl, result, responseListener);
						return;
					}
				}
				handleError(cacheUrl, responseListener, 3000, "没有网络");
				return;
			}
			Response.Listener<String> rListener = new MyResponseListener(cacheMode,cacheUrl,responseListener);
			Response.ErrorListener eListener = new MyErrorListener(cacheMode,cacheUrl,responseListener);

			StringRequest request = new StringRequest(mothod == RequestMethod.GET ? Request.Method.GET : Request.Method.POST, url, rListener, eListener) {

				@Override
				protected Map<String, String> getParams() throws AuthFailureError {
					LogUtil.d(TAG, "postParams = " + String.valueOf(params));
					return params;
				}
			};
			// Volley waits 8000 ms per attempt and retries once; a backoff multiplier of 1 keeps
			// the second attempt at 8000 ms too.
			request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 1, 1f));
			mQueue.add(request);
		}
	}

	/**
	 * Releases the in-flight key and passes the raw body to handleSuccess marked as NETWORK data,
	 * keeping the mode and key the request was built with.
	 */
	private class MyResponseListener implements Response.Listener<String> {
		private CacheMode cacheMode;
		private String cacheUrl;
		ResponseListener responseListener;
		public MyResponseListener(CacheMode mode,String cacheUrl,ResponseListener responseListener) {
			this.responseListener = responseListener;
			this.cacheMode = mode;
			this.cacheUrl = cacheUrl;
		}

		@Override
		public void onResponse(String response) {
			requestCache.remove(cacheUrl);
			handleSuccess(NetResponse.DataSource.NETWORK, cacheMode, cacheUrl, response,responseListener);
		}
	}
	private class MyErrorListener implements Response.ErrorListener {
		private CacheMode cacheMode;
		private String cacheUrl;
		ResponseListener responseListener;

		MyErrorListener(CacheMode cacheMode, String cacheUrl, ResponseListener responseListener) {
			this.responseListener = responseListener;
			this.cacheMode = cacheMode;
			this.cacheUrl = cacheUrl;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The key is released even when there is no listener, so a failed request can be sent
			// again.
			requestCache.remove(cacheUrl);
			LogUtil.d(TAG, "VolleyError = " + error);
			if (responseListener != null) {
				// Any stored copy, even a stale one, is served as CACHE data before the failure is
				// reported.
				if (cacheMode != CacheMode.LOCAL_ONLY) {
					String result = getCacheFromLocal(cacheUrl);
					if (!TextUtils.isEmpty(result)) {
						handleSuccess(NetResponse.DataSource.CACHE, cacheMode, cacheUrl, result, responseListener);
						return;
					}
				}
				String errorMsg = null;
				int code ;

				NetworkResponse response = error.networkResponse;
				LogUtil.d(TAG, "response === ");
				// Without a network response Volley got no HTTP status, so code 4000 with a
				// timeout message is used; otherwise the HTTP status and the raw body text become
				// the error.
				if (response != null) {
					code = response.statusCode;
					// 服务器端返回异常
					if (error.networkResponse.data != null) {
						errorMsg = new String(error.networkResponse.data);
					}
				} else {
					code = 4000;
					errorMsg = "连接超时";
				}
				handleError(cacheUrl, responseListener, code, errorMsg);
			}
		}
	}

	private void handleError(String cacheUrl, ResponseListener responseListener, int errorCode, String msg) {
		LogUtil.d(TAG, "请求失败：errorCode=" + errorCode + ",msg-" + msg);
		requestCache.remove(cacheUrl);
		if (responseListener != null) {
			responseListener.onError(errorCode, msg);
		}
	}

	/**
	 * Parses the body as JSON into ResultInfo and copies its code and data source into the nested
	 * NetResponse. Any exception there, such as a body with no response object, is reported as
	 * error 3002.
	 */
	private void handleSuccess(NetResponse.DataSource dataSource, CacheMode cacheMode, String cacheUrl, String result, ResponseListener responseListener) {
		requestCache.remove(cacheUrl);
		ResultInfo resultInfo ;
		try {
			LogUtil.d(TAG, "请求成功：" + result);
			Gson gson = new Gson();
			resultInfo = gson.fromJson(result, ResultInfo.class);

			NetResponse response = resultInfo.getResponse();
			response.setCode(resultInfo.getCode());
			response.setDataSource(dataSource);
		} catch (Exception e) {
			LogUtil.e(TAG, "数据不合法");
			e.printStackTrace();
			handleError(cacheUrl, responseListener, 3002, "数据不合法");
			return;
		}
		// Only a code of 1 counts as success; any other code goes to onError with the server's
		// message.
		if (resultInfo != null && resultInfo.getCode() == 1) {

			// isUpdated must run before saveCache because it compares against the previous cached
			// entry; saving first would make every response look unchanged. A reply that came from
			// the cache compares with itself, so it yields false and is never re-saved.
			boolean isUpdated = isUpdated(resultInfo, cacheUrl);

			resultInfo.getResponse().setUpdata(isUpdated);
			if (isUpdated && cacheMode != CacheMode.NETWORK_ONLY) {
				// The raw, still-encoded body is stored, so data read back from the cache goes
				// through the same validation and decoding.
				boolean success = saveCache(cacheUrl, result) ;
				LogUtil.d(TAG, "缓存成功：" + success + "," + getCacheFromLocal(cacheUrl));
			}
			if (responseListener != null) {
				// Without a data field the listener always gets isUpdated true, whatever the cache
				// held.
				if (resultInfo.getData() == null) {
					responseListener.onResponse(true, resultInfo);
				} else {
					if (!varicationData(resultInfo)) {
						handleError(cacheUrl, responseListener, 3002, "数据不合法");
						LogUtil.e(TAG, "数据不合法");
						return;
					}

					// Example: a data string of 20 characters keeps its last 5 for Base64
					// decoding; one of 14 characters fails varicationData and ends as error 3002.
					String vaildData = getVaildData(resultInfo.getData());
					try {
						byte[] decode = Base64Utils.decode(vaildData);
						resultInfo.setData(new String(decode));

					} catch (Exception e) {
						LogUtil.e(TAG, "数据不合法");
						e.printStackTrace();
						handleError(cacheUrl, responseListener, 3002, "数据不合法");
						return;
					}

					LogUtil.d(TAG, "数据=" + resultInfo);

					responseListener.onResponse(isUpdated, resultInfo);
				}
			}
		} else {
			if (resultInfo == null) {
				handleError(cacheUrl, responseListener, 3002, "数据无效");
			} else {
				handleError(cacheUrl, responseListener, resultInfo.getCode(), resultInfo.getMsg());
			}
		}
	}

	/** 有参数的时候生成一个加密的key */
	private String getCacheUrl(String url, Map<String, String> params) {
		if (params != null && !params.isEmpty()) {
			StringBuffer sb = new StringBuffer();

			sb.append(url);
			if (url.contains("?")) {
				sb.append("&");
			} else {
				sb.append("?");
			}
			String s = SignUtil.sortParams(params);
			s = SignUtil.md5(s);
			sb.append("key=");
			sb.append(s);
			url = sb.toString();
		}
		return url;
	}

	/**
	 * Returns true for null data or for any string of at least 15 characters, the prefix length
	 * getVaildData strips.
	 */
	private boolean varicationData(ResultInfo resultInfo) {
		String data = resultInfo.getData();
		if (data == null) {
			return true;
		}
		return data == null || data.length() >= 0 && data.length() >= 10 + 5;
	}

	// 去掉前面15个字符
	public String getVaildData(String data) {
		// Throws StringIndexOutOfBoundsException for strings shorter than 15 characters, so
		// handleSuccess checks with varicationData first.
		return data.substring(15, data.length());
	}

	/** 从缓存得到数据 */
	private String getCacheFromLocal(String cacheUrl) {

		return FileCacheUtils.getInstance(mContext).get(cacheUrl);
	}

	/** 将数据存入到缓存 */
	private boolean saveCache(String cacheUrl, String data) {
		return FileCacheUtils.getInstance(mContext).put(cacheUrl, data);
	}

	/** 内容是否有更新 */
	private boolean isUpdated(ResultInfo resultInfo, String cacheUrl) {
		// Starts as true, and each break leaves it true when there is nothing to compare; only
		// equal, non-null data strings in the old and new results set it to false.
		boolean updata = true;
		do {
			if (resultInfo.getData() == null) {
				break;
			}

			String oldData = getCacheFromLocal(cacheUrl);
			if (oldData == null) {
				break;
			}
			ResultInfo oldResult ;
			try {
				Gson gson = new Gson();
				oldResult = gson.fromJson(oldData, ResultInfo.class);
			} catch (Exception e) {
				LogUtil.e(TAG, "不是JSON数据");
				e.printStackTrace();
				break;
			}
			if (oldResult == null || oldResult.getData() == null) {
				break;
			}
			// 比较数据是否相同
			if (oldResult.getData().equals(resultInfo.getData())) {
				updata = false;
			}
		} while (false);
		return updata;
	}
}
