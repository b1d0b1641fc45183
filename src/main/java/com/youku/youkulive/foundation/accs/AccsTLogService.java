/*
 * Receives pushed data for a service channel and decodes each message as UTF-8 text. It logs the
 * text and passes it, with the user and service ids, to the log command parser. Every other
 * callback of the base service is left empty.
 */
package com.youku.youkulive.foundation.accs;

import com.taobao.accs.base.TaoBaseService;
import com.taobao.tao.log.TLogCommandPareser;
import com.youku.youkulive.utils.MyLog;

import java.io.UnsupportedEncodingException;

public class AccsTLogService extends TaoBaseService {

    private static final String TAG = "AccsTLogService";

    @Override
    public void onBind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String serviceId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] bytes, ExtraInfo extraInfo) {
        // Null payloads are ignored. UTF-8 is a charset every Java platform must support, so the
        // catch below is not expected to run.
        if(bytes != null){
            String command = null;
            try{
                command = new String(bytes, "utf-8");
            }catch (UnsupportedEncodingException e){
            }
            MyLog.i(TAG, "AccsInfoReceiverForLog onData " + command);
            TLogCommandPareser.parseCommond(command, userId, serviceId);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, ExtraInfo extraInfo) {

    }
}
