/*
 * Receives ACCS pushes as a TaoBaseService and forwards to IMAccsDispatcher, as a decoded string,
 * only the ones addressed to SERVICE_NAME. Every rejected push is logged and reported through
 * IMUtUtils.utAccsFail with a reason label. Bind, unbind and anti-brush callbacks do nothing,
 * while onResponse and onSendData only write debug logs.
 */
package com.youku.yktalk.sdk.base.api.accs;

import android.text.TextUtils;

import com.taobao.accs.base.TaoBaseService;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;
import com.youku.yktalk.sdk.base.util.IMUtUtils;
import com.youku.yktalk.sdk.business.IMAccsDispatcher;

public class AccsSDKService extends TaoBaseService {

    /**
     * onData compares the incoming serviceId with this exact value; any other id, including null,
     * is dropped with the "serviceId_fail" label.
     */
    public static final String SERVICE_NAME = "YK_IM_ACCS_SERVICE";

    public static final String ACCS_TAG ="AccsLOG";

    @Override
    public void onBind(String dataId, int error, ExtraInfo extraInfo) {

    }

    @Override
    public void onUnbind(String dataId, int error, ExtraInfo extraInfo) {

    }

    @Override
    public void onAntiBrush(boolean ret, ExtraInfo extraInfo) {

    }

    @Override
    public void onData(String serviceId, String dataId, String deviceId, byte[] data, ExtraInfo extraInfo) {

        if (!SERVICE_NAME.equals(serviceId)) {
            IMSDKLogUtils.d(ACCS_TAG,"serviceId not fit");
            IMUtUtils.utAccsFail("serviceId_fail");
            return;
        }

        if (data != null) {
            IMSDKLogUtils.d(ACCS_TAG,"receive accs data");
            try {
                // Decoding uses the platform default charset. A zero-length array gives an empty
                // string and ends in the "resultData_fail" branch below, while a null array is
                // reported as "resultData_nil".
                String dataStr = new String(data);
                if (TextUtils.isEmpty(dataStr)) {
                    IMSDKLogUtils.d(ACCS_TAG,"data null");
                    IMUtUtils.utAccsFail("resultData_fail");
                    return;
                }
                // Anything thrown while dispatching is logged here and not rethrown, so the push
                // framework never sees it.
                IMAccsDispatcher.getInstance().dispatchData(dataStr,false);
            } catch (Exception e) {
                IMSDKLogUtils.logExceptionInfo(e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            IMSDKLogUtils.d(ACCS_TAG,"data null");
            IMUtUtils.utAccsFail("resultData_nil");
        }

    }

    @Override
    public void onResponse(String serviceId, String dataId, int code, byte[] data, ExtraInfo extraInfo) {
        // Logs the body only when both extraInfo and data are non-null; the code argument is not
        // read.
        if (extraInfo != null) {
            if (data != null) {
                String dataStr = new String(data);
                IMSDKLogUtils.d(ACCS_TAG,"onResponse:" + dataStr);
            }
        }
    }

    @Override
    public void onSendData(String dataId, String userId, int error, ExtraInfo extraInfo) {
        if (extraInfo != null) {
            IMSDKLogUtils.d(ACCS_TAG,"onSendData:");
        }
    }
}
