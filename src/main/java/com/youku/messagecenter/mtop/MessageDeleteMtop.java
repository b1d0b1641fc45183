/*
 * sendRequest puts only the item id into the JSON body and sends it asynchronously to the delete
 * API. The request is built with the device utdid, taken from the app-wide context. When the
 * request finishes, the result is posted to the main thread. There the callback gets onSuccess
 * with the body text and return code, or onFail for a null or unsuccessful response.
 */
package com.youku.messagecenter.mtop;

import android.os.Handler;
import android.os.Looper;

import com.ut.device.UTDevice;
import com.youku.mtop.MTopManager;
import com.youku.service.YoukuService;

import org.json.JSONObject;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Deletes a message-center conversation (not a private chat) on the server; the callback hears
 * the outcome on the main thread.
 */
public class MessageDeleteMtop {
    public static final String API = "mtop.youku.mobilemsg.message.item.delete";

    public interface MessageDeleteCallback {
        void onSuccess(String data, String ret);

        void onFail();
    }

    /**
     * This returns before any answer arrives, and nothing is returned to cancel the request.
     */
    public static void sendRequest(String aItemId, final MessageDeleteCallback aCallback) {
        JSONObject data = new JSONObject();
        try {
            data.put("itemId", aItemId);
        } catch (Exception e) {
            // a plain string key
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setData(data.toString());
        final Handler main = new Handler(Looper.getMainLooper());
        MTopManager.getMtopInstance().build(request, UTDevice.getUtdid(YoukuService.context))
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent aEvent, Object aContext) {
                        final MtopResponse response = aEvent.getMtopResponse();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null callback is accepted, and the outcome is then ignored.
                                if (aCallback == null) {
                                    return;
                                }
                                if (response != null && response.isApiSuccess()) {
                                    // The body bytes are decoded with the platform's default
                                    // charset. If the response has no body bytes, the data
                                    // argument is null while the call still counts as a success.
                                    byte[] bytes = response.getBytedata();
                                    // The response's return code is passed as the second argument.
                                    aCallback.onSuccess(bytes == null ? null : new String(bytes), response.getRetCode());
                                } else {
                                    aCallback.onFail();
                                }
                            }
                        });
                    }
                }).asyncRequest();
    }
}
