// Stand-in for android.taobao.windvane.runtimepermission.PermissionProposer (outside SDK)
package android.taobao.windvane.runtimepermission;

public class PermissionProposer {
}
