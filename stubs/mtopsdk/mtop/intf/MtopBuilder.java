// Stand-in for the MTop SDK's request builder: sends the request for real over HTTP (okhttp) to the gateway of the
// system property "mtop.gateway" (default http://127.0.0.1:8080), path /gw/<api>/<version>/, data in the "data" parameter.
package mtopsdk.mtop.intf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.xstate.XState;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class MtopBuilder {
    public static final String GATEWAY_PROPERTY = "mtop.gateway";
    public static final String DEFAULT_GATEWAY = "http://127.0.0.1:8080";
    private static final OkHttpClient CLIENT = new OkHttpClient();
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "mtop-request");
        t.setDaemon(true);
        return t;
    });

    protected final Mtop mtop;
    protected final MtopRequest request;
    protected final String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected final Map<String, String> headers = new HashMap<>();
    protected MtopListener listener;
    protected Object reqContext;
    protected int connectTimeout = 15000;
    protected int socketTimeout = 15000;
    protected int retryTime;

    public MtopBuilder(MtopRequest request, String ttid) {
        this(Mtop.instance(null), request, ttid);
    }

    protected MtopBuilder(Mtop mtop, MtopRequest request, String ttid) {
        this.mtop = mtop;
        this.request = request;
        this.ttid = ttid != null ? ttid : mtop.mtopConfig.ttid;
    }

    /** API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields name the call; the other non-null fields are its data. */
    public static MtopRequest toRequest(IMTOPDataObject object) {
        MtopRequest request = new MtopRequest();
        Map<String, Object> data = new LinkedHashMap<>();
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
                try {
                    f.setAccessible(true);
                    Object value = f.get(object);
                    String name = f.getName();
                    if ("API_NAME".equals(name)) request.setApiName((String) value);
                    else if ("VERSION".equals(name)) request.setVersion((String) value);
                    else if ("NEED_ECODE".equals(name)) request.setNeedEcode((Boolean) value);
                    else if ("NEED_SESSION".equals(name)) request.setNeedSession((Boolean) value);
                    else if (value != null && !data.containsKey(name)) {
                        data.put(name, value instanceof String || value instanceof Number || value instanceof Boolean
                                ? value.toString() : JSON.toJSONString(value));
                    }
                } catch (Exception ignored) {
                }
            }
        }
        request.setData(JSON.toJSONString(data));
        return request;
    }


    public MtopBuilder reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        if (headers != null) this.headers.putAll(headers);
        return this;
    }

    public MtopBuilder addListener(MtopListener listener) {
        this.listener = listener;
        return this;
    }

    public MtopBuilder reqContext(Object reqContext) {
        this.reqContext = reqContext;
        return this;
    }

    public MtopBuilder setConnectionTimeoutMilliSecond(int millis) {
        this.connectTimeout = millis;
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int millis) {
        this.socketTimeout = millis;
        return this;
    }

    public MtopBuilder retryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    /** Runs the request on a worker thread; the listener is called there with the result. */
    public ApiID asyncRequest() {
        ApiID apiID = new ApiID();
        EXECUTOR.execute(() -> {
            MtopResponse response = syncRequest();
            if (!apiID.isCancelled() && listener instanceof MtopCallback.MtopFinishListener) {
                ((MtopCallback.MtopFinishListener) listener).onFinished(new MtopFinishEvent(response), reqContext);
            }
        });
        return apiID;
    }

    /** Sends the request on the calling thread; a network error is retried retryTime times. */
    public MtopResponse syncRequest() {
        MtopResponse response = send();
        for (int i = 0; i < retryTime && response.isNetworkError(); i++) {
            response = send();
        }
        return response;
    }

    /**
     * Unlike the real SDK, which signs each call and adds app key, device and session fields, this
     * sends only the data, the caller's headers and x-ttid, and it never reads the NEED_ECODE or
     * NEED_SESSION flags.
     */
    private MtopResponse send() {
        String api = request.getApiName();
        String v = request.getVersion();
        String data = request.getData() == null ? "{}" : request.getData();
        try {
            HttpUrl base = HttpUrl.get(System.getProperty(GATEWAY_PROPERTY, DEFAULT_GATEWAY));
            HttpUrl.Builder url = base.newBuilder().addPathSegment("gw").addPathSegment(String.valueOf(api))
                    .addPathSegment(String.valueOf(v)).addPathSegment("");
            Request.Builder http = new Request.Builder();
            if (method == MethodEnum.POST || method == MethodEnum.PATCH) {
                http.method(method.name(), new FormBody.Builder().add("data", data).build());
            } else {
                url.addQueryParameter("data", data);
                http.method(method.name(), null);
            }
            http.url(url.build());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                if (h.getKey() != null && h.getValue() != null) http.header(h.getKey(), h.getValue());
            }
            if (ttid != null) http.header("x-ttid", ttid);
            OkHttpClient client = CLIENT.newBuilder().connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(socketTimeout, TimeUnit.MILLISECONDS).build();
            try (Response response = client.newCall(http.build()).execute()) {
                Date serverDate = response.headers().getDate("Date");
                if (serverDate != null) {
                    XState.setTimeOffset(String.valueOf((serverDate.getTime() - System.currentTimeMillis()) / 1000));
                }
                byte[] body = response.body() == null ? new byte[0] : response.body().bytes();
                return new MtopResponse(api, v, response.code(), body);
            }
        } catch (Exception e) {
            return new MtopResponse(api, v, MtopResponse.NETWORK_ERROR, String.valueOf(e.getMessage()));
        }
    }
}
