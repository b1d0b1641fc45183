/*
 * Receives ACCS callbacks and forwards two of them to the connection held by the MKTHandler
 * singleton: send results go to its onSendData and incoming data to its onReceive. The bind,
 * unbind, response and anti-brush callbacks do nothing. MKTHandler.init must have run first,
 * because getConnection returns null until then.
 */
package com.youku.youkulive.foundation.powermsg;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.messagekit.base.model.BaseConnection;

public class AccsReceiverService extends TaoBaseService {

    private static final String TAG = "AccsReceiverService";


    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {
        // The argument order changes here to dataId then serviceId to match onSendData, and the
        // extras map is null, so only service_id reaches onResponse.
        MKTHandler.getInstance().getConnection().onSendData(dataId, serviceId, errorCode, null);
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] bytes, ExtraInfo extraInfo) {

        // Packets without a service id are dropped. The tag comes from the TYPE_TAG extension
        // header when one is present and is null otherwise.
        if (serviceId != null) {
            String tag = null;
            if (extraInfo != null && extraInfo.extHeader != null) {
                tag = extraInfo.extHeader.get(ExtHeaderType.TYPE_TAG);
            }

            MKTHandler.getInstance().getConnection().onReceive(new BaseConnection.Received<>(dataId, 1, tag, bytes));
        }
    }

    @Override
    public void onAntiBrush(boolean ret, ExtraInfo extraInfo) {

    }
}
