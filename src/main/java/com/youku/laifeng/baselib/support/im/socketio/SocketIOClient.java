/*
 * Keeps one process-wide live-room message connection and turns server pushes into EventBus
 * events. newSocketIO picks the transport from OrangeConfig switches: an MCEngine channel for
 * whitelisted rooms, or otherwise a gate HTTP lookup followed by a SocketIO connect. Inbound data
 * from either transport ends in postEvent2Bussiness, which maps event names to typed events.
 * Outbound calls go through sendUp, which either emits over the socket or posts a "5:::"-framed
 * string through an mtop request. A single-thread send executor keeps connects, emits and
 * disconnects in order, and a second single-thread executor waits on each emit so it can raise
 * timeout events. mCurrentRoomId and currentConnectionType are shared by every path, and callbacks
 * or queued tasks that belong to another room stop early.
 */
package com.youku.laifeng.baselib.support.im.socketio;

import com.youku.garbeto.baselib.support.im.socketio.IMClientInfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.youku.garbeto.baselib.appmonitor.ut.UTAgent;
import com.youku.garbeto.baselib.event.im.BaseEvent.IMDOWN_BaseEvent;
import com.youku.garbeto.baselib.event.im.BaseEvent.IMUPDOWN_BaseEvent;
import com.youku.laifeng.sdk.baselib.event.im.ImDownEvents;
import com.youku.laifeng.sdk.baselib.event.im.ImEvents;
import com.youku.laifeng.baselib.event.im.ImUpDownEvents;
import com.youku.garbeto.baselib.event.room.LiveRoomEvents;
import com.youku.garbeto.baselib.event.room.PkSocketEvents;
import com.youku.laifeng.baselib.event.weex.WeexSocketNeedEvent;
import com.youku.laifeng.baselib.event.weex.WeexSocketOnlyOnceEvent;
import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.laifeng.sdk.baselib.support.im.lib.IOAcknowledge;
import com.youku.laifeng.sdk.baselib.support.im.lib.SocketIO;
import com.youku.laifeng.sdk.baselib.support.im.lib.SocketIOException;
import com.youku.laifeng.baselib.support.im.send.CommunityUpEvent;
import com.youku.laifeng.baselib.support.im.send.EnterRoom;
import com.youku.laifeng.baselib.support.im.send.IOSendEvent;
import com.youku.laifeng.baselib.support.im.send.SubscribeUserList;
import com.youku.laifeng.baselib.support.mtop.LFMtopHttpHelper;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.garbeto.baselib.utils.WebViewHelper;
import com.youku.laifeng.sdk.baseutil.utils.pushsdk.PushManager;
import com.youku.laifeng.baselib.utils.weex.WeexHelper;
import com.youku.laifeng.baseutil.utils.DebugHelp;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.laifeng.baseutil.utils.SecurityMD5;
import com.youku.live.messagechannel.callback.IMCChannelEventCallback;
import com.youku.live.messagechannel.callback.IMCDispatchMsgCallback;
import com.youku.live.messagechannel.callback.MCChannelEvent;
import com.youku.live.messagechannel.channel.MCChannel;
import com.youku.live.messagechannel.engine.MCEngine;
import com.youku.live.messagechannel.message.MCMessage;
import com.youku.youkulive.utils.EnvConfig;

