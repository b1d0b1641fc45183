/*
 * Sends one AppMonitor statistic per call under module "http_stat", with no measures. The
 * dimensions are the request URL's host and path, the URL itself and a state string from the
 * caller. The first call registers the four dimensions, and later calls skip that step.
 */
package com.youku.network.temp;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import java.net.URL;

public class HttpStat {
    private static final String module = "http_stat";
    private static final String monitorPoint = "rquest";

    /**
     * Set before the first registration so that later commits go straight to reporting.
     */
    private static volatile boolean isRegistStat = false;

    public static void commit(String url, String state) {
        if (!isRegistStat) {
            isRegistStat = true;
            DimensionSet ds = DimensionSet.create();

            ds.addDimension("host");
            ds.addDimension("path");
            ds.addDimension("url");
            ds.addDimension("state");

            MeasureSet mvs = MeasureSet.create();

            // register
            AppMonitor.register(module, monitorPoint, mvs, ds);
        }

        String host = "unana";
        String path = "unana";
        String dUrl = "unneed";
        DimensionValueSet dvs = DimensionValueSet.create();
        try {
            URL mUrl = new URL(url);
            host = mUrl.getHost();
            path = mUrl.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            dUrl = url;
        }
        dvs.setValue("path", path);
        dvs.setValue("host", host);
        dvs.setValue("state", state);
        dvs.setValue("url", dUrl);

        // The measure set is empty to match the registration, so all data travels in the
        // dimensions.
        MeasureValueSet mvs = MeasureValueSet.create();
        // commit
        AppMonitor.Stat.commit(module, monitorPoint, dvs, mvs);

    }
}
