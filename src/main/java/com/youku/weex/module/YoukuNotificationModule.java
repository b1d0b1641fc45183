/*
 * Connects page script to Android broadcasts. addObserver registers a receiver for an action and
 * hands back a string code, send broadcasts an action with string extras, and removeObserver uses
 * that code to unregister. Each call's JSON may carry an option object whose type picks app-wide
 * Context broadcasts or in-process LocalBroadcastManager ones; when option is absent the app-wide
 * channel is used. Live receivers are kept in mReceivers, keyed by their code, and
 * onActivityDestroy unregisters each of them from both channels. Received extras reach script as a
 * JSON object of strings through a callback kept alive for repeated events.
 */
package com.youku.weex.module;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class YoukuNotificationModule extends WXModule {

    private static final String KEY_TYPE = "type";
    private static final String KEY_CODE = "code";
    private static final String KEY_ACTION = "action";
    private static final String KEY_OPTION = "option";
    private static final String KEY_PARAM = "param";
    private static final String TYPE_GLOBAL = "global";//全局通知
    private static final String TYPE_LOCAL = "local";//本地通知
    public static final String MODULE_NAME = "YKNotification";

    /**
     * Maps the decimal string of each receiver's hashCode, which addObserver returns to script, to
     * that receiver; removeObserver deletes entries, while onActivityDestroy only unregisters
     * them.
     */
    private HashMap<String, Receiver> mReceivers = new HashMap<>();

    /**
     * Forwards matching broadcasts to mCallback; addObserver sets both fields before the receiver
     * is registered.
     */
    private static class Receiver extends BroadcastReceiver {

        private JSCallback mCallback;
        private String mAction;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Drops the intent when mAction is empty or differs from the intent's action, on top
            // of the filter used at registration.
            if (TextUtils.isEmpty(mAction) || !mAction.equals(action)) {
                return;
            }
            JSONObject result = new JSONObject();
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.keySet() != null) {
                Set<String> set = bundle.keySet();
                // A failure while reading extras is swallowed, so the callback still fires with
                // whatever keys were copied so far.
                try {
                    for (String key : set) {
                        Object object = bundle.get(key);
                        // Only Number and String extras are copied, and numbers are turned into
                        // strings: an int extra 5 arrives as "5". Extras of any other type are
                        // skipped.
                        if (object instanceof Number) {
                            result.put(key, String.valueOf(object));
                        } else if (object instanceof String) {
                            result.put(key, object);
                        }
                    }
                } catch (Throwable throwable) {
                }
            }
            // invokeAndKeepAlive lets the same script callback receive every later broadcast, not
            // only the first.
            mCallback.invokeAndKeepAlive(result);
        }
    }

    /**
     * Takes arguments such as {"action":"a","option":{"type":"local"}}, registers a Receiver for
     * that action and reports its handle through code. callback then receives each matching
     * broadcast, or receives a WX_FAILED result when action is empty or a step throws.
     */
    @JSMethod
    public void addObserver(String arguments, JSCallback callback, JSCallback code) {
        try {
            JSONObject jsonObject = JSON.parseObject(arguments);
            String action = jsonObject.getString(KEY_ACTION);
            if (TextUtils.isEmpty(action)) {
                callback(callback, "WX_FAILED");
                return;
            }
            boolean isGlobal = isGlobalType(jsonObject);
            Receiver receiver = new Receiver();
            receiver.mAction = action;
            receiver.mCallback = callback;
            registerReceiver(receiver, action, isGlobal);
            JSONObject codeJson = new JSONObject();
            // This decimal string is the handle script must pass back as code to removeObserver.
            String hashCode = String.valueOf(receiver.hashCode());
            codeJson.put(KEY_CODE, hashCode);
            mReceivers.put(hashCode, receiver);
            code.invoke(codeJson);
        } catch (Throwable throwable) {
            callback(callback, "WX_FAILED");
        }
    }

    /**
     * Looks up the receiver by the code from addObserver; a missing or unknown code and parse
     * errors are ignored without any reply.
     */
    @JSMethod
    public void removeObserver(String arguments) {
        try {
            JSONObject jsonObject = JSON.parseObject(arguments);
            String code = jsonObject.getString(KEY_CODE);
            if (TextUtils.isEmpty(code)) {
                return;
            }
            boolean isGlobal = isGlobalType(jsonObject);
            Receiver receiver = mReceivers.get(code);
            if (receiver != null) {
                mReceivers.remove(code);
                // Both channels are tried because the option given here may differ from the one
                // used in addObserver; a failure on the channel the receiver was not registered
                // with is caught inside unregisterReceiver.
                unregisterReceiver(receiver, isGlobal);
                unregisterReceiver(receiver, !isGlobal);
            }
        } catch (Throwable throwable) {
        }
    }

    /**
     * Builds an intent with the given action, copies non-empty param values as string extras and
     * broadcasts it on the chosen channel. It then replies WX_SUCCESS, or WX_FAILED for an empty
     * action or any exception.
     */
    @JSMethod
    public void send(String arguments, JSCallback callback) {
        try {
            JSONObject jsonObject = JSON.parseObject(arguments);
            String action = jsonObject.getString(KEY_ACTION);
            if (TextUtils.isEmpty(action)) {
                callback(callback, "WX_FAILED");
                return;
            }
            boolean isGlobal = isGlobalType(jsonObject);
            Intent intent = new Intent(action);
            parseParams(jsonObject, intent);
            sendBroadcast(intent, isGlobal);
            callback(callback, "WX_SUCCESS");
        } catch (Throwable throwable) {
            callback(callback, "WX_FAILED");
        }
    }

    /**
     * Returns true when option is absent or its type is "global". An option with any other type,
     * or none, selects the local channel: {} gives true, {"option":{}} gives false.
     */
    private boolean isGlobalType(JSONObject jsonObject) {
        JSONObject optionJson = jsonObject.getJSONObject(KEY_OPTION);
        if (optionJson != null) {
            String type = optionJson.getString(KEY_TYPE);
            if (TYPE_GLOBAL.equals(type)) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * Every param value is read as a string, so {"param":{"n":3,"s":""}} adds the extra n="3" and
     * drops the empty s. The same intent is returned.
     */
    @NonNull
    private static Intent parseParams(JSONObject jsonObject, Intent intent) {
        JSONObject paramJson = jsonObject.getJSONObject(KEY_PARAM);
        if (paramJson != null) {
            Set<String> set = paramJson.keySet();
            for (String key : set) {
                String value = paramJson.getString(key);
                if (!TextUtils.isEmpty(value)) {
                    intent.putExtra(key, value);
                }
            }
        }
        return intent;
    }

    /**
     * Each receiver is unregistered from both channels because the map does not record which one
     * it was registered on.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        for (Map.Entry<String, Receiver> entry : mReceivers.entrySet()) {
            Receiver receiver = entry.getValue();
            unregisterReceiver(receiver, false);
            unregisterReceiver(receiver, true);
        }
    }

    private void sendBroadcast(Intent intent, boolean global) {
        if (global) {
            // Limiting the app-wide broadcast to this package keeps it from reaching receivers in
            // other apps.
            intent.setPackage(mWXSDKInstance.getContext().getPackageName());
            mWXSDKInstance.getContext().sendBroadcast(intent);
        } else {
            LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).sendBroadcast(intent);
        }

    }

    private void registerReceiver(BroadcastReceiver receiver, String action, boolean global) {
        try {
            IntentFilter intentFilter = new IntentFilter(action);
            // From TIRAMISU on, the app-wide registration passes RECEIVER_NOT_EXPORTED so other
            // apps cannot deliver to this receiver.
            if (global && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mWXSDKInstance.getContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else if (global) {
                mWXSDKInstance.getContext().registerReceiver(receiver, intentFilter);
            } else {
                LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).registerReceiver(
                        receiver, intentFilter);
            }
        } catch (Throwable throwable) {
        }
    }

    private void unregisterReceiver(BroadcastReceiver receiver, boolean global) {
        if (receiver != null) {
            try {
                if (global) {
                    mWXSDKInstance.getContext().unregisterReceiver(receiver);
                } else {
                    LocalBroadcastManager.getInstance(mWXSDKInstance.getContext()).unregisterReceiver(receiver);
                }
            } catch (Throwable throwable) {
            }
        }
    }

    /**
     * Sends {"result": result} to the callback; a null callback is ignored.
     */
    private static void callback(JSCallback callback, String result) {
        if (callback != null) {
            try {
                JSONObject msg = new JSONObject();
                msg.put("result", result);
                callback.invoke(msg);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
