// Stand-in for the runtime permission SDK's PermissionRationale: the rationale texts of the app's own garbeto copy.
package com.youku.runtimepermission;

public class PermissionRationale extends com.youku.garbeto.baselib.runtimepermission.PermissionRationale {
}
