package com.youku.weex;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.alibaba.fastjson.JSONObject;
import com.draralor.utils.Profile;
import com.taobao.weex.WXSDKInstance;
import com.ut.mini.UTTracker;
import com.youku.core.context.YoukuContext;
import com.youku.interaction.interfaces.PassportProcess;
import com.youku.usercenter.passport.PassportServerRule;
import com.youku.weex.module.Answers;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The Youku weex modules as the boot registers them (YKWXSDKEngine.init), called by name from a page. */
@RunWith(RobolectricTestRunner.class)
public class YKWXSDKEngineTest {
    @Rule
    public PassportServerRule server = new PassportServerRule();

    private WXSDKInstance page;

    @Before
    public void setUp() {
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(RuntimeEnvironment.getApplication());
        Profile.mContext = RuntimeEnvironment.getApplication();
        YKWXSDKEngine.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
        ShadowLog.clear();
    }

    @After
    public void tearDown() throws Exception {
        PassportProcess.end();
    }

    private static boolean logged(String tag, String... parts) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            boolean all = true;
            for (String p : parts) {
                all &= item.msg.contains(p);
            }
            if (all) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void cacheDataAnswersTheDownloadedVideos() throws Exception {
        final List<Object> got = new ArrayList<>();
        page.callModuleMethod("YoukuCacheData", "getDownloadData", new Answers() {
            @Override
            public void invoke(Object data) {
                got.add(data);
            }
        });
        assertTrue(((Map<?, ?>) got.get(0)).isEmpty());
    }

    @Test
    public void familyBindListComesFromTheServerAsJson() throws Exception {
        PassportProcess.start();
        server.answers.put("mtop.youku.sdkservice.listRelation",
                "{\"resultCode\":0,\"content\":[{\"relationUid\":\"u9\",\"relationRoleName\":\"妈妈\"}]}");
        final List<Object> got = new ArrayList<>();
        page.callModuleMethod("FamilyNumberModule", "getBindList", new Answers() {
            @Override
            public void invoke(Object data) {
                got.add(data);
            }
        });
        waitFor(() -> !got.isEmpty());
        assertEquals("object", server.requests.get("mtop.youku.sdkservice.listRelation").optString("relationType"));
        assertTrue(String.valueOf(got.get(0)), String.valueOf(got.get(0)).contains("妈妈"));
    }

    @Test
    public void pageLogLineGoesToTLogUnderItsModule() throws Exception {
        page.callModuleMethod("VICWeexLogModule", "tlog", "I", "page shown", "vic", "");
        assertTrue(logged("vic", "page shown"));
    }

    @Test
    public void signedOutPageGetsNoUser() throws Exception {
        Map<?, ?> user = (Map<?, ?>) page.callModuleMethod("YoukuLogin", "getUser");
        assertEquals(false, user.get("isLogined"));
    }

    @Test
    public void umidFailsWithoutTheSecurityGuard() throws Exception {
        Answers umid = new Answers();
        page.callModuleMethod("YoukuSecurity", "getUmid", umid);
        assertEquals("-1", umid.get(0).get("code"));
    }

    @Test
    public void trackerSendsThePagesClick() throws Exception {
        page.callModuleMethod("YoukuTracker", "utClickEvent", "page_star", "follow_btn", JSONObject.parseObject("{\"spm\":\"a.b.c\"}"));
        assertTrue(logged(UTTracker.LOG_TAG, "page_star", "follow_btn", "a.b.c"));
    }

    @Test
    public void userSystemAnswersThatNoOneIsSignedIn() throws Exception {
        page.callModuleMethod("pw-userSystem", "isLogin", "cb7");
        assertTrue(logged("WXBridgeManager", "callback cb7 of instance " + page.getInstanceId() + ": false"));
    }
}
