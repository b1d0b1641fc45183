/*
 * Sends one boolean to a service in the app's own package, found by its action string: it binds,
 * makes the single binder call once connected, then unbinds. The work is asynchronous, because
 * setH5UserCenterEnable returns right after bindService and the remote call happens later in
 * onServiceConnected.
 */
package com.youku.userchannel.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.taobao.atlas.runtime.RuntimeVariables;

import com.youku.userchannel.aidl.UserChannelAIDL;

public class UserChannelApi {
    public static String USERCHANNEL_SERVICE_ACTION = "com.youku.action.UserChannelAIDLService";

    public static void setH5UserCenterEnable(final boolean status) {
        // The same application context binds here and unbinds inside the callback, because
        // unbindService must be called on the context that bound.
        final Context context = RuntimeVariables.androidApplication;
        ServiceConnection serviceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                UserChannelAIDL userChannelAIDL = UserChannelAIDL.Stub.asInterface(service);
                if (userChannelAIDL != null) {
                    try {
                        userChannelAIDL.setH5UserCenterEnable(status);
                        context.unbindService(this);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                        // The connection is also unbound when the call fails.
                        context.unbindService(this);
                    }
                }
            }

            public void onServiceDisconnected(ComponentName className) {
            }
        };
        Intent intent = new Intent(USERCHANNEL_SERVICE_ACTION);
        // Restricting the intent to this package means only a service inside this app can match
        // the action.
        intent.setPackage(context.getPackageName());
        // BIND_AUTO_CREATE starts the service if it is not already running.
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
