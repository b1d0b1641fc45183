/*
 * Boots the module registry once per test against a fake passport server, then drives two modules
 * from a page the way a script would, by module and method name. The setup points the global
 * application holders at the Robolectric application before the engine boots, so the modules it
 * registers find it. The passport process is ended before and after each test, so a started one
 * never reaches the next test.
 */
package com.youku.weex;

import static com.youku.usercenter.passport.PassportServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.draralor.utils.Profile;
import com.taobao.weex.WXSDKInstance;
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
    public void setUp() throws Exception {
        PassportProcess.end(); // a new process: a test before may have started the passport
        RuntimeVariables.androidApplication = RuntimeEnvironment.getApplication();
        YoukuContext.setApplication(RuntimeEnvironment.getApplication());
        Profile.mContext = RuntimeEnvironment.getApplication();
        YKWXSDKEngine.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new WXSDKInstance(activity);
    }

    @After
    public void tearDown() throws Exception {
        PassportProcess.end();
    }

    @Test
    public void familyBindListComesFromTheServerAsJson() throws Exception {
        // The family list is fetched through the passport, so the process has to be running here;
        // the signed-out test below leaves it stopped.
        PassportProcess.start();
        // The fake server answers this API name with a result code of zero and a single relation,
        // whose role name the page must get back.
        server.answers.put("mtop.youku.sdkservice.listRelation",
                "{\"resultCode\":0,\"content\":[{\"relationUid\":\"u9\",\"relationRoleName\":\"妈妈\"}]}");
        final List<Object> got = new ArrayList<>();
        page.callModuleMethod("FamilyNumberModule", "getBindList", new Answers() {
            @Override
            public void invoke(Object data) {
                got.add(data);
            }
        });
        // The answer comes asynchronously, so the test polls until the callback has been called
        // instead of asserting at once.
        waitFor(() -> !got.isEmpty());
        // The request the module sent is checked too: the relation type must go out as the literal
        // text object.
        assertEquals("object", server.requests.get("mtop.youku.sdkservice.listRelation").optString("relationType"));
        assertTrue(String.valueOf(got.get(0)), String.valueOf(got.get(0)).contains("妈妈"));
    }

    @Test
    public void signedOutPageGetsNoUser() throws Exception {
        // getUser returns its map directly instead of through a callback; with no passport process
        // started, isLogined is false.
        Map<?, ?> user = (Map<?, ?>) page.callModuleMethod("YoukuLogin", "getUser");
        assertEquals(false, user.get("isLogined"));
    }
}
