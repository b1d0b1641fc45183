/*
 * Finds where a native library file named name can be loaded from. When it is bundled in the app's
 * nativeLibraryDir, the result has remote false and that path. Otherwise it looks for a copy under
 * the files directory in a folder named after the version name and, if one is present, reports
 * download true with its path. If no copy is present, it registers a local broadcast receiver for
 * the installed and install-failed actions and blocks the calling thread until a broadcast for
 * this library arrives. A null context returns the defaults: false, false and a null path.
 */
package com.draralor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.io.File;

public class RemoteConfigUtil {

    /**
     * remote is true when the library is not bundled, download is true when a copy outside the
     * bundle is available, and path names the file to load or is null.
     */
    public static class RemoteInfo{
        public boolean remote;
        public boolean download;
        public String path;

        @Override
        public String toString(){
            String result = "remote:" + remote + "\n";
            result += "download:" + download + "\n";
            result += "path:" + path;

            return result;
        }
    }

    private static final String TAG = "RemoteConfigUtil";
    private static final String ON_INSTALLED_BROADCAST = "com.taobao.lego.nativelib.ON_INSTALLED_BROADCAST";
    private static final String ON_INSTALLEDFAIL_BROADCAST = "com.taobao.lego.nativelib.ON_INSTALLEDFAIL_BROADCAST";


    public static RemoteInfo remotesoConfig(Context context,final String name){

        // The lock and the one-element done array are shared by the waiting caller and the
        // receiver; the array lets the anonymous receiver set the flag, since captured locals must
        // be effectively final.
        final Object lock = new Object();
        final boolean[] done = new boolean[1];
        final RemoteInfo remoteInfo = new RemoteInfo();

        if (context == null)
            Logger.e(TAG,"context不能为空!!!");
        else {
            String nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
            File nativeFile = new File(nativeLibDir + File.separator + name);
            //check  so文件是否存在的方法
            if (nativeFile != null && nativeFile.exists()) {
                // nativeFile is never null after new File, so exists() alone decides remote.
                remoteInfo.remote = false;
            }else{
                remoteInfo.remote = true;
            }

            if(remoteInfo.remote){
                try{
                    final File file = nativeLibPath(context, name);
                    if (file!=null && file.exists()) {
                        remoteInfo.download = true;
                        remoteInfo.path = file.getAbsolutePath();
                    }else{
                        final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                String lib_name = intent.getExtras().getString("lib_name");
                                // Broadcasts for other library names are ignored and do not wake
                                // the caller.
                                if(lib_name.equals(name)){
                                    String action = intent.getAction();
                                    if(action.equals(ON_INSTALLED_BROADCAST)){
                                        remoteInfo.download = true;
                                        if (file != null) {
                                            // On success the path is the expected location
                                            // computed before waiting, not a value carried by the
                                            // broadcast.
                                            remoteInfo.path = file.getAbsolutePath();
                                        }
                                    }else if(action.equals(ON_INSTALLEDFAIL_BROADCAST)){
                                        remoteInfo.download = false;
                                        remoteInfo.path = null;
                                    }
                                    // notify must be called while holding lock, the same monitor
                                    // the caller waits on.
                                    synchronized (lock) {
                                        try {
                                            // Setting done inside the same monitor before notify
                                            // keeps an early broadcast from being lost: if it
                                            // arrives before the caller waits, the loop sees done
                                            // already true and skips wait.
                                            done[0] = true;
                                            lock.notify();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }


                            }
                        };

                        IntentFilter filter = new IntentFilter();
                        filter.addAction(ON_INSTALLED_BROADCAST);
                        filter.addAction(ON_INSTALLEDFAIL_BROADCAST);
                        // The receiver is registered before the wait begins, so a broadcast sent
                        // during the wait is delivered to it.
                        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, filter);

                        synchronized (lock) {
                            try {
                                // The loop re-checks done after every wakeup and has no timeout,
                                // so the call returns only after a matching broadcast or an
                                // interrupt; an interrupt leaves download false and path unset
                                // unless the receiver has already run.
                                while (!done[0]) {
                                    lock.wait();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        // The receiver is unregistered after the wait, so later broadcasts no
                        // longer reach this call's result.
                        LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver);

                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }else{
                remoteInfo.path = context.getApplicationInfo().nativeLibraryDir + File.separator + name;
            }
        }

        return remoteInfo;

    }

    /**
     * Builds filesDir/nativeLib-<versionName>/name; for version "1.2" and "libx.so" that is
     * nativeLib-1.2/libx.so under the files directory. A failed package lookup returns null, which
     * sends the caller to wait for a broadcast and leaves path unset even on success.
     */
    private static File  nativeLibPath(Context context,String name){

        File file = null;
        try {
            String output = String.format("nativeLib-%s", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName );
            file = new File(context.getFilesDir(),output + "/" + name);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }
}
