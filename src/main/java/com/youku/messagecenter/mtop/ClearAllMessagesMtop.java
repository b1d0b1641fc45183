/*
 * clearAllMessages builds a JSON body from the user's ytid, a fixed platform value, the device
 * utdid, the account id and system info. It then sends the body asynchronously to the clear API
 * and returns at once. When the request finishes, the outcome is posted to a main-looper handler.
 * There the listener hears exactly one of its two methods: success only for a non-null response
 * whose API call succeeded, and failure otherwise.
 */
package com.youku.messagecenter.mtop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ut.device.UTDevice;
import com.youku.mtop.MTopManager;
import com.youku.mtop.common.SystemInfo;
import com.youku.service.YoukuService;
import com.youku.service.data.IYoukuDataSource;

import org.json.JSONObject;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Clears all messages of one message account of the user on the server; the listener hears the
 * outcome on the main thread.
 */
public class ClearAllMessagesMtop {
    public static final String API = "mtop.youku.mobilemsg.authAccount.message.clear";

    private final Context mContext;
    private final ClearAllMessagesMtopListener mListener;

    public ClearAllMessagesMtop(Context aContext, ClearAllMessagesMtopListener aListener) {
        mContext = aContext;
        mListener = aListener;
    }

    /**
     * The same utdid goes into the body and into the request build, so both carry one device id.
     */
    public void clearAllMessages(String aMsgAccountId) {
        String utdid = UTDevice.getUtdid(mContext);
        JSONObject data = new JSONObject();
        // If a put throws, the fields after it are left out and the request is still sent.
        try {
            data.put("ytid", YoukuService.getService(IYoukuDataSource.class).getYtid());
            data.put("platform", "2");
            data.put("utdid", utdid);
            data.put("authAccountId", aMsgAccountId);
            data.put("systemInfo", new SystemInfo().toString());
        } catch (Exception e) {
            // the keys are plain strings
        }
        MtopRequest request = new MtopRequest();
        request.setApiName(API);
        request.setVersion("1.0");
        request.setNeedEcode(false);
        request.setData(data.toString());
        // The handler is created per call on the main looper, so the listener runs on the main
        // thread whatever thread the finish event arrives on.
        final Handler main = new Handler(Looper.getMainLooper());
        MTopManager.getMtopInstance().build(request, utdid)
                .addListener(new MtopCallback.MtopFinishListener() {
                    @Override
                    public void onFinished(MtopFinishEvent aEvent, Object aContext) {
                        final MtopResponse response = aEvent.getMtopResponse();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                // A null listener is allowed, and the outcome is then dropped.
                                if (mListener == null) {
                                    return;
                                }
                                // A null response counts as a failure, just like an API error.
                                if (response != null && response.isApiSuccess()) {
                                    mListener.clearMessagesSuccess();
                                } else {
                                    mListener.clearMessagesFailure();
                                }
                            }
                        });
                    }
                }).asyncRequest();
    }
}
