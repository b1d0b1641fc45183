// Stand-in for the runtime permission SDK's PermissionCompat (com.youku.runtimepermission): the checks
// and requests are the app's own garbeto copy; the SDK names its listeners in lower case.
package com.youku.runtimepermission;

public class PermissionCompat extends com.youku.garbeto.baselib.runtimepermission.PermissionCompat {

    public interface onConfirmedListener {
        void onconfirmed();
    }

    public interface onCanceledListener {
        void onCanceled();
    }
}
