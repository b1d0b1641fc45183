/*
 * Wraps the Mtop SDK in one request path: each typed-callback overload builds an
 * IRemoteBaseListener, and the core doRequest sends it with a request from buildMtopRequest
 * through an MtopBusiness set up by buildMtopBussiness. Listeners read the response bytes as a
 * string, take the target type from the callback's generic superclass via getSuperClassGenricType,
 * and parse with fastjson unless that type is String. AbsRequestCallback failures carry string
 * codes 1000 to 1008 naming the step that failed; GeneralCallback failures carry a message and the
 * server's ret code. The helper is a lazily created singleton with no per-request state.
 */
package com.youku.youkulive.foundation.mtop;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.callback.AbsRequestCallback;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.utils.AppContextUtils;
import com.youku.youkulive.utils.ChannelUtil;
import com.youku.youkulive.utils.MyLog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.ReflectUtil;

public class MtopHelper {
	
	public static final String TAG = "MtopHelper";
	public static final String MTOP = "mtop.youku.platform";
	/**
	 * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
	 * other threads.
	 */
	private static volatile MtopHelper instance;
	private static final int SOCKET_TIME_OUT = 10 * 1000;
	private static final int CONNECT_TIME_OUT = 10 * 1000;
	public static final int MAX_REQUESTS_PER_HOST = 15 * 1000;
	public static String API_VERSION_1_0 = "1.0";
	
	private static final int RETRY_TIMES = 2 * 1000;
	
	private static final int READ_TIME_OUT = 40 * 1000;
	private static final int WRITE_TIME_OUT = 40 * 1000;
	
	/**
	 * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
	 * stops two racing first callers from both constructing an instance.
	 */
	public static MtopHelper getInstance() {
		if (instance == null) {
			synchronized (MtopHelper.class) {
				if (instance == null) {
					instance = new MtopHelper();
				}
			}
		}
		return instance;
	}
	
	private MtopHelper() {
	}

