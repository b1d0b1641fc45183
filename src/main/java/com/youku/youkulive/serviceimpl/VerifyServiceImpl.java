/*
 * Runs identity verification through the Alipay app in two network steps joined by a per-request
 * uuid. doAlipayVerify files the caller's success and failure URIs under a fresh uuid. It then
 * asks the server to start verification with a return URL carrying that uuid, and opens Alipay
 * with the certify URL the server returns. Later, doVerifyFinish asks the server to finish using
 * the static sCertifyId, broadcasts the result as the yklVerifyResult Weex event, and routes to
 * the stored success or failure URI, removing the uuid's entry. The routing helpers swallow their
 * exceptions, so a missing entry routes nowhere.
 */
package com.youku.youkulive.serviceimpl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.youku.youkulive.api.mtop.youku.yklive.common.identification.Finish;
import com.youku.youkulive.api.mtop.youku.yklive.common.identification.Start;
import com.youku.youkulive.router.RouterService;
import com.youku.youkulive.sdk.StreamerController;
import com.youku.youkulive.sdk.base.BaseResultDataBean;
import com.youku.youkulive.service.VerifyService;
import com.youku.youkulive.service.YKLiveService;
import com.youku.youkulive.service.callback.AbsRequestCallback;
import com.youku.youkulive.service.net.GeneralCallback;
import com.youku.youkulive.utils.MyLog;
import com.youku.youkulive.weex.YKLWeex;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class VerifyServiceImpl implements VerifyService {
    public static final String TAG = "VerifyService";

    public static final String APP_ALIPAY = "alipays://";

    public static final String VERIFY_CALLBACK = "yklive://verify/ant";
    public static final String VERIFY_KEY = "verify";
    public static final String VERIFY_UUID = "uuid";
    public static final String VERIFY_ERROR_CODE = "error";
    public static final String VERIFY_FROM = "from";
    public static final String VERIFY_TO = "to";
    public static final String VERIFY_JAVA = "java";
    public static final String VERIFY_WEEX = "weex";
    public static final String VERIFY_ALIPAY = "alipay";
    public static final String VERIFY_FROM_JAVA_TO_ALIPAY = "?from=java&to=alipay";
    public static final String VERIFY_FROM_WEEX_TO_ALIPAY = "?from=weex&to=alipay";

    /**
     * All five status texts are the same string, so the default message a user sees does not tell
     * which step failed; only a server message, where one replaces it, differs.
     */
    public static final String STATUS_ERROR_START_FAIL_WITH_START_INFO = "认证失败，系统错误，请稍后重试。";
    public static final String STATUS_ERROR_START_FAIL_WITH_START = "认证失败，系统错误，请稍后重试。";
    public static final String STATUS_ERROR_START_FAIL_WITH_FINISH_INFO = "认证失败，系统错误，请稍后重试。";
    public static final String STATUS_ERROR_START_FAIL_WITH_FINISH = "认证失败，系统错误，请稍后重试。";
    public static final String STATUS_ERROR_START_FAIL_WITHOUT_ALIPAY = "认证失败，系统错误，请稍后重试。";

    /**
     * Certify id of the most recently started verification, written in the start callback and in
     * doAlipayVerify. finishAlipayVerify always sends this value whatever uuid it is given, so two
     * overlapping verifications share the later id.
     */
    public static String sCertifyId;

    /**
     * Entry kept per uuid between start and finish; certifyId is null when the entry is filed and
     * is filled in once the start request answers.
     */
    public static class CertifyItem {
        public String certifyId;
        public Uri certifySuccessUri;
        public Uri certifyFailureUri;

        public CertifyItem(String certifyId, Uri certifySuccessUri, Uri certifyFailureUri) {
            this.certifyId = certifyId;
            this.certifySuccessUri = certifySuccessUri;
            this.certifyFailureUri = certifyFailureUri;
        }
    }

    public static Map<String, CertifyItem> sCallbackUri;

    /**
     * Creates the shared map on first use under the class lock with a second null check, so two
     * first callers cannot each create a map and lose entries.
     */
    public static Map<String, CertifyItem> getCallbackUriList() {
        if (sCallbackUri == null) {
            synchronized (VerifyServiceImpl.class) {
                if (sCallbackUri == null) {
                    sCallbackUri = new HashMap<>();
                }
            }
        }

        return sCallbackUri;
    }

    /**
     * Returns a random UUID string as the key for one verification; only if randomUUID throws is
     * the fixed fallback used, and then every call shares that key.
     */
    public static String generateKey() {
        String uuid = "88185891-17b4-4ad6-a1ed-212a7dfa7aaa";
        try {
            uuid = UUID.randomUUID().toString();
        } catch (Exception e) {
        }
        return uuid;
    }

    private static VerifyServiceImpl instance = null;

    public static synchronized VerifyServiceImpl getInstance() {
        if (instance == null) {
            instance = new VerifyServiceImpl();
        }
        return instance;
    }

    @Override
    public void doVerifyWithAlipay(Context context, Uri certifySuccessUri, Uri certifyFailureUri) {
        doAlipayVerify(context, certifySuccessUri, certifyFailureUri);
    }

    @Override
    public void doVerifyFinish(String uuid) {
        // A null or empty uuid goes to the no-argument finish, whose success and failure lookups
        // find no entry, so only the Weex event is sent.
        if (uuid != null && uuid.length() > 0) {
            finishAlipayVerify(uuid);
        } else {
            finishAlipayVerify();
        }
    }

    /**
     * Start step. ctx is later used to open Alipay or to show a dialog, so it must be able to
     * start activities and host a dialog.
     */
    public static void doAlipayVerify(final Context ctx, final Uri certifySuccessUri, final Uri certifyFailureUri) {
        final String uuid = generateKey();
        // The entry is filed before the request so that every callback path, including an early
        // network failure, can find the failure URI by uuid.
        getCallbackUriList().put(uuid, new CertifyItem(null, certifySuccessUri, certifyFailureUri));

        StreamerController.requestCommonIdentificationStart(new Start.Parameter().pushReturnUrl(VERIFY_CALLBACK + VERIFY_FROM_JAVA_TO_ALIPAY + "&uuid=" + uuid),
                new GeneralCallback<Start.Result>() {
                    @Override
                    public void onSuccess(Start.Result result) {
                        String errorToast = STATUS_ERROR_START_FAIL_WITH_START_INFO;
                        String certifyId = null;
                        String certifyUrl = null;
                        try {
                            // Any missing level in the result throws and is caught below, which
                            // clears both values and turns the answer into a failure with the
                            // default text.
                            certifyId = result.data.data.certifyId;
                            certifyUrl = result.data.data.certifyUrl;
                            Map<String, CertifyItem> callback = getCallbackUriList();
                            // The id is stored on the entry even when the status check below then
                            // rejects it.
                            if (callback != null && callback.get(uuid) != null) {
                                callback.get(uuid).certifyId = certifyId;
                            }
                            // On a non-200 status, the server message, when present, replaces the
                            // default text and the app is not opened.
                            if (result.data.status != 200) {
                                errorToast = result.data.msg != null ? result.data.msg : errorToast;
                                certifyId = null;
                                certifyUrl = null;
                            }
                        } catch (Exception e) {
                            certifyId = null;
                            certifyUrl = null;
                        }

                        // Alipay is opened only when both the id and the URL survived; otherwise
                        // the entry is removed and the user is routed to the failure URI with
                        // errorToast.
                        if (certifyId != null && certifyUrl != null) {
                            sCertifyId = certifyId;
                            // The nested callback reports only the case where Alipay is not
                            // installed; a successful launch calls nothing here, and the entry
                            // stays until finish.
                            doAlipayVerify(ctx, sCertifyId, certifyUrl, new GeneralCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                }

                                @Override
                                public void onFailure(String code, String msg) {
                                    failure(uuid, STATUS_ERROR_START_FAIL_WITH_START_INFO);
                                }
                            });
                        } else {
                            failure(uuid, errorToast);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        failure(uuid, STATUS_ERROR_START_FAIL_WITH_START_INFO);
                    }
                });
    }

    private static void failure(String uuid, String value) {
        failure(uuid, value, 0);
    }

    private static void failure(String uuid, String value, int error) {
        try {
            RouterService routerService = YKLiveService.getService(RouterService.class);
            CertifyItem item = getCallbackUriList().remove(uuid);
            routerService.go(YKLiveService.context, item.certifyFailureUri.buildUpon().appendQueryParameter(VERIFY_UUID, uuid).appendQueryParameter(VERIFY_KEY, value).appendQueryParameter(VERIFY_ERROR_CODE, String.valueOf(error)).build());
        } catch (Exception e) {
        }
    }

    /**
     * Like failure, but routes to the stored success URI unchanged with no query parameters;
     * removing the entry makes it act once per uuid.
     */
    private static void success(String uuid) {
        try {
            RouterService routerService = YKLiveService.getService(RouterService.class);
            CertifyItem item = getCallbackUriList().remove(uuid);
            routerService.go(YKLiveService.context, item.certifySuccessUri);
        } catch (Exception e) {
        }
    }

    public static void doAlipayVerify(Context ctx, final String certifyId, final String certifyUrl) {
        doAlipayVerify(ctx, certifyId, certifyUrl, null);
    }

    /**
     * Sets sCertifyId here too, so callers reaching this overload directly also decide which id
     * finish will send.
     */
    public static void doAlipayVerify(final Context ctx, final String certifyId, final String certifyUrl, GeneralCallback<String> callback) {
        sCertifyId = certifyId;
        if (hasApplication(ctx, APP_ALIPAY)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // certifyUrl is URL-encoded because it rides as the url query parameter of the Alipay
            // deep link.
            String param = "alipays://platformapi/startapp?appId=20000067&url="
                    + URLEncoder.encode(certifyUrl);
            intent.setData(Uri.parse(param));
            ctx.startActivity(intent);
        } else {
            // The caller hears of the failure before the dialog is shown, so in the start flow the
            // user is routed to the failure URI and is also offered the download.
            if (callback != null) {
                callback.onFailure("","");
            }
            // The positive button opens the Alipay mobile site through a VIEW intent; the negative
            // one only dismisses. An AlertDialog needs a context that can show windows, such as an
            // Activity.
            new AlertDialog.Builder(ctx)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            String param = "https://m.alipay.com";
                            intent.setData(Uri.parse(param));
                            ctx.startActivity(intent);

                        }
                    })
                    .setNegativeButton("算了", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

    /**
     * Finishes without a uuid: the server call and the event still happen, but no stored URI can
     * be found to route to.
     */
    public static void finishAlipayVerify() {
        finishAlipayVerify(null);
    }

    public static void finishAlipayVerify(final String uuid) {
        // The finish request names the verification by sCertifyId alone; the uuid is used only for
        // routing afterwards.
        StreamerController.requestCommonIdentificationFinish(new Finish.Parameter().pushCertifyId(sCertifyId), new AbsRequestCallback<Finish.Result>() {
            @Override
            public void onSuccess(String api, Finish.Result result) {
                // A null result or null data leaves errorCode at 0, so the answer is treated as a
                // failure with the default text and error code 0.
                String errorMessage = STATUS_ERROR_START_FAIL_WITH_FINISH_INFO;
                int errorCode = 0;
                if (result != null && result.data != null) {
                    errorCode = result.data.status;
                    errorMessage = result.data.msg;
                    if (errorMessage == null) {
                        errorMessage = STATUS_ERROR_START_FAIL_WITH_FINISH_INFO;
                    }
                }
                // Only status 200 counts as success. For example, status 500 with no msg
                // broadcasts failure with the default text and routes to the failure URI with
                // error=500.
                if (errorCode == 200) {
                    // The event is broadcast before routing, so Weex listeners hear the result
                    // even when no entry matches the uuid.
                    YKLWeex.broadcastGlobalEvent("yklVerifyResult", new HashMap<String, Object>() {{
                        put("status", "success");
                        put("data", new HashMap<String, Object>() {
                            {
                                put("orderId", sCertifyId);
                            }
                        });
                    }});
                    success(uuid);
                } else {
                    final String tmpMsg = errorMessage;
                    YKLWeex.broadcastGlobalEvent("yklVerifyResult", new HashMap<String, Object>() {{
                        put("status", "failure");
                        put("msg", tmpMsg);
                        put("data", new HashMap<String, Object>() {{
                            put("orderId", sCertifyId);
                            put("errMsg", tmpMsg);
                        }});
                    }});
                    failure(uuid, errorMessage, errorCode);
                }
            }

            @Override
            public void onFailure(String api, Finish.Result result, String errorMsg) {
                MyLog.e(TAG, "CommonIdentificationStart:" + errorMsg);
                // The server msg is used only when data carries a non-200 status and a msg;
                // otherwise the default text is used, and failure is routed with error code 0.
                String errMsg = STATUS_ERROR_START_FAIL_WITH_FINISH;
                if (result != null) {
                    if (result.data != null && result.data.status != 200 && result.data.msg != null) {
                        errMsg = result.data.msg;
                    }
                }
                final String tmpErrMsg = errMsg;
                Map<String, Object> params = new HashMap<>(3);
                params.put("status", "failure");
                params.put("msg", errMsg);
                params.put("data", new HashMap<String, Object>() {{
                    put("orderId", sCertifyId);
                    put("errMsg", tmpErrMsg);
                }});
                // Here routing happens before the event, the reverse of onSuccess; both still run
                // because failure swallows its own exceptions.
                failure(uuid, errMsg);
                YKLWeex.broadcastGlobalEvent("yklVerifyResult", params);
            }
        });
    }

    /**
     * Returns true when at least one activity resolves a VIEW intent for the given scheme; an
     * empty or null list gives false.
     */
    public static boolean hasApplication(Context context, String schema) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(schema));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        return activities != null && activities.size() > 0;
    }
}
