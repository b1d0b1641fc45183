/*
 * Wires the message kit to ACCS for transport and to MTOP for requests, and keeps that wiring in
 * an eagerly created singleton. init must be called after ACCS and MTOP are set up. It creates the
 * AccsReceiverConnection stored in the connection field and binds it, together with an
 * MtopConnectionImpl, to NetworkManager. It then binds the environment, the remote-config defaults
 * and a log bridge. AccsReceiverService later reaches the same connection through getConnection to
 * pass back send results and received data. An in-memory map keeps mock strings by key, and
 * pourToDownStreamLocal serialises packages into bytes grouped by sysCode.
 */
package com.youku.youkulive.foundation.powermsg;

import android.app.Application;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.ACCSManager;
import com.taobao.tao.messagekit.base.ConfigManager;
import com.taobao.tao.messagekit.base.network.AccsConnection;
import com.taobao.tao.messagekit.base.network.MtopConnection;
import com.taobao.tao.messagekit.base.network.NetworkManager;
import com.taobao.tao.messagekit.core.MsgEnvironment;
import com.taobao.tao.messagekit.core.model.IResultCallback;
import com.taobao.tao.messagekit.core.model.Package;
import com.taobao.tao.messagekit.core.utils.MsgLog;
import com.ut.device.UTDevice;
import com.youku.youkulive.foundation.accs.AccsConfig;
import com.youku.youkulive.utils.EnvConfig;

import java.io.ByteArrayOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.global.SDKUtils;
import mtopsdk.mtop.intf.MtopBuilder;

/**
 * MKT
 */

public class MKTHandler {

    /**
     * init maps this id to code 2 and POWER_SERVER_ID to code 1.
     */
    public static final String MONITOR_SERVER_ID = "pmmonitor-youku";   // 消息监控  ACCS配置的key
    public static final String POWER_SERVER_ID = "powermsg-youku";      // 用于功率消息， ACCS配置的key


    private static final String TAG = "MKTHandler";
    private static MKTHandler ourInstance = new MKTHandler();
    private AccsReceiverConnection connection;
    /**
     * setMockData replaces any earlier value under the same key, and getMockData returns null for
     * a key that was never set or has been removed.
     */
    private Map<String, String> mockDataMap = new HashMap();

    public static MKTHandler getInstance() {
        return ourInstance;
    }

    private MKTHandler() {
    }

    /**
     * 初始化Message消息管道,需要在accs和mtop初始化完毕之后才可以使用消息管道
     */
    public void init(Application application) {
        Log.d(TAG, "MsgEnvironment bind" + android.os.Process.myPid());
        // Each call creates a new connection and replaces the previous one, so after a second init
        // the service forwards to the newest instance.
        this.connection = new AccsReceiverConnection();
        // accs 收包的init
        NetworkManager.bind(this.connection);
        // Mtop 发包到remote
        NetworkManager.bind(new MtopConnectionImpl());

        // The user id is always "0" and the token null. The host is looked up from the current
        // environment mode each time returnHost is called.
        MsgEnvironment.bind(application, UTDevice.getUtdid(application), "YOUR_APP_KEY", -1, new HashMap<Integer, String>() {
            {
                put(1, POWER_SERVER_ID);
                put(2, MONITOR_SERVER_ID);
            }
        }, new MsgEnvironment.IInfo() {

            @Override
            public String returnUserId() {
                return "0";
            }

            @Override
            public String returnToken() {
                return null;
            }

            @Override
            public String returnHost() {
                return AccsConfig.getYkInappHost(EnvConfig.getEnvMode());

            }
        });
        ConfigManager.setRemoteConfig(new ConfigManager.IRemoteConfig() {
            @Override
            public String getConfig(String namespace, String key, String defaultValue) {
                // Only four monitoring keys get fixed values here, and the namespace is ignored.
                // Any other key returns the caller's default unchanged; for example,
                // monitor_range_mod yields "5000" whatever default was passed.
                if ("monitor_range_open".equals(key)) {
                    defaultValue = "1";
                } else if ("monitor_range_mod".equals(key)) {
                    defaultValue = "5000";
                } else if ("monitor_range_left".equals(key)) {
                    defaultValue = "1";
                } else if ("monitor_range_right".equals(key)) {
                    defaultValue = "500";
                }

                return defaultValue;
            }

            @Override
            public long getServerTime() {
                return SDKUtils.getCorrectionTimeMillis();
            }
        });
        // Routes the library's log calls straight to android.util.Log with the same tag and
        // message.
        MsgLog.setLog(new MsgLog.ILog() {
            @Override
            public void v(String TAG, String Msg) {
                Log.v(TAG, Msg);
            }

            @Override
            public void d(String TAG, String Msg) {
                Log.d(TAG, Msg);
            }

            @Override
            public void i(String TAG, String Msg) {
                Log.i(TAG, Msg);
            }

            @Override
            public void w(String TAG, String Msg) {
                Log.w(TAG, Msg);
            }

            @Override
            public void e(String TAG, String Msg) {
                Log.e(TAG, Msg);
            }
        });
    }

    // 从ACCS收到消息通道
    public class AccsReceiverConnection extends AccsConnection {
        public AccsReceiverConnection() {
        }

