/*
 * Builds a JSON string describing the app, device, network and signed-in user, for use as
 * system-info parameters on requests. The utdid, operator, pid and user-agent lookups each sit in
 * their own try with a finally, so a failure there is logged and the key is still written with an
 * empty string. Any other exception, such as one from the unguarded imei or network lookups,
 * abandons the whole object, and the method returns an empty string.
 */
package com.youku.yktalk.sdk.base.api.mtop;

import com.ta.utdid2.android.utils.PhoneInfoUtils;
import com.ut.device.UTDevice;
import com.youku.config.Profile;
import com.youku.config.YoukuConfig;
import com.youku.mtop.common.SystemInfo;
import com.youku.service.YoukuService;
import com.youku.yktalk.sdk.base.core.IMSDKConfig;
import com.youku.yktalk.sdk.base.util.IMSDKLogUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

public class MtopIMConfig {
    public static final String MTOP_TAG = "MTOPLOG";

    public static String getSystemInfoParams() {
        String params = "";
        try {
            JSONObject sysInfo = new JSONObject();
            // IMSDKConfig.context must already be set; if it is null this line throws and the
            // method returns an empty string.
            sysInfo.put("appPackageKey", IMSDKConfig.context.getPackageName());
            sysInfo.put("brand", android.os.Build.BRAND);
            sysInfo.put("btype", android.os.Build.MODEL);
            String utdid = "";
            try {
                utdid = UTDevice.getUtdid(YoukuService.context);
            } catch (Exception e){
                IMSDKLogUtils.logExceptionInfo("YoukuPoplayerMtop.getSystemInfoParams.utdid.fail", e);
            } finally {
                sysInfo.put("utdid", utdid);
            }
            sysInfo.put("guid", YoukuConfig.GUID);
            sysInfo.put("imei", PhoneInfoUtils.getImei(YoukuService.context));
            sysInfo.put("network", SystemInfo.getNetworkType(YoukuService.context));
            String operator = "";
            try {
                // The operator name is URL-decoded as UTF-8, so a value such as "A%20B" is stored
                // as "A B".
                operator = URLDecoder.decode(SystemInfo.getOperator(YoukuService.context), "UTF-8");
            } catch (Exception e){
                IMSDKLogUtils.logExceptionInfo("YoukuPoplayerMtop.getSystemInfoParams.operator.fail", e);
            } finally {
                sysInfo.put("operator", operator);
            }
            sysInfo.put("os","Android");
            sysInfo.put("osVer",android.os.Build.VERSION.RELEASE);
            String pid = "";
            try {
                pid = Profile.getPid(YoukuService.context);
            } catch (Exception e){
                IMSDKLogUtils.logExceptionInfo("YoukuPoplayerMtop.getSystemInfoParams.pid.fail", e);
            } finally {
                sysInfo.put("pid", pid);
            }
            // Resolution and scale are always sent as empty strings.
            sysInfo.put("resolution","");
            sysInfo.put("scale","");
            sysInfo.put("ver", YoukuConfig.versionName);
            sysInfo.put("userId", IMSDKConfig.ytid);
            String ua = "";
            try {
                ua = YoukuConfig.User_Agent;
            } catch (Exception e){
                IMSDKLogUtils.logExceptionInfo("YoukuPoplayerMtop.getSystemInfoParams.userAgent.fail", e);
            } finally {
                sysInfo.put("userAgent", ua);
            }
            params = sysInfo.toString();
        } catch (Exception e) {
            IMSDKLogUtils.logExceptionInfo("YoukuPoplayerMtop.getSystemInfoParams.fail", e);
        }
        return params;
    }
}
