/*
 * Gives the Nobel SDK a tools object, then initializes it with the boot context, a config name and
 * a network interceptor. The tools answer each call when it is made, by fetching the Mtop
 * instance, building a fresh SystemInfo string or reading the utdid.
 */
package com.youku.phone.boot.task;

import com.youku.httpcommunication.YKNobelNetworkInterceptor;
import com.youku.mtop.MTopManager;
import com.youku.mtop.common.SystemInfo;
import com.youku.nobelsdk.INobelTools;
import com.youku.nobelsdk.NobelManager;
import com.youku.phone.boot.BootTask;
import com.youku.phone.boot.YkBootConstants;

import mtopsdk.mtop.intf.Mtop;

public final class NobelTask extends BootTask {
    public NobelTask() {
        super("NobelTask");
    }

    @Override
    public void run() {
        // The tools are set before init is called.
        NobelManager.getInstance().setNobelTools(new INobelTools() {
            @Override
            public Mtop getMtopInstance() {
                return MTopManager.getMtopInstance();
            }

            @Override
            public String getSystemInfo() {
                return new SystemInfo().toString();
            }

            @Override
            public String getUtdid() {
                return YkBootConstants.getUtdid();
            }

            @Override
            public String getUid() {
                return "";
            }
        });
        NobelManager.getInstance().init(YkBootConstants.context, "youku_abtest_config", new YKNobelNetworkInterceptor());
    }
}
