// Stand-in for android.taobao.windvane.runtimepermission.PermissionProposer (WindVane): runs a task when runtime permissions are held
package android.taobao.windvane.runtimepermission;

import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionProposer {
    public static PermissionRequestTask buildPermissionTask(Context context, String[] permissions) {
        return new PermissionRequestTask(context, permissions);
    }

    public static class PermissionRequestTask {
        private final Context mContext;
        private final String[] mPermissions;
        private Runnable mGranted;
        private Runnable mDenied;

        PermissionRequestTask(Context context, String[] permissions) {
            mContext = context;
            mPermissions = permissions;
        }

        public PermissionRequestTask setTaskOnPermissionGranted(Runnable task) {
            mGranted = task;
            return this;
        }

        public PermissionRequestTask setTaskOnPermissionDenied(Runnable task) {
            mDenied = task;
            return this;
        }

        /** Runs the granted task when every permission is held, else the denied one (no prompt is shown here). */
        public void execute() {
            for (String p : mPermissions) {
                if (mContext.checkCallingOrSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                    if (mDenied != null) {
                        mDenied.run();
                    }
                    return;
                }
            }
            if (mGranted != null) {
                mGranted.run();
            }
        }
    }
}
