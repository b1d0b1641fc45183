/*
 * Reads two device security tokens from SecurityGuardManager and a device MAC address, and turns
 * every failure into null or a fallback value instead of an exception. getWua and getUmid both
 * choose the token variant from EnvConfig.getEnvMode(). getAdresseMAC tries one lookup, tries a
 * second when the first gives DEFAULT_MAC, and returns DEFAULT_MAC when neither gives an address.
 */
package com.youku.laifeng.baselib.support.mtop;

import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.securitybody.ISecurityBodyComponent;
import com.alibaba.wireless.security.open.umid.IUMIDComponent;
import com.youku.garbeto.baselib.utils.LFBaseWidget;
import com.youku.laifeng.baselib.utils.Utils;
import com.youku.laifeng.baseutil.utils.MyLog;
import com.youku.youkulive.utils.EnvConfig;

/**
 * 获取umid和wua等参数
 *
 */
public class LFAliParamsUtils {
    /**
     * Returned by getAdresseMAC as the fallback, and also the value that makes it try
     * Utils.getMac() after the first lookup.
     */
    private static final String DEFAULT_MAC = "02:00:00:00:00:00";

    static public String getWua(){
        String wua = null;
        // The outer try swallows any Throwable, Errors included, that gets past the inner
        // Exception handler, so callers only ever get a String or null.
        try{
            SecurityGuardManager sgManager = null;
            ISecurityBodyComponent bodyComponent = null;
            try {
                sgManager = SecurityGuardManager.getInstance(LFBaseWidget.getApplicationContext());
                bodyComponent = sgManager.getInterface(ISecurityBodyComponent.class);
                // Only modes 0, 1 and 2 fetch a token, and each passes its mode as the last
                // argument; any other mode leaves wua null.
                switch (EnvConfig.getEnvMode()){
                    case 0:
                        wua = bodyComponent.getSecurityBodyDataEx(null, null, "", null, 0x4, 0);
                        break;
                    case 1:
                        wua = bodyComponent.getSecurityBodyDataEx(null, null, "", null, 0x4, 1);
                        break;
                    case 2:
                        wua = bodyComponent.getSecurityBodyDataEx(null, null, "", null, 0x4, 2);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }catch (Throwable e){
        }
        return wua;
    }

    /**
     * 获得umid
     * @return umid
     */
    static public String getUmid(){
        String umid = null;
        try{
            SecurityGuardManager sgManager = null;
            try {
                sgManager = SecurityGuardManager.getInstance(LFBaseWidget.getApplicationContext());
                IUMIDComponent umidComp = sgManager.getUMIDComp();
                // A null component skips the lookup and returns null; only SecException is logged,
                // with its error code, and other failures fall silently to the outer catch.
                if(umidComp!=null){
                    switch (EnvConfig.getEnvMode()){
                        case 0:
                            umid = umidComp.getSecurityToken(0);
                            break;
                        case 1:
                            umid = umidComp.getSecurityToken(1);
                            break;
                        case 2:
                            umid = umidComp.getSecurityToken(2);
                            break;
                    }
                }
            } catch (SecException e) {
                MyLog.e("umid", "SecurityGuardManager.getInstance(context) Error: " + e.getErrorCode());
            }
        }catch (Throwable e){
        }
        return umid;
    }

    static public String getAdresseMAC(){
        String mac;
        try {
            mac = Utils.getLocalMacAddress();
            // Utils.getMac() is asked only when the first lookup returns exactly DEFAULT_MAC; a
            // null from it is then replaced by DEFAULT_MAC.
            if(mac.equals(DEFAULT_MAC)){
                mac = Utils.getMac();
            }
            if(mac == null){
                mac = DEFAULT_MAC;
            }
        } catch (Exception e) {
            mac = DEFAULT_MAC;
        }
        return mac;
    }

}
