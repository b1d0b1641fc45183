/*
 * Signs a URL with YoukuURL and checks what it appends: fixed pid and guid parameters, a time
 * shifted by the server offset, and an MD5 signature. The expected signature is rebuilt from the
 * method, URL, time and secret the code uses. The static offset is reset at the end so it does not
 * shift other tests.
 */
package com.youku.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.youku.config.Profile;
import com.youku.config.YoukuConfig;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YoukuURLTest {

    @Test
    public void signedUrlCarriesCommonParamsServerShiftedTimeAndMd5OfMethodUrlTime() throws Exception {
        // Points the runtime application at the Robolectric app before init reads it.
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        YoukuConfig.GUID = "g1";
        YoukuURL.init();
        // The offset is in seconds and added to the device time, so 1000 puts _t_ about 1000 s
        // ahead of now.
        YoukuURL.TIMESTAMP = 1000; // server clock ahead by 1000 s
        long now = System.currentTimeMillis() / 1000;
        String url = "http://127.0.0.1/v1/list";
        Uri signed = Uri.parse(YoukuURL.getStatisticsParameter("GET", url));

        // pid comes first and guid second, in that order, straight after the original URL.
        assertTrue(signed.toString().startsWith(url + "?pid=" + Profile.Wireless_pid + "&guid=g1&"));
        long t = Long.parseLong(signed.getQueryParameter("_t_"));
        // Allows up to 2 s between reading now and signing, for when the clock ticks over.
        assertTrue(t - now >= 1000 && t - now <= 1002);
        assertEquals("md5", signed.getQueryParameter("e"));
        byte[] d = MessageDigest.getInstance("MD5").digest(("GET:" + url + ":" + t + ":" + YoukuURL.NEWSECRET).getBytes("UTF-8"));
        // %032x prints the digest as 32 lowercase hex digits, keeping the leading zeros that
        // BigInteger would drop; e=md5 above names the method.
        assertEquals(String.format("%032x", new BigInteger(1, d)), signed.getQueryParameter("_s_"));
        YoukuURL.TIMESTAMP = 0;
    }
}
