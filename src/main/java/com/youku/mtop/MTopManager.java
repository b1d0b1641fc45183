package com.youku.mtop;

import com.youku.core.context.YoukuContext;

import mtopsdk.mtop.intf.Mtop;

/**
 * The app's Mtop: the "INNER" instance, which the app sets up at start (domains, env, ttid).
 */
public class MTopManager {
    public static final String INSTANCE_ID = "INNER";

    public static Mtop getMtopInstance() {
        return Mtop.instance(INSTANCE_ID, YoukuContext.getApplicationContext());
    }

    /** The ttid the instance was set up with. */
    public static String getTtid() {
        return getMtopInstance().getMtopConfig().ttid;
    }
}
