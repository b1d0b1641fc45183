package com.youku.vip.info.provider;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;

/**
 * What the membership info service needs from the app; Provider hands out the app's implementations (named by
 * Configs) or fallbacks.
 */
public interface Proxy {

    /** Names the class of each proxy: keys app_info, passport_info, accs_info, alarm_info, wa_info, mtop_info. */
    interface IConfigs {
        JSONObject getConfigs();
    }

    interface AppInfoProxy {
        boolean isDebug();

        Application getApplication();
    }

    interface PassportProxy {
        void registerListener(IPassportListener listener);

        boolean isLogin();

        String getUId();

        interface IPassportListener {
            void onUserLogin();

            void onUserLogout();
        }
    }

    interface AccsProxy {
        void registerListener(IAccsListener listener);

        interface IAccsListener {
            void onData(String accsData);
        }
    }

    interface AlarmProxy {
        void alarm(String monitorPoint, String arg, String errorMsg);
    }

    interface WAProxy {
        void registerListener(IWAListener listener);

        void registerPlugin(String plugin);

        interface IWAListener {
            boolean onExecute(String action, String param, IWAResult callback);
        }

        interface IWAResult {
            void success(String result);
        }
    }

    interface MTopProxy {
        void asyncRequest(IMTOPDataObject request, MethodEnum method, MtopCallback.MtopFinishListener finishListener);
    }
}
