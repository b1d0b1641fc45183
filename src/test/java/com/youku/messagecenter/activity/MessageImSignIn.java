package com.youku.messagecenter.activity;

import android.taobao.atlas.runtime.RuntimeVariables;

import com.taobao.orange.OrangeConfig;
import com.youku.usercenter.passport.PassportManager;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.usercenter.passport.api.IPassportCallBack;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.callback.LoginCallback;
import com.youku.usercenter.passport.data.LoginData;
import com.youku.usercenter.passport.remote.PassportConfig;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.core.IMSDKInitManager;

import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import static com.youku.usercenter.passport.PassportServerRule.loginContent;
import static com.youku.usercenter.passport.PassportServerRule.waitFor;

/** The state the app is in once a user signed in and the IM started (its database off, as Orange can set it). */
public final class MessageImSignIn {
    private MessageImSignIn() {
    }

    /**
     * The IM started for the user aYtid through its own init, the call the room's live page makes (GoLiveTest
     * covers that route), the IM database switched off in Orange.
     */
    public static void startIm(TemporaryFolder aOrangeDir, String aYtid) throws Exception {
        imDbOff(aOrangeDir);
        IMSDKInitManager.getInstance().init(RuntimeEnvironment.getApplication(), "1", "1", aYtid);
    }

    /** Orange's youku_imsdk namespace with imdbSwitch "1": the IM runs without its database (a native library this host lacks). */
    public static void imDbOff(TemporaryFolder aOrangeDir) throws Exception {
        System.setProperty(OrangeConfig.DIR_PROPERTY, aOrangeDir.getRoot().getPath());
        Files.write(new File(aOrangeDir.getRoot(), "youku_imsdk.json").toPath(), "{\"imdbSwitch\":\"1\"}".getBytes("UTF-8"));
        OrangeConfig.getInstance().forceCheckUpdate();
    }

    /** Signs aYtid in through the passport (its server answers the login), then starts the IM. */
    static void signIn(PassportServerRule aServer, TemporaryFolder aOrangeDir, String aYtid) throws Exception {
        signIn(aServer.answers, aYtid);
        startIm(aOrangeDir, aYtid);
    }

    /** Signs aYtid in through the passport; aAnswers is the MTop gateway's data per API, which gets the login's answer. */
    public static void signIn(Map<String, String> aAnswers, String aYtid) {
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        final AtomicBoolean inited = new AtomicBoolean();
        Passport.init(RuntimeEnvironment.getApplication(), config, new IPassportCallBack() {
            public void onSuccess(int aCode, String aMessage) { inited.set(true); }
            public void onFailure(int aCode, String aMessage) { }
        });
        // the passport answers only a process's first init; a later one finds it connected
        waitFor(() -> inited.get() || Passport.isServiceConnected());
        aAnswers.put("mtop.youku.sdkservice.userLogin", "{\"resultCode\":0,\"content\":" + loginContent(aYtid, "Me") + "}");
        LoginData data = new LoginData();
        data.mPassport = "13800000000";
        data.mMobileCode = "1";
        PassportManager.getInstance().login((LoginCallback) Proxy.newProxyInstance(MessageImSignIn.class.getClassLoader(),
                new Class[]{LoginCallback.class}, (p, m, a) -> null), data);
        waitFor(Passport::isLogin);
    }

    public static void signOut() {
        if (Passport.isLogin()) {
            Passport.logout();
        }
        IMSDKConfig.hasIMSDKInit = false;
        IMSDKConfig.ytid = null;
        System.clearProperty(OrangeConfig.DIR_PROPERTY);
    }
}
