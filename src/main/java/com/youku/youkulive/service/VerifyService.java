/*
 * Declares Alipay-based identity verification and a handler for its final result string.
 */
package com.youku.youkulive.service;

import android.content.Context;
import android.net.Uri;

public interface VerifyService {

    public void doVerifyWithAlipay(Context context,Uri uri ,Uri returnUri);

    public void doVerifyFinish(String result);

}
