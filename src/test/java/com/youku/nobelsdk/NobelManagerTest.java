package com.youku.nobelsdk;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NobelManagerTest {

    @Test
    public void serverEntriesOverrideClientAndWhiteListedDeviceIsInBucket() throws Exception {
        NobelManager m = NobelManager.getInstance();
        m.setNobelTools(new INobelTools() {
            public mtopsdk.mtop.intf.Mtop getMtopInstance() { return null; }
            public String getSystemInfo() { return ""; }
            public String getUtdid() { return "dev1"; }
            public String getUid() { return ""; }
        });
        m.updateClientMap("{\"a\":{\"expId\":1,\"bucketId\":2,\"rate\":0},\"b\":{\"expId\":3,\"bucketId\":4,\"rate\":0}}");
        m.updateServerMap("{\"b\":{\"expId\":3,\"bucketId\":5,\"rate\":0,\"whiteList\":[\"dev1\"]}}");
        assertEquals("none", m.hitAB("a"));
        assertEquals("5", m.hitAB("b"));
        assertEquals("none", m.hitAB("missing"));

        Map<String, String> ut = new HashMap<String, String>();
        ut.put("utparam", "{\"x\":\"y\"}");
        JSONObject utparam = new JSONObject(m.addUtparam(ut).get("utparam"));
        assertEquals("y", utparam.getString("x"));
        assertEquals("3_5", utparam.getString("abtest"));

        m.updateServerMap(null);
        assertEquals("{\"abtest\":\"0\"}", m.addUtparamCnt(null).get("utparam-cnt"));
    }
}
