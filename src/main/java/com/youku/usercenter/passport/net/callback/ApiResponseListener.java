package com.youku.usercenter.passport.net.callback;

import java.util.List;
import java.util.Map;

/**
 * Receives the raw answer of a passport server request, or the error code of a failed one.
 */
public interface ApiResponseListener {
    void onResponse(Map<String, List<String>> aHeaders, byte[] aData);

    void onErrorCode(int aErrno);
}