        @Override
        public void sendData(DataPackage data) {
            try {
                ACCSManager.AccsRequest request = new ACCSManager.AccsRequest(MsgEnvironment.getUserId() + "", data.serviceId, data.getBytes(), data.dataId);
                request.setTarget(data.getTarget());

                // A malformed host URL is logged, and the request still goes out without an
                // explicit host.
                try {
                    if (!TextUtils.isEmpty(data.host)) {
                        request.setHost(new URL(data.host));
                    }
                } catch (MalformedURLException urlException) {
                    urlException.printStackTrace();
                    MsgLog.e("AccsConnection", urlException);
                }

                // Sends through the ACCS client registered as "youku". Any failure, including a
                // null client, is caught and only printed, so the caller never sees an error.
                ACCSClient client = ACCSClient.getAccsClient("youku");
                client.sendData(request);
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }

        /**
         * Called by AccsReceiverService. It puts the service id and any extras into one map and
         * hands it to onResponse. Extras are added after service_id, so an extra with that key
         * overrides it.
         */
        public void onSendData(String dataId, String serviceID, int code, Map<String, Object> extra) {
            Map<String, Object> param = new HashMap();
            param.put("service_id", serviceID);

            if (extra != null) {
                param.putAll(extra);
            }

            this.onResponse(dataId, code, param);
            Log.d("AccsConnection", "RequestNet accs onSendData code:" + code);
        }
    }

    // 数据到mtop
    public class MtopConnectionImpl extends MtopConnection {

        @Override
        public void request(Map<String, Object> packageReq, final IResultCallback callback) {
            // The api, version and data entries are cast to String, and the request is built
            // without encoding or session. The did entry becomes the builder's second argument.
            MtopRequest request = new MtopRequest();
            request.setApiName((String) packageReq.get("api"));
            request.setVersion((String) packageReq.get("version"));
            request.setNeedEcode(false);
            request.setNeedSession(false);
            request.setData((String) packageReq.get("data"));
            MtopBuilder mtopBuilder = new MtopBuilder(request, (String) packageReq.get("did"))
                    .reqMethod("post".equals(packageReq.get("req")) ? MethodEnum.POST : MethodEnum.GET)
                    .reqContext(packageReq.get("context"))
                    .addListener(new MtopCallback.MtopFinishListener() {
                        @Override
                        public void onFinished(MtopFinishEvent event, Object context) {
                            // The callback receives the MTOP response code plus a map holding the
                            // ret code, the data JSON object and the context passed in through
                            // reqContext.
                            final MtopResponse mtopResponse = event.getMtopResponse();
                            callback.onResult(mtopResponse.getResponseCode(), new HashMap<String, Object>() {
                                {
                                    // 返回的retCode
                                    put("re_msg", mtopResponse.getRetCode());
                                    // result 是自己报文的内容
                                    put("result", mtopResponse.getDataJsonObject());
                                    put("context", context);
                                }
                            });
                        }
                    });

            // timeout is in seconds and must be an Integer, or the cast fails; for example, 3
            // becomes 3000 ms. Without it, the builder's default timeout applies.
            Object outTime = packageReq.get("timeout");
            if (outTime != null) {
                mtopBuilder.setSocketTimeoutMilliSecond((Integer) outTime * 1000);  // timeout 单位为秒
            }
            mtopBuilder.asyncRequest();
            Log.d("MtopConnection", "RequestNet mtop send normal:" + (String) packageReq.get("api"));
        }
    }


    public AccsReceiverConnection getConnection() {
        return connection;
    }

    public void setMockData(String key, String data) {
        mockDataMap.put(key, data);
    }

    public String getMockData(String key) {
        return mockDataMap.get(key);
    }

    public void removeMockData(String key) {
        mockDataMap.remove(key);
    }

    /**
     * 发射到下游
     *
     * @param packages Package的列表
     */
    public byte[] pourToDownStreamLocal(List<Package> packages) {
        int length = 0;
        ArrayMap<Integer, ByteArrayOutputStream> protocol = new ArrayMap<>();
        // Packages are grouped by sysCode, and each group is appended in list order to its own
        // stream. packTime first holds the start time and then the milliseconds spent serialising
        // that package.
        for (Package msg : packages) {
            try {
                ByteArrayOutputStream contentStream = protocol.get(msg.sysCode);
                if (null == contentStream) {
                    contentStream = new ByteArrayOutputStream();
                    protocol.put(msg.sysCode, contentStream);
                }
                msg.packTime = System.currentTimeMillis();
                byte[] data = msg.msg.toProtocol();
                length += data.length;
                contentStream.write(data);
                msg.packTime = System.currentTimeMillis() - msg.packTime;
            } catch (Exception e) {
                // A package that fails to serialise is logged and skipped, and the remaining
                // packages are still written.
                MsgLog.e(TAG, e, "protocol packet error");
                e.printStackTrace();
            }
        }

        // 只返回 sysCode 为 1 的数据
        ByteArrayOutputStream value = protocol.get(1);
        // Only the sysCode 1 group is returned. With no such package, including an empty list, the
        // result is an empty array.
        return value == null ? new byte[0] : value.toByteArray();
    }
}