	/**
	 * Reaches callback.onSuccess(json, data) only from onSuccess when the body reads and parses;
	 * system errors give 1000 or 1001, and onError always reports failure, with 1007 when its body
	 * cannot be parsed and 1008 with the parsed object when it can.
	 */
	public <D> String doRequest(String url, Map<String, String> params, boolean isGet, String apiVersion, final AbsRequestCallback<D> callback) {
		IRemoteBaseListener listener = new IRemoteBaseListener() {

			@Override
			public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
				MyLog.i(TAG, "mtopResponse:" + mtopResponse);
				// A null response gives code 1000 and any other system error gives 1001; the
				// response itself is not passed on.
				if (mtopResponse == null) {
					callback.onFailure(null, null, "1000");
				} else {
					if (callback!= null && mtopResponse != null) {
						callback.onFailure(null, null, "1001");
					}
				}
			}

			@Override
			public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo pojo, Object requestContext) {
				MyLog.i(TAG, "mtopResponse:" + mtopResponse);
				if (mtopResponse == null) {
					callback.onFailure(null, null, "1002");
				} else {
					String json = null;
					try {
						// A null body makes the String constructor throw, the empty catch swallows
						// it, json stays null and code 1003 follows; bytes decode with the
						// platform default charset.
						json = new String(mtopResponse.getBytedata());
					} catch (Exception e) {
					}

					if (callback != null) {
						if (json == null) {
							callback.onFailure(null, null, "1003");
						} else {
							Object data = null;
							try {
								// For a callback written as new AbsRequestCallback<UserInfo>()
								// {...} this returns UserInfo.class; a subclass without a type
								// argument yields Object.class.
								Class outDoCls = MtopHelper.getSuperClassGenricType(callback.getClass());
								if (outDoCls.equals(String.class)) {
									data = json;
								} else {
									data = JSON.parseObject(json, outDoCls, (ExtraProcessor) null, new Feature[0]);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							// Only JSONException is caught; a failed parse and a null parse result
							// both end in code 1004 with the raw json.
							if (data == null) {
								callback.onFailure(json,null, "1004");
							} else {
								callback.onSuccess(json, (D) data);
							}
						}
					}
				}
			}

			@Override
			public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
				MyLog.i(TAG, "mtopResponse:" + mtopResponse);
				if (mtopResponse == null) {
					callback.onFailure(null, null, "1005");
				} else {
					String json = null;
					try {
						json = new String(mtopResponse.getBytedata());
					} catch (Exception e) {
					}

					if (callback != null) {
						if (json == null) {
							callback.onFailure(null, null, "1006");
						} else {
							Object data = null;
							try {
								Class outDoCls = MtopHelper.getSuperClassGenricType(callback.getClass());
								if (outDoCls.equals(String.class)) {
									data = json;
								} else {
									data = JSON.parseObject(json, outDoCls);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (data == null) {
								// Both outcomes go to onFailure here; the parsed error body, when
								// there is one, travels as the data argument.
								callback.onFailure(json, (D) data, "1007");
							} else {
								callback.onFailure(json, (D) data, "1008");
							}
						}
					}
				}
			}

		};
		return doRequest(url, params, isGet, listener, apiVersion, false);
	}
	
	/**
	 * Errors report the SDK's retMsg and retCode, and a successful response whose bytes cannot be
	 * read reaches onSuccess(null) rather than a failure.
	 */
	public <T> String doRequest(String url, Map<String, String> params, boolean isGet, String apiVersion, final GeneralCallback<T> callback) {
		IRemoteBaseListener listener = new IRemoteBaseListener() {

			@Override
			public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
				MyLog.i(TAG, "mtopResponse:" + mtopResponse);
				if (mtopResponse == null) {
					callback.onFailure("onSystemError MtopResponse == null", "");
				} else {
					if (callback!= null && mtopResponse != null) {
						callback.onFailure("onSystemError:" + mtopResponse.getRetMsg(), mtopResponse.getRetCode());
					}
				}
			}

			@Override
			public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo pojo, Object requestContext) {
				MyLog.i(TAG, "mtopResponse:" + mtopResponse);
				if (mtopResponse == null) {
					callback.onFailure("onSuccess MtopResponse == null", "");
				} else {
					String json = null;
					try {
						json = new String(mtopResponse.getBytedata());
					} catch (Exception e) {
					}

					if (callback != null) {
						if (json == null) {
							// An unreadable body counts as success with no data here, where the
							// AbsRequestCallback overload reports 1003.
							callback.onSuccess(null);
						} else {
							Object data = null;
							try {
								Class outDoCls = MtopHelper.getSuperClassGenricType(callback.getClass());
								if (outDoCls.equals(String.class)) {
									data = json;
								}else{
									data = JSON.parseObject(json, outDoCls);
								}
								
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (data == null) {
								// A parse failure or a null parse result ends here with an empty
								// code.
								callback.onFailure("onError:onSuccess json解析错误", "");
							} else {
								callback.onSuccess((T) data);
							}
						}
					}
				}
			}

			@Override
			public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
				MyLog.i(TAG, "mtopResponse:" + mtopResponse);
				if (mtopResponse == null) {
					callback.onFailure("onError MtopResponse == null", "");
				} else {
					if (callback!= null && mtopResponse != null) {
						callback.onFailure("onError:" + mtopResponse.getRetMsg(), mtopResponse.getRetCode());
					}
				}
			}

		};
		return doRequest(url, params, isGet, listener, apiVersion, false);
	}
	
	
	/**
	 * 通过反射, 获得Class定义中声明的父类的泛型参数的类型. 如无法找到, 返回Object.class. eg. public UserDao extends
	 * HibernateDao<User>
	 * 
	 * @param clazz
	 *            The class to introspect
	 * @return the first generic declaration, or Object.class if cannot be
	 *         determined
	 */
	public static final Class getSuperClassGenricType(final Class clazz) {
		return getSuperClassGenricType(clazz, 0);
	}

	/**
	 * 通过反射, 获得Class定义中声明的父类的泛型参数的类型. 如无法找到, 返回Object.class.
	 * 
	 * 如public UserDao extends HibernateDao<User,Long>
	 * 
	 * @param clazz
	 *            clazz The class to introspect
	 * @param index
	 *            the Index of the generic ddeclaration,start from 0.
	 * @return the index generic declaration, or Object.class if cannot be
	 *         determined
	 */
	@SuppressWarnings("unchecked")
	private static final Class getSuperClassGenricType(final Class clazz, final int index) throws IndexOutOfBoundsException {

		// Only the direct superclass is inspected and generic interfaces are not, so a callback
		// two levels below the generic class falls back to Object.class.
		Type genType = clazz.getGenericSuperclass();

		if (!(genType instanceof ParameterizedType)) {
			return Object.class;
		}

		Type[] params = ((ParameterizedType) genType).getActualTypeArguments();

		if (index >= params.length || index < 0) {
			return Object.class;
		}
		// A type argument that is itself generic, such as List<Foo>, is a ParameterizedType rather
		// than a Class, so it also falls back to Object.class.
		if (!(params[index] instanceof Class)) {
			return Object.class;
		}

		return (Class) params[index];
	}
	
	/**
	 * Same as the core overload with version and listener reordered and needEcode false.
	 */
	public String doRequest(String url, String version, Map<String, String> params, boolean isGet, IRemoteBaseListener listener) {
		return doRequest(url, params, isGet, listener, version, false);
	}

	/**
	 * Returns null on every call; results arrive only through the listener after startRequest. The
	 * id "INNER" is the one MtopInitConfig sets up with domains, app key and environment.
	 */
	public String doRequest(String url, Map<String, String> params, boolean isGet, 
		IRemoteBaseListener listener, String apiVersion, boolean needEcode) {
		MtopRequest request = new MtopRequest();
		buildMtopRequest(request, url, apiVersion, needEcode, params);
		MtopBusiness mtopBusiness = MtopBusiness.build(Mtop.instance("INNER", YKLiveService.context), request);
		buildMtopBussiness(mtopBusiness, url, params, isGet, listener);
		mtopBusiness.startRequest();
		return null;
	}
	
	private void buildMtopBussiness(MtopBusiness mtopBusiness, final String url, Map<String, String> params, boolean isGet,
	                                IRemoteBaseListener listner) {
        mtopBusiness.reqMethod(isGet ? MethodEnum.GET : MethodEnum.POST);
        // ttid and appVersion are written onto the Mtop instance's config on every request, not
        // onto this request alone.
        mtopBusiness.getMtopInstance().getMtopConfig().ttid = ChannelUtil.getTTID(AppContextUtils
				.getApp());
        mtopBusiness.getMtopInstance().getMtopConfig().appVersion = ChannelUtil.getEasyVersionName(AppContextUtils
				.getApp());
		// buildRequestHeader returns an empty map whatever url and params are, so no extra headers
		// are added.
		mtopBusiness.headers(buildRequestHeader(url, params));
		if (listner != null) {
			mtopBusiness.registerListener(listner);
		} else {
			// With no listener supplied, every outcome goes to callbackToOkHttpRequest, which only
			// logs an error line.
			mtopBusiness.registerListener(new IRemoteBaseListener() {

				@Override
				public void onSuccess(int requestType, MtopResponse response, BaseOutDo pojo, Object requestContext) {
					callbackToOkHttpRequest(url, response);
				}

				@Override
				public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
					callbackToOkHttpRequest(url, response);
				}

				@Override
				public void onError(int requestType, MtopResponse response, Object requestContext) {
					callbackToOkHttpRequest(url, response);
				}
			});
		}
	}
	
	private void callbackToOkHttpRequest(String url, MtopResponse response) {
		fetchCommonError(response);
	}
	
	private boolean isSuccessCode(int responseCode) {
		return responseCode >= 200 && responseCode < 300;
	}
	
	private void fetchCommonError(MtopResponse response) {
		Log.e(TAG, "passport  sendTokenValidBroadCast55555");
	}
	
	private Map<String, String> buildRequestHeader(String url, Map<String, String> params) {
		Map<String, String> headerMap = new HashMap<>();
		return headerMap;
	}

    public void buildMtopRequest(MtopRequest request, String api, String apiVersion, boolean needEcode,
	                             Map<String, String> params) {

        // An empty api name returns early, leaving the request without name, version or data.
        if (TextUtils.isEmpty(api)) {
            MyLog.e(TAG, "mtop url api is empty!!!");
            return;
        }

        request.setApiName(api);
		// A null or empty version falls back to API_VERSION_1_0, so passing "" and passing "1.0"
		// build the same request.
		if (TextUtils.isEmpty(apiVersion)) {
			request.setVersion(API_VERSION_1_0);
		} else {
			request.setVersion(apiVersion);
		}

        request.setNeedEcode(needEcode);

        // Params are serialized into the request's data string, and a null map is sent as an empty
        // one.
        request.setData(ReflectUtil.convertMapToDataStr(params == null ? new HashMap<String, String>() : params));
	}
}
