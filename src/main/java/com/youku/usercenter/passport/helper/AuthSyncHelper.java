/*
 * Shares encrypted auth info between the host package and other apps through one file in the host
 * package's private files directory. A process-wide singleton resolves that file once at
 * construction; only the host package writes it, making it world-readable, while any package reads
 * and decrypts it. isAuthAvailable builds on getAuthInfo and checks the decrypted JSON for a
 * display name or portrait URL.
 */
package com.youku.usercenter.passport.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.usercenter.passport.util.CryptoUtil;
import com.youku.usercenter.passport.util.PassportFileUtil;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AuthSyncHelper {

    private static final String TAG = "AuthSyncHelper";
    private String packageName;
    private boolean isHostApp;
    /**
     * Held weakly and holds the application context; encryption and decryption are skipped when it
     * is gone.
     */
    private WeakReference<Context> contextRef;
    private File authFile;
    private static AuthSyncHelper instance = null;

    public static AuthSyncHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (AuthSyncHelper.class) {
                if (instance == null) {
                    instance = new AuthSyncHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private AuthSyncHelper(Context context) {
        contextRef = new WeakReference<>(context);
        packageName = context.getPackageName();
        isHostApp = "com.youku.phone".equals(packageName);
        try {
            if(isHostApp){
                authFile = new File(context.getFilesDir(),"passport_auth_file");
            }else{
                // Other packages reach the host's files directory through a restricted package
                // context; if that throws, authFile stays null, saves return false and reads
                // return null.
                Context hostContext = context.createPackageContext("com.youku.phone", Context.CONTEXT_RESTRICTED);
                authFile = new File(hostContext.getFilesDir(),"passport_auth_file");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private Context getContext(){
        return contextRef != null ? contextRef.get() : null;
    }

    @SuppressLint("SetWorldReadable")
    @WorkerThread
    public boolean saveAuthInfo(String aAuthInfo) {
        boolean res = false;
        // 只允许host app写文件，其他应用只能读
        if (authFile != null && isHostApp) {
            try {
                Context context = getContext();
                // An empty value clears the stored info by deleting the file; the result is
                // whether the delete succeeded.
                if (TextUtils.isEmpty(aAuthInfo)) {
                    res = authFile.delete();
                } else {
                    if (context == null) {
                        AdapterForTLog.loge(TAG, "Cannot encrypt auth info, the Context is null.");
                    } else {
                        aAuthInfo = CryptoUtil.encrypt(context, aAuthInfo);
                        // Writing a temp file in the same directory and renaming it over the
                        // target lets readers see either the old file or the complete new one,
                        // never a partial write.
                        File tempFile = new File(authFile.getParent(), "passport_auth_file.tmp");
                        res = PassportFileUtil.writeFile(tempFile, aAuthInfo) && tempFile.renameTo(authFile);
                        // World-readable so non-host packages can open it; if this fails the save
                        // reports false even though the file was already replaced.
                        res = res && authFile.setReadable(true, false);
                    }
                }
            } catch (Throwable e) {
                res = false;
                AdapterForTLog.loge(TAG, "save auth info into " + authFile, e);
                e.printStackTrace();
            }
        }

        AdapterForTLog.logd(TAG, "saveAuthInfo: " + res);
        return res;
    }

    @WorkerThread
    public String getAuthInfo() {
        String authInfo = null;
        if(authFile!=null){
            authInfo = PassportFileUtil.readFile(authFile);
        }
        AdapterForTLog.logd(TAG, packageName + " getAuthInfo: " + !TextUtils.isEmpty(authInfo));
        Context context = getContext();
        // Returns null for a missing or empty file, and also when the context is gone, because
        // decryption needs it.
        if (!TextUtils.isEmpty(authInfo) && context != null) {
            authInfo = CryptoUtil.decrypt(context, authInfo);
        } else {
            authInfo = null;
        }
        return authInfo;
    }

    @WorkerThread
    public boolean isAuthAvailable() {
        boolean isAvailable = false;
        try {
            // If the info is null or not valid JSON, the exception is caught and the method
            // returns false.
            JSONObject json = new JSONObject(getAuthInfo());
            isAvailable = !TextUtils.isEmpty(json.optString("displayName")) || !TextUtils.isEmpty(json.optString("portraitUrl"));
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return isAvailable;
    }

}
