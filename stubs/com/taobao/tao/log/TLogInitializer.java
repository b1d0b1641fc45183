// Stand-in for TLog's initializer: keeps the level (lines below it are dropped) and the hooks; no file is uploaded.
package com.taobao.tao.log;

import android.app.Application;
import android.content.Context;

import com.taobao.tao.log.message.MessageSender;
import com.taobao.tao.log.monitor.ITLogMonitor;
import com.taobao.tao.log.upload.LogUploader;

public class TLogInitializer {
    private static final TLogInitializer INSTANCE = new TLogInitializer();

    public String accsServiceId;
    public String ossBucketName;
    volatile LogLevel level = LogLevel.V;
    private String utdid;
    private LogUploader logUploader;
    private MessageSender messageSender;
    private ITLogMonitor monitor;

    public static TLogInitializer getInstance() {
        return INSTANCE;
    }

    public void changeRsaPublishKey(String key) {
    }

    public TLogInitializer builder(Context context, LogLevel level, String namePrefix, String processName,
                                   String appKey, String appVersion) {
        this.level = level == null ? LogLevel.V : level;
        return this;
    }

    public TLogInitializer setApplication(Application application) {
        return this;
    }

    public TLogInitializer setSecurityKey(String securityKey) {
        return this;
    }

    public TLogInitializer setUtdid(String utdid) {
        this.utdid = utdid;
        return this;
    }

    public void init() {
    }

    public void setLogUploader(LogUploader uploader) {
        this.logUploader = uploader;
    }

    public void setMessageSender(MessageSender sender) {
        this.messageSender = sender;
    }

    public void settLogMonitor(ITLogMonitor monitor) {
        this.monitor = monitor;
    }
}
