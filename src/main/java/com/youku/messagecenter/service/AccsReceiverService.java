/*
 * Receives data pushed over a persistent push channel and rebroadcasts it inside the app. onData
 * turns the payload into a string and sends it as the data extra of a broadcast, while the bind,
 * unbind, send and response callbacks only log.
 */
package com.youku.messagecenter.service;

import android.content.Intent;

import com.taobao.accs.base.TaoBaseService;
import com.draralor.utils.Logger;

public class AccsReceiverService extends TaoBaseService {

    public static final String TAG = "messagecenter.AccsReceiverService";

    public static final String SERVICE_ID = "youku_msgcenter";

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data,
                       ExtraInfo extraInfo) {
        // A null serviceId drops the push without logging or broadcasting.
        if (serviceId != null) {
            Logger.d(TAG, "msg accs ondata,serviceId="+serviceId+",userId="+userId+",dataId="+dataId+
                    "data="+new String(data)+",info="+extraInfo);

            //发广播
            Intent i = new Intent();
            i.setAction("com.youku.message.action.MESSAGE_RECIVE");
            // Setting the package limits delivery to receivers in this app; the payload bytes are
            // decoded with the platform default charset, both for the log line and for the extra.
            i.setPackage(getBaseContext().getPackageName());
            i.putExtra("data",new String(data));
            getBaseContext().sendBroadcast(i);
        }
    }

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Logger.d(TAG, "msg accs onBind");
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {
        Logger.d(TAG, "msg accs onUnbind");
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        Logger.d(TAG, "msg accs onSendData,serviceId="+serviceId+",dataId="+dataId+",errorCode="+errorCode+",info="+extraInfo);
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {
        Logger.d(TAG, "msg accs onResponse");
    }

}
