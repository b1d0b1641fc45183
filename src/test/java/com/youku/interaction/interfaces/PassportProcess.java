package com.youku.interaction.interfaces;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;

import com.youku.usercenter.passport.api.IPassportCallBack;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.remote.PassportConfig;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The passport as one app process has it: started once (Passport.init), and forgotten when the
 * process ends, so that the next test starts it again as a new process does.
 */
public final class PassportProcess {
    private PassportProcess() {
    }

    public static void start() {
        final boolean[] ready = new boolean[1];
        PassportConfig config = new PassportConfig();
        config.mAppId = "test-app";
        Passport.init(RuntimeEnvironment.getApplication(), config, new IPassportCallBack() {
            public void onSuccess(int aCode, String aMessage) { ready[0] = true; }
            public void onFailure(int aCode, String aMessage) { ready[0] = true; }
        });
        waitFor(() -> ready[0]);
    }

    public static void end() throws Exception {
        for (String name : new String[]{"sPassportInitted", "sReInit", "sPassportService"}) {
            Field f = Passport.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, f.getType() == boolean.class ? (Object) false : null);
        }
    }
}
