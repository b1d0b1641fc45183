package com.youku.laifeng.baselib.utils;

import static org.junit.Assert.assertEquals;

import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.support.http.LFHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GarbetoUtilsTest {

    @Test
    public void savedTokensAreReadBackByTheHttpClient() {
        LFBaseWidget.initWithConfig(RuntimeEnvironment.application, "1", "1.0", "test", "1", "lf", false);
        assertEquals("", GarbetoUtils.getThirdLoginType());
        GarbetoUtils.writekey("key1", "token1", "yk1", 3);
        GarbetoUtils.writeSToken("stoken1", "yk2", 4);
        LFHttpClient client = LFHttpClient.getInstance();
        assertEquals("token1", client.getToken());
        assertEquals("key1", client.getSecretKey());
        assertEquals("stoken1", client.getSToken());
        assertEquals("yk2", client.getPassportYktk());
        assertEquals("4", GarbetoUtils.getThirdLoginType());
    }
}