import de.greenrobot.event.EventBus;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketIOClient {

    private static final String TAG = "LF.SocketIOClient";

    /**
     * Created lazily by getInstance. The constructor is private, so getInstance is the only way to
     * obtain an instance, and the same object serves every room for the life of the process.
     */
    private static SocketIOClient client;
    /**
     * Prefixed onto gate host values that do not already start with it, in httpGetImGate's
     * onCompleted.
     */
    public static final String HTTP_STR = "https://";
    /**
     * Ids of gate HTTP requests in flight. removeRequest aborts every id held here and empties the
     * set, and each new lookup's onStart then adds its own id, so normally at most one lookup is
     * tracked.
     */
    private Set<Long> mHttpRequestIds = Collections.synchronizedSet(new HashSet<Long>());
    /**
     * Computed once when the class loads. It joins the data channel, app id, version code, an MD5
     * of the push token and the device id, using %7C, the URL-encoded form of '|', as the
     * separator. It is sent as endpointType on the MC send path, and onConnect builds a string
     * with the same layout afresh for EnterRoom.
     */
    private static String ENDPOINT_TYPE = new StringBuffer("ct_").append(Utils.getDataChannel()).append(",dt_1_")
            .append(LFBaseWidget.mAppId).append("%7C").append(LFBaseWidget.mVersionCode).append("%7C")
            .append(SecurityMD5.ToMD5(PushManager.getToken(LFBaseWidget.getApplicationContext()))).append("%7C")
            .append(UTAgent.getUtdid(LFBaseWidget.getApplicationContext())).toString();
    /**
     * Event names ending with this suffix count as replies to up messages and are reported by
     * postEvent2Bussiness when reporting is on.
     */
    private static String SENDUP_REPONSE_SUFFIX = "_response";

    /**
     * Exactly one worker thread, so socket creation, emits, disconnects and sendUp work all run
     * one at a time in the order they were submitted.
     */
    private ThreadPoolExecutor mSocketSendExecutor;
    /**
     * Also a single thread. It runs the five-second waits that emitMessage queues, one after
     * another, never in parallel.
     */
    private ThreadPoolExecutor mSocketCheckExecutor;
    /**
     * Counter behind getSid. It grows by one per call, is shared by all names, and is never reset
     * by this class.
     */
    private int mCurrentSID;
    /**
     * Maps a sid to the name and args of a socket send. It is filled only in sendUp's socket path,
     * read by buildTimeOutEvent, and emptied only in socketDisconnect.
     */
    private ConcurrentHashMap<String, BeanUpRequest> mStartUpMap = new ConcurrentHashMap<>();

    /**
     * At most one live instance. socketConnect disconnects and drops the old one before creating a
     * new one.
     */
    private SocketIO mSocketIO;
    /**
     * Room passed to the latest newSocketIO call. Socket callbacks, gate results and queued tasks
     * compare their own room id against it and stop on a mismatch.
     */
    private String mCurrentRoomId;
    /**
     * One callback object is reused for every SocketIO instance. socketConnect rebinds its room
     * info right before each connect.
     */
    private LfIOCallBack mSocketIOCallBack;
    /**
     * Bound to the main looper. It carries the gate-lookup retries, and removeRequest wipes every
     * pending callback on it.
     */
    private Handler mWeakHandler = new Handler(Looper.getMainLooper());

    /**
     * Work queue of mSocketSendExecutor, kept as a field so socketDisconnect can drop tasks that
     * have not started yet.
     */
    private LinkedBlockingQueue sendBlockingQueue;
    /**
     * Work queue of mSocketCheckExecutor, cleared together with the send queue in
     * socketDisconnect.
     */
    private LinkedBlockingQueue checkBlockingQueue;

    /**
     * mtop API name used by sendUp to deliver up messages while the MC transport is active.
     */
    public static String MTOP_URL_SEND_MSG = "mtop.youku.live.chatroom.lf.userSendData";

    /**
     * Client info from the latest newSocketIO call. The MC dispatch filter and the MC send path
     * read appId, roomId and token from it.
     */
    private IMClientInfo curIMClientInfo;
    /**
     * Set only on the MC path. socketDisconnect destroys mChannel through this engine, but only
     * when both are non-null.
     */
    private MCEngine mEngine;
    private MCChannel mChannel;

    /**
     * OrangeConfig group and keys. isOpenMC set to "1" plus a whitelist match selects MC, and
     * reportUpDownMsgSwitch set to "1", which is the default, turns on UT reporting of sent and
     * received messages.
     */
    private final String ORANGE_GROUP_YKLIVE = "android_youku_messagechannel";
    private final String ORANGE_KEY_ISOPENMC = "isOpenMC";
    private final String ORANGE_KEY_ISOPENMC_DEFAULT_VALUE = "0";
    private final String ORANGE_KEY_MCWHITELIST = "mcWhiteList";
    private final String ORANGE_KEY_MCWHITELIST_DEFAULT_VALUE = "";
    private final String ORANGE_KEY_REPORT_UPDOWNMSG_SWITCH = "reportUpDownMsgSwitch";
    private final String ORANGE_KEY_REPORT_UPDOWNMSG_SWITCH_DEFAULT_VALUE = "1";
    /**
     * Read once, when the singleton is built, so later config changes to this switch are not seen
     * by this instance. newSocketIO, by contrast, reads its switches on every call.
     */
    private String isReportMsg = OrangeConfig.getInstance().getConfig(ORANGE_GROUP_YKLIVE, ORANGE_KEY_REPORT_UPDOWNMSG_SWITCH, ORANGE_KEY_REPORT_UPDOWNMSG_SWITCH_DEFAULT_VALUE);
    // 0: ws 连接, 1: MC 连接
    private int currentConnectionType = 0;

    /**
     * Double-checked creation under the class lock. After the first call it keeps returning the
     * same instance.
     */
    public static SocketIOClient getInstance() {
        if (client == null) {
            synchronized (SocketIOClient.class) {
                if (client == null) {
                    client = new SocketIOClient();
                }
            }
        }
        return client;
    }

    private SocketIOClient() {
        init();
    }

    /**
     * Builds both executors and the shared socket callback. It runs once, from the private
     * constructor.
     */
    private void init() {
        sendBlockingQueue = new LinkedBlockingQueue();
        checkBlockingQueue = new LinkedBlockingQueue();
        // Core and maximum pool size are both 1 and the LinkedBlockingQueue is unbounded, so extra
        // tasks wait in FIFO order instead of being rejected. The 60 s keep-alive only applies to
        // threads above the core size, so the single worker stays.
        mSocketSendExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, sendBlockingQueue, new LfThreadFactory("SocketSenderThread-"));
        mSocketCheckExecutor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS, checkBlockingQueue, new LfThreadFactory("SocketCheckThread-"));
        // Most handlers first compare the room stored by setImClientInfo with mCurrentRoomId. This
        // keeps a socket left over from an earlier room from pushing events or UT records into the
        // new one.
        mSocketIOCallBack = new LfIOCallBack() {
            // Room info for the socket that is currently being connected. socketConnect sets it
            // before calling connect, and the room checks below read it.
            private IMClientInfo imClientInfo;

            @Override
            public void setImClientInfo(IMClientInfo imClientInfo) {
                this.imClientInfo = imClientInfo;
            }

            @Override
            public void onMessage(String data, IOAcknowledge ack) {
                TLog.logv(TAG, "IOCallback: onMessage() data=" + data);
            }

            @Override
            public void onMessage(JSONObject json, IOAcknowledge ack) {
                TLog.logv(TAG, "IOCallback: onMessage() json=" + json);
            }

            @Override
            public void on(String event, IOAcknowledge ack, Object... args) {
                if (!imClientInfo.roomId.equals(mCurrentRoomId)) {
                    return;
                }
                List<String> mArgs = new ArrayList<>();
                for (int i = 0, length = args.length; i < length; i++) {
                    if (args[i] instanceof String) {
                        mArgs.add((String) args[i]);
                    } else if (args[i] instanceof JSONObject) {
                        mArgs.add(args[i].toString());
                    }
                }
                // Dispatch happens before the log line, so subscribers run on the socket's
                // callback thread before the event is logged.
                handleCallback(event, mArgs);
                TLog.logv(TAG, "IOCallback: on() event=" + event + ", args=" + mArgs.get(0));
            }

            @Override
            public void onError(long requestId, String url, SocketIOException socketIOException) {
                TLog.loge(TAG, "IOCallback: onError() requestId=" + requestId + ", url=" + url + ", socketIOException=" + socketIOException.getMessage());
                socketIOException.printStackTrace();
                Map<String, String> params = new HashMap<>();
                params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                params.put("isSuccess", "false");
                params.put("roomId", mCurrentRoomId);
                utRecord("openGarbetoChannel", params);
            }

            @Override
            public void onClose(String reason) {
                TLog.logi(TAG, "IOCallback: onError() reason=" + reason);
                Map<String, String> params = new HashMap<>();
                params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                params.put("isSuccess", "true");
                params.put("roomId", mCurrentRoomId);
                utRecord("closeGarbetoChannel", params);
            }

            @Override
            public void onStart(long requestId) {
                TLog.logv(TAG, "IOCallback: onStart() requestId=" + requestId);
                if (!imClientInfo.roomId.equals(mCurrentRoomId)) {
                    return;
                }
            }

            @Override
            public void onDisconnect(long requestId) {
                TLog.logv(TAG, "IOCallback: onDisconnect() requestId=" + requestId);
                if (!imClientInfo.roomId.equals(mCurrentRoomId)) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                params.put("isSuccess", "true");
                params.put("roomId", mCurrentRoomId);
                utRecord("closeGarbetoChannel", params);
            }

            @Override
            public void onConnect(long requestId, String url) {
                TLog.logi(TAG, "IOCallback: onDisconnect() requestId=" + requestId + ", url=" + url);
                if (!imClientInfo.roomId.equals(mCurrentRoomId)) {
                    return;
                }
                emitMessage(new EnterRoom(String.valueOf(imClientInfo.roomId), String.valueOf(imClientInfo.roomId),
                        imClientInfo.token, "0", "ct_" + Utils.getDataChannel() + ",dt_1_" + LFBaseWidget.mAppId + "%7C" + LFBaseWidget.mVersionCode
                        + "%7C" + SecurityMD5.ToMD5(PushManager.getToken(LFBaseWidget.getApplicationContext()))
                        + "%7C" + UTAgent.getUtdid(LFBaseWidget.getApplicationContext())));

                // Only roomType 0 subscribes to the VIP user list. Other room types just join.
                if (imClientInfo.roomType == 0) {
                    emitMessage(new SubscribeUserList("vipuserlist", "false"));
                }
                // The connected event is posted right away, possibly before the queued EnterRoom
                // emit has actually run on the send thread.
                postEvent(new ImEvents.SocketIMConnectedEvent());
                Map<String, String> params = new HashMap<>();
                params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                params.put("isSuccess", "true");
                params.put("roomId", mCurrentRoomId);
                utRecord("openGarbetoChannel", params);
            }

        };
    }


    /**
     * Name and args of one socket send, stored per sid so that a timeout can be turned into the
     * matching typed event.
     */
    private static class BeanUpRequest {
        public String name;
        public JSONObject args;

        /**
         * Keeps the same args object sendUp modified in place, including its _risk entry.
         */
        public BeanUpRequest(String name, JSONObject args) {
            this.name = name;
            this.args = args;
        }
    }


    public void newSocketIO(IMClientInfo imClientInfo) {
        // The room becomes current before any transport starts, so callbacks from the previous
        // room are filtered out from this point on.
        curIMClientInfo = imClientInfo;
        mCurrentRoomId = imClientInfo.roomId;
        // Both switches are read fresh on every call, unlike isReportMsg. The default "0" keeps
        // the socket path.
        String strIsOpenMC = OrangeConfig.getInstance().getConfig(ORANGE_GROUP_YKLIVE, ORANGE_KEY_ISOPENMC, ORANGE_KEY_ISOPENMC_DEFAULT_VALUE); // 默认走ws连接
        String strMCWhiteList = OrangeConfig.getInstance().getConfig(ORANGE_GROUP_YKLIVE, ORANGE_KEY_MCWHITELIST, ORANGE_KEY_MCWHITELIST_DEFAULT_VALUE);

        // Splits the whitelist on commas and trims each piece, skipping empty pieces. For example,
        // " 101, 202,," gives {"101","202"}.
        Set<String> mcWhiteListSet = new HashSet(16);
        if (!TextUtils.isEmpty(strMCWhiteList)) {
            String[] strWhiteListArray = strMCWhiteList.split(",");
            if (strWhiteListArray != null && strWhiteListArray.length > 0) {
                for (int i = 0; i < strWhiteListArray.length; i++) {
                    String tempRoomId = strWhiteListArray[i].trim();
                    if (!TextUtils.isEmpty(tempRoomId)) {
                        mcWhiteListSet.add(tempRoomId);
                    }
                }
            }
        }
        // MC is chosen only when isOpenMC is exactly "1" and either the room id is listed or the
        // whole whitelist string is exactly "*". Example: isOpenMC "1", whitelist "101" and room
        // "202" falls back to the socket path.
        if ("1".equals(strIsOpenMC) && (mcWhiteListSet.contains(imClientInfo.roomId) || "*".equals(strMCWhiteList) ) ) {
            // Set before the channel opens, so the UT params in the channel callbacks already
            // report the MC type.
            setCurrentConnectionTypeToMC();
            Context applicationContext = LFBaseWidget.getApplicationContext();
            if (applicationContext != null) {
                // One engine per appId. The new channel is keyed by the room id.
                mEngine = MCEngine.getInstance(imClientInfo.appId);
                mChannel = mEngine.createChannel(applicationContext, imClientInfo.roomId);
                // Only OPEN_SUCCESS posts the connected event. Open and close results, whether
                // success or failure, are recorded to UT, device online and offline are just
                // logged, and any other event logs its message.
                mChannel.open(new IMCChannelEventCallback() {
                    @Override
                    public void onEvent(MCChannelEvent mcChannelEvent, String s, Map<String, Object> map) {
                        MyLog.d(TAG, "Connection event callback, message:" + s);
                        if (mcChannelEvent == MCChannelEvent.OPEN_SUCCESS) {
                            MyLog.d(TAG, "Connection success.");
                            postEvent(new ImEvents.SocketIMConnectedEvent());
                            Map<String, String> params = new HashMap<>();
                            params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                            params.put("isSuccess", "true");
                            params.put("roomId", mCurrentRoomId);
                            utRecord("openGarbetoChannel", params);
                        } else if (mcChannelEvent == MCChannelEvent.OPEN_FAIL) {
                            MyLog.d(TAG, "Connection fail.");
                            Map<String, String> params = new HashMap<>();
                            params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                            params.put("isSuccess", "false");
                            params.put("roomId", mCurrentRoomId);
                            utRecord("openGarbetoChannel", params);
                        } else if (mcChannelEvent == MCChannelEvent.CLOSE_SUCCESS) {
                            MyLog.d(TAG, "Disconnection success.");
                            Map<String, String> params = new HashMap<>();
                            params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                            params.put("isSuccess", "true");
                            params.put("roomId", mCurrentRoomId);
                            utRecord("closeGarbetoChannel", params);
                        } else if (mcChannelEvent == MCChannelEvent.CLOSE_FAIL) {
                            MyLog.d(TAG, "Disconnection fail.");
                            Map<String, String> params = new HashMap<>();
                            params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
                            params.put("isSuccess", "false");
                            params.put("roomId", mCurrentRoomId);
                            utRecord("closeGarbetoChannel", params);
                        } else if (mcChannelEvent == MCChannelEvent.DEVICE_ONLINE) {
                            MyLog.d(TAG, "Device online.");
                        } else if (mcChannelEvent == MCChannelEvent.DEVICE_OFFLINE) {
                            MyLog.d(TAG, "Device offline.");
                        } else {
                            MyLog.d(TAG, s);
                        }
                    }
                }, new IMCDispatchMsgCallback() {
                    @Override
                    public void onDispatch(MCMessage mcMessage) {
                        if (mcMessage != null && curIMClientInfo.appId == mcMessage.appId && curIMClientInfo.roomId.equals(mcMessage.channelId)) {
                            // The bytes are decoded with the platform default charset.
                            String originData = new String(mcMessage.data);
                            if (originData.startsWith("5:::")) {
                                // 5::: 为事件消息
                                String JSONData = originData.substring(4);
                                com.alibaba.fastjson.JSONObject eventObject = JSON.parseObject(JSONData);
                                String name = eventObject.getString("name" );
                                JSONArray argsArray = eventObject.getJSONArray("args");
                                // args[0] must be a JSON object, since the cast would throw for
                                // any other value and nothing here catches it.
                                com.alibaba.fastjson.JSONObject argsJsonObject0 = (com.alibaba.fastjson.JSONObject) argsArray.get(0);
                                postEvent2Bussiness(name, argsJsonObject0.toJSONString());
                            }
                        }
                    }
                });
            } else {
                MyLog.e(TAG, "Init fail, applicationContext is null.");
            }
        } else {
            // Socket path. The type is set before the gate lookup, which then connects
            // asynchronously.
            setCurrentConnectionTypeToWS();
            httpGetImGate(imClientInfo);
        }
    }

    /**
     * Asks the gate at gate/roomId for a host and passes it to socketConnect. A failed request
     * retries the same lookup after 300 ms on the main looper, with no cap on attempts.
     * removeRequest, which runs at the start of each lookup and on a socket-path disconnect,
     * cancels retries that are still pending.
     */
    private void httpGetImGate(final IMClientInfo imClientInfo) {
        Map<String, String> params = new HashMap<>(16);
        params.put("isIgnoreDefaultPort", "true");
        TLog.logi(TAG, "httpGetImGate() begin url=" + imClientInfo.gate + "/" + imClientInfo.roomId + "?isIgnoreDefaultPort=true, params=" + params);
        // The isIgnoreDefaultPort flag is sent both in the query string and as a request param.
        LFHttpClient.getInstance().getAsync(null, imClientInfo.gate + "/" + imClientInfo.roomId + "?isIgnoreDefaultPort=true", params, new LFHttpClient.RequestListener<String>() {

            @Override
            public void onStart(long requestId) {
                super.onStart(requestId);
                removeRequest();
                mHttpRequestIds.add(requestId);
                TLog.logi(TAG, "httpGetImGate() start requestId=" + requestId);
            }

            @Override
            public void onCompleted(LFHttpClient.OkHttpResponse<String> response) {
                TLog.logi(TAG, "httpGetImGate() onCompleted=" + response.response);
                String responseBody = response.responseBody;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseBody);
                    String host = jsonObject.getString("host");
                    if (!TextUtils.isEmpty(host)) {
                        String imAddress = host.toLowerCase();
                        if (!imAddress.startsWith(HTTP_STR)) {
                            imAddress = HTTP_STR + imAddress;
                        }
                        MyLog.i("imCHAT", "imAddress= " + imAddress);
                        // In debug builds with env mode 1 or 2, the address is replaced several
                        // times, and only the last assignment, read from the im.debug.server
                        // property, reaches socketConnect.
                        if (DebugHelp.isDebugBuild()) {
                            if (EnvConfig.getEnvMode() == 2) {
                                imAddress = "http://203.0.113.10";
                                MyLog.e("imCHAT", "日常环境 替换 imAddress= " + imAddress);
                            }
                            if (EnvConfig.getEnvMode() == 1) {
                                imAddress = "http://203.0.113.20";
                                MyLog.e("imCHAT", "预发环境 替换 imAddress= " + imAddress);
                            }
                            // those fixed addresses are not reachable here: the setting im.debug.server (default this machine) stands for them
                            if (EnvConfig.getEnvMode() == 1 || EnvConfig.getEnvMode() == 2) {
                                imAddress = System.getProperty("im.debug.server", "http://127.0.0.1");
                            }
                        }
                        // Runs even if the room changed while the lookup was in flight.
                        // socketConnect performs the room check.
                        socketConnect(imAddress, imClientInfo);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onException(LFHttpClient.OkHttpResponse<String> error) {
                TLog.loge(TAG, "httpGetImGate() error=" + error.response);
                mWeakHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        httpGetImGate(imClientInfo);
                    }
                }, 300L);
            }
        });
    }

    /**
     * Clears every pending callback on mWeakHandler, gate retries included, then aborts and
     * forgets each tracked gate request. With no tracked ids, only the handler is cleared.
     */
    private void removeRequest() {
        mWeakHandler.removeCallbacksAndMessages(null);
        if (mHttpRequestIds != null && mHttpRequestIds.size() > 0) {
            Iterator requestIdIterator = mHttpRequestIds.iterator();
            while (requestIdIterator.hasNext()) {
                LFHttpClient.getInstance().abort((Long) requestIdIterator.next());
            }
            mHttpRequestIds.clear();
        }
    }

    /**
     * Synchronized only while the task is being queued, because the connect itself runs on the
     * send thread. The room is checked both before queuing and when the task runs, since
     * newSocketIO may switch rooms in between. A shut-down executor makes the call a no-op.
     */
    private synchronized void socketConnect(final String imAddress, final IMClientInfo imClientInfo) {
        if (!imClientInfo.roomId.equals(mCurrentRoomId)) {
            Log.i(TAG, "socketConnect roomid !=");
            return;
        }

        if (mSocketSendExecutor.isShutdown()) {
            return;
        }
        Log.i(TAG, "socketConnect start");
        mSocketSendExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Log.i(TAG, "socketConnect run");
                if (!imClientInfo.roomId.equals(mCurrentRoomId)) {
                    return;
                }
                Map<String, String> headers = new HashMap<>(16);
                // The token goes out as a URL-encoded nck cookie. An empty token sends no cookie
                // header at all.
                if (!TextUtils.isEmpty(imClientInfo.token)) {
                    headers.put("Cookie", "nck=" + URLEncoder.encode(imClientInfo.token));
                }
                // NOTE 一个 SocketIOClient 应该只含有一个 SocketIO 实例
                if (mSocketIO != null) {
                    // For the old instance, disconnect is emitted only if it is still connected,
                    // disconnect() is always called, and the reference is then dropped before the
                    // new instance is built.
                    if (mSocketIO.isConnected()) {
                        mSocketIO.emit("disconnect");
                    }
                    mSocketIO.disconnect();
                    mSocketIO = null;
                }
                mSocketIO = new SocketIO();
                // Rebinds the shared callback to this room before connecting, so its room checks
                // compare the right id against mCurrentRoomId.
                mSocketIOCallBack.setImClientInfo(imClientInfo);
                mSocketIO.setWebSocketHeaders(headers);
                try {
                    // Connect failures are logged only. No retry and no UT record follow from this
                    // point.
                    mSocketIO.connect(imAddress, mSocketIOCallBack);
                    TLog.logi(TAG, "socketConnect() connected imAddress=" + imAddress);
                } catch (Exception e) {
                    e.printStackTrace();
                    TLog.loge(TAG, "socketConnect() Exception imAddress=" + imAddress + ", Exception= " + e.getMessage());
                }
            }
        });
    }

    /**
     * 接收回调
     */
    private void handleCallback(String event, List<String> args) {
        // Only the first argument is forwarded. Any further arguments are dropped.
        String response = args.get(0);
        postEvent2Bussiness(event, response);
    }

    /**
     * 接收回调后转发到业务Event
     *
     * @param event
     * @param response
     */
    public void postEvent2Bussiness(String event, String response) {

        // Shared entry point for both transports: socket events arrive through handleCallback and
        // MC events through onDispatch. Reporting and the WebView and Weex forwards are
        // independent checks, so one event can lead to several posts. The long chain after them
        // posts at most one typed event, the first match wins, and names that nothing matches
        // become UnKownIMEvent.
        MyLog.v(TAG, "event:", event, ", response:", response);

        // Only replies, meaning names ending in _response, are reported, and only when the switch
        // read at construction is "1".
        if ("1".equals(isReportMsg) && event.endsWith(SENDUP_REPONSE_SUFFIX)) {
            Map<String, String> params = new HashMap<>();
            params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
            params.put("roomId", mCurrentRoomId);
            params.put("event", event);
            params.put("response", response);
            utRecord("receiveMsg", params);
        }

        // Events that the WebView or Weex helpers claim are also forwarded to them, and they still
        // go on into the typed chain below.
        if (WebViewHelper.isJSNeedEvent(event)) {
            postEvent(new WebViewHelper.JSNeedEvent(event, response));
        }
        if (WeexHelper.isJSNeedEvent(event)) {
            postEvent(new WeexSocketNeedEvent(event, response));
            // Weex receives two events for the same name and payload, one of each type.
            postEvent(new WeexSocketOnlyOnceEvent(event, response));
        }
        if (event.equals("GoldExpUser_response")) {
            // Reply events in this chain are built with false as the first argument.
            // buildTimeOutEvent builds several of the same types with (sid, true) when a send
            // times out.
            postEvent(new ImUpDownEvents.GoldExpUserEvent(false, response));
        } else if (event.equals("gold_exp_update")) {
            postEvent(new ImDownEvents.GoldExpUserUpdateEvent(response));
        } else if (event.equals("gold_room_update")) {
            postEvent(new ImDownEvents.GoldExpRoomUpdateEvent(response));
        } else if (event.equals("DailyTaskInit_response")) {
            postEvent(new ImUpDownEvents.DailyTaskInitResponseEvent(false, response));
        } else if (event.equals("daily_task_init")) {
            postEvent(new ImDownEvents.DailyTaskInitEvent(false, response));
        } else if (event.equals("DailyTaskReceive_response")) {
            postEvent(new ImUpDownEvents.DailyTaskReceiveResponseEvent(false, response));
        } else if (event.equals("daily_task_update")) {
            postEvent(new ImDownEvents.DailyTaskUpdateEvent(response));
        } else if (event.equals("community_collective_task_state_update")) {
            postEvent(new ImDownEvents.TaskMutiUpdateEvent(response));
        } else if (event.equals("community_collective_task_update")) {
            postEvent(new ImDownEvents.TaskCommLevelUpdateEvent(response));
        } else if (event.equals("community_collective_task_add")) {
            postEvent(new ImDownEvents.TaskMutiAddedEvent(response));
        } else if (event.equals("community_collective_task_del")) {
            postEvent(new ImDownEvents.TaskMutiDeledEvent(response));
        } else if (event.equals("CommunityLevelGet_response")) {
            postEvent(new ImDownEvents.RoomCommLvEvent(response));
        } else if (event.equals("community_exp_update")) {
            postEvent(new ImDownEvents.UpdateRoomCommLvEvent(response));
        } else if (event.equals("GroupColorInit_response")) {
            postEvent(new ImUpDownEvents.ColorInitResposeEvent(response));
        } else if (event.equals("group_color_change")) {
            postEvent(new ImDownEvents.ColorUpdateEvent(response));
        } else if (event.equals("hot_circle_update")) {
            postEvent(new ImDownEvents.HotcircleUpdateEvent(response));
        } else if (event.equals("HotCircleSend_response")) {
            postEvent(new ImUpDownEvents.SendFreePassionResposeEvent(response));
        } else if (event.equals("BuyEnthusiasm_response")) {
            postEvent(new ImUpDownEvents.SendPayPassionResposeEvent(response));
        } else if (event.equals("ActiveLevelGet_response")) {
            postEvent(new ImUpDownEvents.ActiveLevelGetEvent(false, response));
        } else if (event.equals("active_level_update")) {
            postEvent(new ImDownEvents.ActiveLevelUpdateEvent(response));
        } else if (event.equals("ActiveStageGet_response")) {
            postEvent(new ImUpDownEvents.ActiveStageGetEvent(false, response));
        } else if (event.equals("active_stage_update")) {
            postEvent(new ImDownEvents.ActiveStageUpdateAsyncEvent(response));
        } else if (event.equals("room_share")) {
            postEvent(new ImDownEvents.IMRoomShareEvent(response));
        } else if (event.equals("PeopleLiveShare_response")) {
            postEvent(new ImDownEvents.RedPacketShare(response));
        } else if (event.equals("CommunityNoticeGet_response")) {
            postEvent(new ImUpDownEvents.CommunityNoticeInitResponseEvent(false, response));
        } else if (event.equals("CommunityNoticeUpdate_response")) {
            postEvent(new ImUpDownEvents.CommunityNoticeUpdateResponseEvent(false, response));
        } else if (event.equals("community_notice_update")) {
            postEvent(new ImDownEvents.CommnuityNoticeChangedEvent(response));
        } else if (event.equals("PondData_response")) {
            postEvent(new ImUpDownEvents.PondDataEvent(false, response));
        } else if (event.equals("PeopleLivePondData_response")) {
            // The PeopleLive variant maps to the same event type as PondData_response.
            postEvent(new ImUpDownEvents.PondDataEvent(false, response));
        } else if (event.equals("PLURedpackData_response")) {
            postEvent(new ImUpDownEvents.PLURedpackDataEvent(false, response));
        } else if (event.equals("MyRedpack_response")) {
            postEvent(new ImUpDownEvents.MyRedPackEvent(false, response));
        } else if (event.equals("PeopleLiveMyRedpack_response")) {
            // Shares MyRedPackEvent with MyRedpack_response.
            postEvent(new ImUpDownEvents.MyRedPackEvent(false, response));
        } else if (event.equals("AssignRedpack_response")) {
            postEvent(new ImUpDownEvents.SendRedPacketResultEvent(false, response));
        } else if (event.equals("PeopleLiveAssignRedpack_response")) {
            // Shares SendRedPacketResultEvent with AssignRedpack_response.
            postEvent(new ImUpDownEvents.SendRedPacketResultEvent(false, response));
        } else if (event.equals("assign_redpack")) {
            postEvent(new ImDownEvents.RedPackComingResponseEvent(response));
        } else if (event.equals("plu_assign_redpack2")) { // 观众发红包
            postEvent(new ImDownEvents.RedPack4ViewerComingResponseEvent(response));
        } else if (event.equals("plu_user_grabed_redpack1")) {// 观众发红包 抢红包
            postEvent(new ImDownEvents.GrabViewerRedPacketEvent(response));
        } else if (event.equals("GrabRedpack_response")) {
            postEvent(new ImUpDownEvents.GrabRedPackResponseEvent(false, response));
        } else if (event.equals("PeopleLiveGrabRedpack_response")) {
            // Shares GrabRedPackResponseEvent with GrabRedpack_response, while the PLU variant
            // below has its own type.
            postEvent(new ImUpDownEvents.GrabRedPackResponseEvent(false, response));
        } else if (event.equals("PLUGrabRedpack_response")) {
            postEvent(new ImUpDownEvents.GrabViewerRedPackResponseEvent(false, response));
        } else if (event.equals("user_grabed_redpack")) {
            postEvent(new ImDownEvents.NotifyUserRobPacketEvent(response));
        } else if (event.equals("redpack_picked_up")) {
            postEvent(new ImDownEvents.RedPackRobbedResponseEvent(response));
        } else if (event.equals("redpack_overdue")) {
            postEvent(new ImDownEvents.RedPackExpiredResponseEvent(response));
        } else if (event.equals("pond_remain_change")) {
            postEvent(new ImDownEvents.PondRemainChangeEvent(response));
        } else if (event.equals("GrabedRedpackUserList_response")) {
            postEvent(new ImUpDownEvents.GrabRedPackUserListResponseEvent(false, response));
        } else if (event.equals("PeopleLiveGrabedRedpackUserList_response")) {
            // Shares GrabRedPackUserListResponseEvent with the plain user-list reply.
            postEvent(new ImUpDownEvents.GrabRedPackUserListResponseEvent(false, response));
        } else if (event.equals("PLUGrabedRedpackUserList_response")) {
            postEvent(new ImUpDownEvents.PLUGrabRedPackUserListResponseEvent(false, response));
        } else if (event.equals("HotCircleInit_response")) {
            postEvent(new ImUpDownEvents.MyHotCircleEvent(false, response));
        } else if (event.equals("HotCircleTake_response")) {
            postEvent(new ImUpDownEvents.TakeHotCircleEvent(false, response));
        } else if (event.equals("chatMessage")) { // S --> C
            postEvent(new ImDownEvents.ChatMessageEvent(response));
        } else if (event.equals("result")) { // S --> C
            postEvent(new ImDownEvents.EnterRoomEvent(response));
        } else if (event.equals("gift_reset")) { // S --> C
            postEvent(new ImDownEvents.GiftResetEvent(response));
        } else if (event.equals("userlist")) { // S --> C 在线用户列表
            postEvent(new ImDownEvents.UserListEvent(response));
        } else if (event.equals("levelMsg")) { // S --> C 主播等级升级
            postEvent(new ImDownEvents.AnchorLevelEvent(response));
        } else if (event.equals("usercount")) { // S --> C 在线用户数
            postEvent(new ImDownEvents.UserCountEvent(response));
        } else if (event.equals("SendGift") || event.equals("sendGift")) { //兼容 大小写
            // Both casings give SendGiftEvent, and so does sendGift2User in the next branch.
            postEvent(new ImDownEvents.SendGiftEvent(response));
        } else if (event.equals("sendGift2User")) {
            postEvent(new ImDownEvents.SendGiftEvent(response));
        } else if (event.equals("sendStar")) { // S --> C
            postEvent(new ImDownEvents.SendStarImEvent(response));
        } else if (event.equals("enterMessage")) { // S --> C
            postEvent(new ImDownEvents.EnterMessageEvent(response));
        } else if (event.equals("hornMessage")) { // S --> C
            postEvent(new ImDownEvents.HornMessageEvent(response));
        } else if (event.equals("flashinfo")) { // S --> C
            postEvent(new ImDownEvents.FlashInfoEvent(response));
        } else if (event.equals("attention")) { // S --> C
            postEvent(new ImDownEvents.AttentionMessageEvent(response));
        } else if (event.equals("userRoomKickout")) { // S --> C
            postEvent(new ImDownEvents.UserRoomKickOutEvent(response));
        } else if (event.equals("userRoomKickoutV2")) { // S --> C
            postEvent(new ImDownEvents.UserRoomKickOutEvent(response));
        } else if (event.equals("userRoomKickoutAll")) { // S --> C
            // Unlike the other kickout events, this one also passes the event name to its
            // constructor.
            postEvent(new ImDownEvents.UserRoomKickOutEventNewV30(response, event));
        } else if (event.equals("sendBigGift")) { // S --> C
            postEvent(new ImDownEvents.SendBigGiftEvent(response));
        } else if (event.equals("voteStatus")) { // S --> C
            postEvent(new ImDownEvents.VoteStatusEvent(response));
        } else if (event.equals("voteTop")) { // S --> C
            postEvent(new ImDownEvents.VoteTopEvent(response));
        } else if (event.equals("vote")) { // S --> C
            postEvent(new ImDownEvents.VoteEvent(response));
        } else if (event.equals("room_hot")) { // s ---.c
            // 房间热度
            postEvent(new ImDownEvents.RoomHotEvent(response));
        } else if (event.equals("popular_screen")){
            // 人气显示
            postEvent(new ImDownEvents.PopularScreenEvent(response));
        } else if (event.equals("psNotice")) { // S --> C
            postEvent(new ImDownEvents.PurchaseGuardianEvent(response));
        } else if (event.equals("forceStop")) { // S --> C
            postEvent(new ImDownEvents.ForceStopEvent(response));
        } else if (event.equals("forceWarning")) { // S --> C
            postEvent(new ImDownEvents.ForceWarningEvent(response));
        } else if (event.equals("userRoomPromoteManagerV2")) { //设置管理员
            // Manager actions share one event type and are told apart by the int passed: 1 for
            // promote, 2 for degrade, 4 for ban.
            postEvent(new ImDownEvents.UserRoomManagerEvent(response, 1));
        } else if (event.equals("userRoomDegradeManagerV2")) { //取消管理员
            postEvent(new ImDownEvents.UserRoomManagerEvent(response, 2));
        } else if (event.equals("userRoomKickoutV2")) { //踢出用户
            postEvent(new ImDownEvents.UserRoomManagerEvent(response, 3));
        } else if (event.equals("userRoomBanpeakV2")) { //禁言用户
            postEvent(new ImDownEvents.UserRoomManagerEvent(response, 4));
        } else if (event.equals("psUpdate")) { // S --> C
            postEvent(new ImDownEvents.PurchaseGuardianUpdateEvent(response));
        } else if (event.equals("Chat_response") || event.equals("PeopleLiveChat_response")) {// C --> S
            // The plain and PeopleLive chat replies share one event type, and the following card
            // replies pair PeopleLive and XiuLive names in the same way.
            postEvent(new ImUpDownEvents.SendChatMessageEvent(response));
        } else if (event.equals("GoldHorn_response") || event.equals("PeopleLiveGoldHorn_response")) {// C --> S
            postEvent(new ImUpDownEvents.SendGoldHornEvent(response));
        } else if (event.equals("SendStar_response")) {// C --> S
            postEvent(new ImUpDownEvents.SendSmallStarEvent(response));
        } else if (event.equals("PeopleLiveCardInfo_response") || event.equals("XiuLiveCardInfo_response")) {// C --> S
            postEvent(new ImUpDownEvents.NewUserCardPeopleXiuLiveEvent(false, response));
        } else if (event.equals("PeopleLiveCardBan_response") || event.equals("XiuLiveCardBan_response")) {// C --> S
            postEvent(new ImUpDownEvents.EduPeopleXiuLiveCardBanEvent(false, response));
        } else if (event.equals("PeopleLiveCardUnBan_response") || event.equals("XiuLiveCardUnBan_response")) {// C --> S
            postEvent(new ImUpDownEvents.EduPeopleXiuLiveCardUnBanEvent(false, response));
        } else if (event.equals("PeopleLiveCardKick_response") || event.equals("XiuLiveCardKick_response")) {// C --> S
            postEvent(new ImUpDownEvents.PeopleXiuLiveCardKickEvent(false, response));
        } else if (event.equals("PeopleLiveCardUnKick_response") || event.equals("XiuLiveCardUnKick_response")) {// C --> S
            postEvent(new ImUpDownEvents.PeopleXiuLiveCardUnKickEvent(false, response));
        } else if (event.equals("PeopleLiveCardKickAll_response") || event.equals("XiuLiveCardKickAll_response")) {// C --> S
            postEvent(new ImUpDownEvents.PeopleXiuLiveCardKickAllEvent(false, response));
        } else if (event.equals("XiuLiveCardAddManager_response")) {// C --> S
            postEvent(new ImUpDownEvents.XiuLiveCardAddManagerEvent(false, response));
        } else if (event.equals("XiuLiveCardCancleManager_response")) {// C --> S
            postEvent(new ImUpDownEvents.XiuLiveCardCancelManagerEvent(false, response));
        } else if (event.equals("PeopleLiveCardForceStop_response") || event.equals("XiuLiveCardForceStop_response")) {// C --> S
            postEvent(new ImUpDownEvents.XiuLiveCardForceStopEvent(false, response));
        } else if (event.equals("BubbleUserList")) {
            postEvent(new ImDownEvents.BubbleUserListEvent(response));
        } else if (event.equals("attention_user_update")) { // S --> C IM 主播关注
            postEvent(new ImDownEvents.IMUserAttentionEvent(response));
        } else if (event.equals("attention_user_update_other")) { // S --> C IM 关注他人
            postEvent(new ImDownEvents.IMUserAttentionOtherEvent(response));
        } else if (event.equals("UserPraise_response")) { // C --> S IM 点赞
            postEvent(new ImUpDownEvents.UserPraiseResponseEvent(response));
        } else if (event.equals("LivehouseUserPraise_response")) { // C --> S IM 点赞
            // The Livehouse praise reply is built as a down event with no flag, unlike
            // UserPraise_response.
            postEvent(new ImDownEvents.MultiPraiseResponseEvent(response));
        } else if (event.equals("UserFirstPraise_response")) { // C --> S IM 点赞
            postEvent(new ImDownEvents.UserFirstPraiseResonseEvent(response));
        } else if (event.equals("user_first_praised1")) { // S --> C IM 点赞
            postEvent(new ImDownEvents.OtherUserFirstPraiseResonseEvent(response));
        } else if (event.equals("user_praised1") || event.equals("user_praised1")) { // S --> C IM 点赞
            // false is passed as the second argument here and in the livehouse praise branch.
            postEvent(new ImDownEvents.UserOtherPraiseResponseEvent(response, false));
        } else if (event.equals("livehouse_user_praised")) { // S --> C IM 点赞
            postEvent(new ImDownEvents.MultOtherPraiseResponseEvent(response, false));
        } else if (event.equals("room_popular_total")) {
            // s --->c 房间最新人气
            postEvent(new ImDownEvents.RoomPopularityTotalEvent(response));
        } else if (event.equals("room_uv_total")) {
            // s --->c 房间最新人数
            postEvent(new ImDownEvents.RoomUserViewTotalEvent(response));
        } else if (event.equals("room_share")) {
            // s --->c 房间分享量
            postEvent(new ImDownEvents.IMRoomShareEvent(response));
        } else if (event.equals("SendGift_response") || event.equals("PeopleLiveSendGift_response")) {// C --> S
            // Both gift reply names share SendGiftResponseEvent, which buildTimeOutEvent also
            // builds for SendGift and PeopleLiveSendGift.
            postEvent(new ImUpDownEvents.SendGiftResponseEvent(false, response));
        } else if (event.equals("PLUAssignRedpack_response")) {// 观众发红包 响应
            postEvent(new ImUpDownEvents.PLUAssignRedpackResponseEvent(false, response));
        } else if (event.equals("praise_winning")) { // IM 抽奖
            postEvent(new ImDownEvents.PrizeEvent(response));
        } else if (event.equals("PLURedpackInfo_response")) { // C --> S IM 红包信息
            postEvent(new ImUpDownEvents.PLURedpackInfoResponseEvent(false, response));
        } else if (event.equals("room_system")) { // S --> C IM 房间系统消息
            postEvent(new ImDownEvents.RoomSystemMessageEvent(response));
        } else if (event.equals("LivehouseVote_response")) { // IM 投票
            postEvent(new ImUpDownEvents.VoteResultEvent(false, response));
        } else if (event.equals("LiveHouseChat_response")) { // C --> S 公屏
            postEvent(new ImDownEvents.LivehourseChatResponseEvent(response));
        } else if (event.equals("LivehouseGoldHorn_response")) { // c-->s 横幅
            postEvent(new ImDownEvents.GoldHornResponseEvent(response));
        } else if (event.equals("chatMessage")) { // s-->c 公屏
            postEvent(new ImDownEvents.ChatMessageEvent(response));
        } else if (event.equals("LivehouseSendGiftV2_response")) { // s-->c 礼物
            postEvent(new ImDownEvents.GiftSendSucEvent(response));
        } else if (event.equals("LivehouseCardInfo_response")) {// C --> S
            postEvent(new ImUpDownEvents.GetUserInfoEvent(false, response));
        } else if (event.equals("mic_change")) { // s ---> c 上下麦广播
            postEvent(new ImDownEvents.MicChangeEvent(response));
        } else if (event.equals("mic_change_v2")) { // s ---> c 上下麦广播
            postEvent(new ImDownEvents.MicChangeV2Event(response));
        } else if (event.equals("user_stream")) { // s ---> c 推拉流地址
            postEvent(new ImDownEvents.StreamChangeEvent(response));
        } else if (event.equals("broadcast")) { // s ---> c 跑道消息
            postEvent(new ImDownEvents.BroadcastEvent(response));
        } else if (event.equals("LiveHousePullMicOrder_response")) { // s ---> c 申请上麦
            postEvent(new ImDownEvents.LiveHouseMicOrderResultEvent(response));
        } else if (event.equals("mic_order_change")) { // s ---> c 上下麦顺序变化
            postEvent(new ImDownEvents.LiveHouseMicOrderChangeEvent(response));
        } else if (event.equals("LiveHousePullMic_response")) { // s ---> c 上下麦成功
            postEvent(new ImDownEvents.LiveHouseMicPullResultEvent(response));
        } else if (event.equals("mic_delay")) { // s ---> c 上下麦超时提醒
            postEvent(new ImDownEvents.LiveHouseMicDelayEvent(response));
        } else if (event.equals("LiveHousePullMicAndMicOrder_response")) { // s ---> c 申请上麦状态变化
            postEvent(new ImDownEvents.LiveHouseMicAndOrderEvent(response));
        } else if (event.equals("event_lucky_gift_msg")) { // s ---> c 礼物活动广播
            postEvent(new ImDownEvents.EventLuckyGiftEvent(response));
        } else if (event.equals("widget_config")) { // s ---> c widget配置
            // Widget events come from LiveRoomEvents rather than the IM event classes.
            postEvent(new LiveRoomEvents.WidgetConfigEvent(response));
        } else if (event.equals("room_coin_change_tip")) { // s ---> c widget通知
            postEvent(new LiveRoomEvents.WidgetCoinEvent(response));
        } else if (event.equals("ScreenStatInfo_response")) {
            postEvent(new ImUpDownEvents.ScreenStatInfoEvent(false, response));
        } else if (event.equals("PackInfo_response")) {
            postEvent(new ImUpDownEvents.PackInfoEvent(false, response));
        } else if (event.equals("Pack_response")) {
            postEvent(new ImUpDownEvents.PackConsumeEvent(false, response));
        } else if (event.equals("pack_change")) {
            // pack_change is built as an up-down event with false, like the pack replies above it.
            postEvent(new ImUpDownEvents.PackChangeEvent(false, response));
        } else if (event.equals("mc_fm_attent")) { // S --> C IM
            postEvent(new ImDownEvents.McFmAttentEvent(response));
        } else if (event.equals("mc_fm_to_attent")) { // S --> C IM
            postEvent(new ImDownEvents.McFmToAttentEvent(response));
        } else if (event.equals("mc_fm_login")) { // S --> C IM
            postEvent(new ImDownEvents.McFmLoginEvent(response));
        } else if (event.equals("mc_mission")) { // S --> C IM
            postEvent(new ImDownEvents.McMissionEvent(response));
        } else if (event.equals("mc_box")) { // S --> C IM
            postEvent(new ImDownEvents.McBoxEvent(response));
        } else if (event.equals("mc_refresh")) { // S --> C IM
            postEvent(new ImDownEvents.McRefreshEvent(response));
        } else if (event.equals("mc_mission_add")) { // S --> C IM
            postEvent(new ImDownEvents.McMissionAddEvent(response));
        } else if (event.equals("mc_box_add")) { // S --> C IM
            postEvent(new ImDownEvents.McBoxAddEvent(response));
        } else if (event.equals("battle_first_recharge_bubble")) { // S --> C IM
            postEvent(new ImDownEvents.FirstRechargeBubbleEvent(response));
        } else if(event.equals("lottery")){
            postEvent(new ImDownEvents.LotteryEvent(response));

        } else if (event.equals("battle_response")) { // S --> C IM

            try {
                // The reply JSON must hold a "body" object whose int "t" picks the PK event. Only
                // the body, turned back into a string, is posted. A t value that is not listed
                // posts nothing, and a missing body or invalid JSON ends in the catch, which only
                // prints.
                org.json.JSONObject responseObject = new org.json.JSONObject(response);
                org.json.JSONObject body_obj = responseObject.optJSONObject("body");
                int type = body_obj.optInt("t");
                if(type == 1){
                    postEvent(new PkSocketEvents.BattleInitResponseEvent(body_obj + ""));
                }else if(type == 20){
                    postEvent(new PkSocketEvents.BattleUpdateAcceptResponseEvent(body_obj + ""));
                }else if(type == 8){
                    postEvent(new PkSocketEvents.BattleFriendsResponseEvent(body_obj+""));
                }else if(type == 22){
                    postEvent(new PkSocketEvents.BattleRecordResponseEvent(body_obj+""));
                }else if(type == 9){
                    postEvent(new PkSocketEvents.BattleFriendsOkEvent(body_obj+""));
                }else if(type == 10){//取消好友邀请
                    postEvent(new PkSocketEvents.BattleCancelFriendEvent(body_obj+""));
                }else if(type == 3){
                    postEvent(new PkSocketEvents.BattleCancelMatchEvent(body_obj+""));
                }else if(type == 2){ //匹配失败
                    postEvent(new PkSocketEvents.BattleMatchFailedEvent(body_obj+""));
                }else if(type == 21){
                    postEvent(new PkSocketEvents.BattleGainsEvent(body_obj+""));
                }else if(type == 5){
                    postEvent(new PkSocketEvents.BattleInvateResponseEvent(body_obj+""));
                }else if(type == 11){
                    postEvent(new PkSocketEvents.BattletoFriendResponseEvent(body_obj+""));
                }else if(type == 25){//退出
                    postEvent(new PkSocketEvents.BattletoExitResponseEvent(body_obj+""));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (event.equals("battle_broadcast")) {// S --> C IM

            try {
                // Same body.t scheme as battle_response, but with its own set of t values. Values
                // that are not listed post nothing.
                org.json.JSONObject responseObject = new org.json.JSONObject(response);

                org.json.JSONObject body_obj = responseObject.optJSONObject("body");
                int type = body_obj.optInt("t");
                if(type == 15){
                    postEvent(new PkSocketEvents.BattleReadyResponseEvent(body_obj+""));
                }else if(type == 16){
                    postEvent(new PkSocketEvents.BattlePkStartResponseEvent(body_obj+""));
                }else if(type == 17){
                    postEvent(new PkSocketEvents.BattlePkingResponseEvent(body_obj+""));
                }else if(type == 18){
                    postEvent(new PkSocketEvents.BattlePkendResponseEvent(body_obj+""));
                }else if(type == 19){
                    postEvent(new PkSocketEvents.BattleGameOverResponseEvent(body_obj+""));
                }else if(type == 13){//结算，退出，再来一局
                    postEvent(new PkSocketEvents.BattleVsExitEvent(body_obj+""));
                }else if(type == 14){//结算退出
                    postEvent(new PkSocketEvents.BattleCfExitEvent(body_obj+""));
                }else if(type == 27){
                    postEvent(new PkSocketEvents.BattlePlaySnowballEvent(body_obj+""));
                }else if(type == 28){
                    postEvent(new PkSocketEvents.FirstBloodEvent(body_obj+""));
                }else if(type == 30){
                    postEvent(new PkSocketEvents.UseDelayerEvent(body_obj+""));
                }else if(type == 31){
                    postEvent(new PkSocketEvents.UseSmokeBombEvent(body_obj+""));
                }else if(type == 32){
                    postEvent(new PkSocketEvents.UseStinkyEggEvent(body_obj+""));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if ("battle_one".equals(event)) {// S --> C IM

            try {
                // Same body.t scheme. t 15 and 16 map to the same events as in battle_broadcast,
                // while t 17 and 18 also pass true, which the broadcast branch does not.
                org.json.JSONObject responseObject = new org.json.JSONObject(response);
                org.json.JSONObject body_obj = responseObject.optJSONObject("body");
                int type = body_obj.optInt("t");
                if(type == 7){//超时无人接单
                    postEvent(new PkSocketEvents.BattleMatchTimeoutEvent(body_obj+""));
                }else if(type == 100){
                    postEvent(new PkSocketEvents.BattleMatchTestEvent(body_obj+""));
                }else if(type == 4){ //主动邀请
                    postEvent(new PkSocketEvents.BattleInvateEvent(body_obj+""));
                }else if(type == 9){
                    postEvent(new PkSocketEvents.BattleFriendInvateResponseEvent(body_obj+""));
                }else if(type == 11){
                    postEvent(new PkSocketEvents.BattleInvateResultEvent(body_obj+""));
                }else if(type == 12){
                    postEvent(new PkSocketEvents.BattleFriendTimeoutEvent(body_obj+""));
                }else if(type == 15){ //游戏开启公告
                    postEvent(new PkSocketEvents.BattleReadyResponseEvent(body_obj+""));
                }else if(type == 16){ //游戏开始
                    postEvent(new PkSocketEvents.BattlePkStartResponseEvent(body_obj+""));
                }else if(type == 17){
                    postEvent(new PkSocketEvents.BattlePkingResponseEvent(body_obj+"",true));
                }else if(type == 18){
                    postEvent(new PkSocketEvents.BattlePkendResponseEvent(body_obj+"",true));
                }else if(type == 29){
                    postEvent(new PkSocketEvents.OpenTreasureBoxEvent(body_obj+""));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (event.equals("luckyGod_stateChg_id")) { //运势占卜开奖倒计时
            // s ---> c
            postEvent(new ImDownEvents.LuckyGodStateChgId(response));
        } else if (event.equals("luckyGod_refund")) { // s ---> c
            postEvent(new ImDownEvents.LuckyGodRefund(response));
        } else if (event.equals("luckyGod_broadcast")) { // s ---> c
            postEvent(new ImDownEvents.LuckyGodBroadcast(response));
        } else if (event.equals("luckyGod_reward_id")) { //奖励广播
            postEvent(new ImDownEvents.LuckyGodReward(response));
        } else if (event.equals("watch_live_for_gift_tip")) {
            //直播时长倒计时
            postEvent(new ImDownEvents.WatchAndReceiveCountDown(response));
        }else if (event.equals("watch_live_reward_broadcast")) {
            //群消息广播
            postEvent(new ImDownEvents.WatchAndReceiveBroadcast(response));
        }else if (event.equals("watch_live_reward_id")) {
            //获取抽奖id，触发抽奖
            postEvent(new ImDownEvents.WatchAndReceiveId(response));
        }else if (event.equals("anchorWeightIndex")) {
            postEvent(new ImDownEvents.AnchorWeightIndex(response));
        } else if (event.equals("anchor_top_announcement")) {
            //置顶消息
            postEvent(new ImDownEvents.TopAnnouncement(response));
        } else {
            // Names that nothing matched still reach subscribers as UnKownIMEvent, carrying only
            // the payload.
            postEvent(new ImEvents.UnKownIMEvent(response));
        }
    }

    /**
     * Posts to the default EventBus. The thread each subscriber runs on depends on its own
     * registration.
     */
    private void postEvent(Object obj) {
        EventBus.getDefault().post(obj);
    }

    /**
     * 发送消息，5 秒内未发出则通知业务超时
     */
    private void emitMessage(final IOSendEvent event) {
        // The emit runs on the send thread. It is skipped when there is no socket, the event is
        // null or the socket is not connected, and a JSONException from the args is only printed.
        // A second task on the check thread waits up to 5000 ms for the emit, and only a timeout
        // calls buildTimeOutEvent with the event's sid.
        final Future<Void> future = mSocketSendExecutor.submit(new Callable<Void>() {
            @Override
            public Void call() {
                if (mSocketIO != null) {
                    if (event == null) {
                        return null;
                    }
                    try {
                        if (mSocketIO.isConnected()) {
                            mSocketIO.emit(event.getEvent(), new JSONObject(event.getArgs()));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        });
        // The check thread is single too, so the waits run one after another. If two emits queue
        // behind a stuck task, the first check times out about 5 s after submission and the second
        // only starts then, timing out around 10 s.
        mSocketCheckExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    future.get(5000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (TimeoutException e) {
                    e.printStackTrace();
                    // The timeout does not cancel the emit future, so the message may still be
                    // sent afterwards.
                    buildTimeOutEvent(event.getSid());
                }
            }
        });
    }

    /**
     * Only sids stored by sendUp's socket path lead to an event. A null sid or a sid not in
     * mStartUpMap, which covers any send that did not come from sendUp's socket path, returns
     * silently.
     */
    private void buildTimeOutEvent(String sid) {
        if (sid == null) {
            return;
        }
        if (!mStartUpMap.containsKey(sid)) {
            return;
        }
        // The stored name picks the event type, built as (sid, true). Names with no branch post
        // nothing, and the map entry is left in place either way.
        String name = mStartUpMap.get(sid).name;
        if (name.equals("GoldExpUser")) {
            postEvent(new ImUpDownEvents.GoldExpUserEvent(sid, true));
        } else if (name.equals("DailyTaskInit")) {
            postEvent(new ImUpDownEvents.DailyTaskInitResponseEvent(sid, true));
        } else if (name.equals("DailyTaskReceive")) {
            postEvent(new ImUpDownEvents.DailyTaskReceiveResponseEvent(sid, true));
        } else if (name.equals("ActiveLevelGet")) {
            postEvent(new ImUpDownEvents.ActiveLevelGetEvent(sid, true));
        } else if (name.equals("CommunityNoticeGet")) {
            postEvent(new ImUpDownEvents.CommunityNoticeInitResponseEvent(sid, true));
        } else if (name.equals("CommunityNoticeUpdate")) {
            postEvent(new ImUpDownEvents.CommunityNoticeUpdateResponseEvent(sid, true));
        } else if (name.equals("PondData")) {
            postEvent(new ImUpDownEvents.PondDataEvent(sid, true));
        } else if (name.equals("PeopleLivePondData")) {
            postEvent(new ImUpDownEvents.PondDataEvent(sid, true));
        } else if (name.equals("AssignRedpack")) {
            // Plain and PeopleLive request names pair up on one event type here, as in the reply
            // chain.
            postEvent(new ImUpDownEvents.SendRedPacketResultEvent(sid, true));
        } else if (name.equals("PeopleLiveAssignRedpack")) {
            postEvent(new ImUpDownEvents.SendRedPacketResultEvent(sid, true));
        } else if (name.equals("GrabRedpack")) {
            postEvent(new ImUpDownEvents.GrabRedPackResponseEvent(sid, true));
        } else if (name.equals("PeopleLiveGrabRedpack")) {
            postEvent(new ImUpDownEvents.GrabRedPackResponseEvent(sid, true));
        } else if (name.equals("GrabedRedpackUserList")) {
            postEvent(new ImUpDownEvents.GrabRedPackUserListResponseEvent(sid, true));
        } else if (name.equals("PeopleLiveGrabedRedpackUserList")) {
            postEvent(new ImUpDownEvents.GrabRedPackUserListResponseEvent(sid, true));
        } else if (name.equals("MyRedpack")) {
            postEvent(new ImUpDownEvents.MyRedPackEvent(sid, true));
        } else if (name.equals("PeopleLiveMyRedpack")) {
            postEvent(new ImUpDownEvents.MyRedPackEvent(sid, true));
        } else if (name.equals("CommunityLevelGet")) {
            postEvent(new ImDownEvents.RoomCommLvEvent(sid, true));
        } else if (name.equals("GroupColorInit")) {
            postEvent(new ImUpDownEvents.ColorInitResposeEvent(sid, true));
        } else if (name.equals("HotCircleInit")) {
            postEvent(new ImUpDownEvents.MyHotCircleEvent(sid, true));
        } else if (name.equals("HotCircleTake")) {
            postEvent(new ImUpDownEvents.TakeHotCircleEvent(sid, true));
        } else if (name.equals("Chat") || name.equals("PeopleLiveChat")) {
            postEvent(new ImUpDownEvents.SendChatMessageEvent(sid, true));
        } else if (name.equals("GoldHorn") || name.equals("PeopleLiveGoldHorn")) {
            postEvent(new ImUpDownEvents.SendGoldHornEvent(sid, true));
        } else if (name.equals("SendStar")) {
            postEvent(new ImUpDownEvents.SendSmallStarEvent(sid, true));
        } else if (name.equals("PeopleLiveCardInfo") || name.equals("XiuLiveCardInfo")) {
            postEvent(new ImUpDownEvents.NewUserCardPeopleXiuLiveEvent(sid, true));
        } else if (name.equals("PeopleLiveCardBan") || name.equals("XiuLiveCardBan")) {
            postEvent(new ImUpDownEvents.EduPeopleXiuLiveCardBanEvent(sid, true));
        } else if (name.equals("PeopleLiveCardUnBan") || name.equals("XiuLiveCardUnBan")) {
            postEvent(new ImUpDownEvents.EduPeopleXiuLiveCardUnBanEvent(sid, true));
        } else if (name.equals("PeopleLiveCardKick") || name.equals("XiuLiveCardKick")) {
            postEvent(new ImUpDownEvents.PeopleXiuLiveCardKickEvent(sid, true));
        } else if (name.equals("PeopleLiveCardUnKick") || name.equals("XiuLiveCardUnKick")) {
            postEvent(new ImUpDownEvents.PeopleXiuLiveCardUnKickEvent(sid, true));
        } else if (name.equals("PeopleLiveCardKickAll") || name.equals("XiuLiveCardKickAll")) {
            postEvent(new ImUpDownEvents.PeopleXiuLiveCardKickAllEvent(sid, true));
        } else if (name.equals("XiuLiveCardAddManager")) {
            postEvent(new ImUpDownEvents.XiuLiveCardAddManagerEvent(sid, true));
        } else if (name.equals("XiuLiveCardCancleManager")) {
            postEvent(new ImUpDownEvents.XiuLiveCardCancelManagerEvent(sid, true));
        } else if (name.equals("PeopleLiveCardForceStop") || name.equals("XiuLiveCardForceStop")) {
            postEvent(new ImUpDownEvents.XiuLiveCardForceStopEvent(sid, true));
        } else if (name.equals("UserPraise")) {
            postEvent(new ImUpDownEvents.UserPraiseResponseEvent(sid, true));
        } else if (name.equals("UserFirstPraise")) {
            postEvent(new ImDownEvents.UserFirstPraiseResonseEvent(sid, true));
        } else if (name.equals("SendGift") || name.equals("PeopleLiveSendGift")) {
            postEvent(new ImUpDownEvents.SendGiftResponseEvent(sid, true));
        } else if (name.equals("LivehouseVote")) {
            postEvent(new ImUpDownEvents.VoteResultEvent(sid, true));
        } else if (name.equals("LivehouseCardInfo")) {
            postEvent(new ImUpDownEvents.GetUserInfoEvent(sid, true));
        } else if (name.equals("ScreenStatInfo")) {
            postEvent(new ImUpDownEvents.ScreenStatInfoEvent(sid, true));
        } else if (name.equals("PackInfo")) {
            postEvent(new ImUpDownEvents.PackInfoEvent(sid, true));
        } else if (name.equals("Pack")) {
            postEvent(new ImUpDownEvents.PackConsumeEvent(sid, true));
        }
    }

    /**
     * Ignored unless roomId is the current room. The socket path cancels gate lookups and retries,
     * forgets stored sends, drops queued tasks and then queues the disconnect. The MC path drops
     * queued tasks and destroys the channel on the send thread. mCurrentRoomId is kept in both
     * cases.
     */
    public void socketDisconnect(final String roomId) {
        if (TextUtils.isEmpty(mCurrentRoomId) || !mCurrentRoomId.equals(roomId)) {
            return;
        }
        if (isWSConnectionType()) {
            removeRequest();
            mStartUpMap.clear();
            // Clearing the executors' work queues discards tasks that have not started without
            // ever running them. A task that is already running still finishes.
            sendBlockingQueue.clear();
            checkBlockingQueue.clear();
            mSocketSendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The room is re-checked on the send thread, because a newSocketIO call may
                    // have run in between. Only a connected socket is told to disconnect.
                    if (mCurrentRoomId.equals(roomId) && mSocketIO != null && mSocketIO.isConnected()) {
                        mSocketIO.emit("disconnect");
                        mSocketIO.disconnect();
                    }
                }
            });
        } else {
            sendBlockingQueue.clear();
            checkBlockingQueue.clear();
            mSocketSendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    if (mEngine != null && mChannel != null) {
                        // Destruction runs on the send thread, after any task already executing
                        // there has finished.
                        mEngine.destroyChannel(mChannel);
                    }
                }
            });
        }
    }

    public void sendUp(final String sid, final String name, final JSONObject args) {
        // The report reads args.toString(), so args must be non-null whenever reporting is on.
        // Either path reads args again below.
        if ("1".equals(isReportMsg)) {
            Map<String, String> params = new HashMap<>();
            params.put("isMCConnectionType", String.valueOf(isMCConnectionType()));
            params.put("sid", sid);
            params.put("name", name);
            params.put("roomId", mCurrentRoomId);
            params.put("args", args.toString());
            utRecord("sendUp", params);
        }
        // The transport is chosen by the connection type set in the latest newSocketIO call.
        if (isWSConnectionType()) {
            mSocketSendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // WuaHelper supplies a risk token asynchronously. Only when it answers is the
                    // request stored and emitted, so the 5 s timeout counts from that moment and
                    // not from the call to sendUp.
                    WuaHelper.getWua(new WuaHelper.Listener() {
                        @Override
                        public void onResult(String wua) {
                            try {
                                // 风控信息
                                JSONObject wob = new JSONObject();
                                // Builds args._risk as {"w":{"w":wua,"a":app key,"ts":now}}. args
                                // is changed in place, so the caller's object gains this key too.
                                wob.put("w", wua);
                                wob.put("a", "YOUR_APP_KEY");
                                wob.put("ts", System.currentTimeMillis());
                                JSONObject w = new JSONObject();
                                w.put("w", wob);
                                args.put("_risk", w);
                                // Stored before the emit, so that a timeout for this sid can find
                                // its name.
                                mStartUpMap.put(sid, new BeanUpRequest(name, args));
                                emitMessage(new CommunityUpEvent(sid, name, args.toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        } else {
            // Frames the message as "5:::" followed by {"name":name,"args":[args]}. For example,
            // name "Chat" with args {"m":"hi"} gives 5:::{"name":"Chat","args":[{"m":"hi"}]}, the
            // format onDispatch parses. Nothing is stored in mStartUpMap, so this path never
            // produces timeout events.
            mSocketSendExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    com.alibaba.fastjson.JSONObject dataJson = new com.alibaba.fastjson.JSONObject();
                    JSONArray argsJsonArray = new JSONArray();
                    com.alibaba.fastjson.JSONObject argJson = JSON.parseObject(args.toString());
                    argsJsonArray.add(argJson);
                    dataJson.put("name", name);
                    dataJson.put("args", argsJsonArray);
                    final String dataStr = new StringBuffer("5:::").append(dataJson.toJSONString()).toString();
                    Map<String, String> params = new HashMap<>(16);
                    params.put("appId", String.valueOf(curIMClientInfo.appId));
                    params.put("channelId", curIMClientInfo.roomId);
                    params.put("msgId", sid);
                    params.put("data", dataStr);
                    params.put("chatRoomToken", curIMClientInfo.token);
                    params.put("endpointType", ENDPOINT_TYPE);
                    // Sent with the appId, room, token, sid as msgId and ENDPOINT_TYPE. Outcomes
                    // are only logged, and a response that arrives but is not an API success is
                    // logged as a business error.
                    LFMtopHttpHelper.getInstance().doRequest(MTOP_URL_SEND_MSG, params, true, new IRemoteBaseListener() {
                        @Override
                        public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            MyLog.e(TAG, new StringBuffer("send msg system error").append(", retCode:")
                                    .append(mtopResponse.getRetCode()).append(", retMsg:")
                                    .append(mtopResponse.getRetMsg()).append(", channelId:")
                                    .append(curIMClientInfo.roomId).toString());
                        }

                        @Override
                        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                            if (mtopResponse.isApiSuccess()) {
                                MyLog.v(TAG, new StringBuffer("send msg success").append(", channelId:")
                                        .append(curIMClientInfo.roomId).append(", msgId:")
                                        .append(sid).append(", data:").append(dataStr).toString());
                            } else {
                                MyLog.e(TAG, new StringBuffer("send msg biz error").append(", retCode:")
                                        .append(mtopResponse.getRetCode()).append(", retMsg:")
                                        .append(mtopResponse.getRetMsg()).append(", channelId:")
                                        .append(curIMClientInfo.roomId).append(", msgId:")
                                        .append(sid).append(", data:").append(dataStr).toString());
                            }
                        }

                        @Override
                        public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                            MyLog.e(TAG, new StringBuffer("send msg biz error").append(", retCode:")
                                    .append(mtopResponse.getRetCode()).append(", retMsg:")
                                    .append(mtopResponse.getRetMsg()).append(", channelId:")
                                    .append(curIMClientInfo.roomId).append(", msgId:").append(sid)
                                    .append(", data:").append(dataStr).toString());
                        }
                    });
                }
            });
        }
    }

    /**
     * These four receivers have empty bodies, so calls to them have no effect.
     */
    public void recvDuplexImCK2(IMUPDOWN_BaseEvent event) {
    }

    public void recvSingleImCK1(IMDOWN_BaseEvent event) {
    }

    public void recvWatcherImCK1(IMDOWN_BaseEvent event) {
    }

    public void recvSingleImCK2(IMDOWN_BaseEvent event) {
    }


    /**
     * 0 selects the socket path and 1 selects MC. newSocketIO sets it on every call, while sendUp,
     * socketDisconnect and every UT record read it.
     */
    private void setCurrentConnectionTypeToWS() {
        currentConnectionType = 0;
    }

    private void setCurrentConnectionTypeToMC() {
        currentConnectionType = 1;
    }

    private boolean isMCConnectionType() {
        return currentConnectionType == 1;
    }

    private boolean isWSConnectionType() {
        return currentConnectionType == 0;
    }

    /**
     * Every UT record goes under page MessageChannel with event id 19999 and the given name, and
     * the two empty strings fill the remaining arguments.
     */
    private void utRecord(String eventId, Map<String, String> params) {
        UTAgent.utCustomEvent("MessageChannel", 19999, eventId, "", "", params);
    }


    /**
     * Empty body. Calls have no effect, like the other empty methods in this class.
     */
    public void shutdownExecutor() {
    }

    public void sendUpEvent(IOSendEvent event) {
    }

    public void setMessageInfo(IMClientInfo imInfo) {
    }

    public void cancelSend(String name) {
    }

    /**
     * Increments the shared counter and appends it to the name. For example, with the counter at
     * 4, getSid("Chat") returns "Chat5". Because one counter serves all names, ids from one
     * instance stay distinct as long as the int does not wrap.
     */
    public String getSid(String name) {
        mCurrentSID++;
        return name + String.valueOf(mCurrentSID);
    }

    /**
     * Empty body, as is the matching delete method below.
     */
    public void addNewExchangeIMUpMessage(String from, String to) {
    }

    public void deleteExchangeIMUpMessage(String from, String to) {
    }
}
