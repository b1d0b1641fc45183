/*
 * Sets up TLog logging together with its optional upload, messaging and remote-switch modules.
 * initTLog first sets the ACCS service id, storage bucket name and RSA public key on the
 * TLogInitializer singleton. It then builds and initialises the logger at error level with a
 * freshly generated 32-character security key. Only after that does it attach the uploader,
 * message sender and remote monitor. Any throwable in this sequence is printed and swallowed, so a
 * failure midway leaves the later steps undone. setUtdid can replace the device id afterwards.
 */
package com.youku.youkulive.foundation.tlog;

import android.app.Application;
import android.util.Log;

import com.taobao.android.tlog.message.TLogTaobaoMessage;
import com.taobao.android.tlog.uploader.TLogUploader;
import com.taobao.tao.log.LogLevel;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.message.MessageSender;
import com.taobao.tao.log.upload.LogUploader;
import com.taobao.tlog.remote.TLogRemoteMonitor;
import com.taobao.tlog.remote.TLogSwitchService;
import com.ut.device.UTDevice;
import com.youku.youkulive.utils.AppUtils;
import com.youku.youkulive.utils.ProcessUtils;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Description : TLog日志
 */

public class TLogInitConfig {

    private static String rsaPublishKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDKvcgENTiBqhERP8cQ6eiXeQnxellhJN0mjBTmXMJ7TlAOYN1KNJuFIO2SeLf+dXTzB/3vqNK4iad0teAlDDr4UT9uaLLqUBVQTuJvTPNTI3cp2xgzdX2Q5BFRxQQYx6Lk83j8VQWDoxqRuuf1fAixgdlnw3bfVp3mRluyF4fgNwIDAQAB";

    /**
     * Draws each of the length characters independently from 36 lowercase letters and digits using
     * SecureRandom. A length of 0 or less returns an empty string because the loop never runs.
     */
    public static String getRandomString(int length) {
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";   //    生成字符串从此序列中取
        Random random = new SecureRandom();
        StringBuffer sb = new StringBuffer();   //    存放随机字符串
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    public static void initTLog(Application app) {
        try {
            LogLevel logLevel = LogLevel.E;
            String tag = "logs";
            String processName = ProcessUtils.getCurrentProcessName(app, android.os.Process.myPid());
            // A new key is generated on every initTLog call, so it differs on each call.
            String securityKey = getRandomString(32);
            TLogInitializer.getInstance().accsServiceId = "ha-remote-debug";
            TLogInitializer.getInstance().ossBucketName = "motu-debug-log";
            TLogInitializer.getInstance().changeRsaPublishKey(rsaPublishKey);
            TLogInitializer.getInstance()
                    .builder(app, logLevel, tag, processName, "YOUR_APP_KEY", AppUtils.getAppVersionName())
                    .setApplication(app)
                    .setSecurityKey(securityKey)
                    .setUtdid(UTDevice.getUtdid(app))
                    .init();

            Log.d("TLogConfig", "init utdid: " + UTDevice.getUtdid(app));
            //初始化日志上传模块 - Optional
            LogUploader uploader = new TLogUploader();
            TLogInitializer.getInstance().setLogUploader(uploader);
            //初始化消息发送模块 - Optional
            MessageSender mesageSender = new TLogTaobaoMessage();
            TLogInitializer.getInstance().setMessageSender(mesageSender);
            //初始化远程开关 - Optional
            TLogSwitchService.init(app);
            TLogRemoteMonitor monitor = new TLogRemoteMonitor();
            monitor.init(app);

            TLogInitializer.getInstance().settLogMonitor(monitor);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //更新utdid
    public static void setUtdid(String utdid) {
        // Only logs the id and passes it to the initializer.
        Log.d("TLogConfig", "utdid: " + utdid);
        TLogInitializer.getInstance().setUtdid(utdid);
    }

}
