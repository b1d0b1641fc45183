/*
 * Converts a permission-to-status map into an int array in the order of the given permission
 * array. Any permission the map lacks gets 100.
 */
package com.youku.garbeto.baselib.runtimepermission;

import android.support.v4.util.ArrayMap;

class InternalUtils {
    public static int[] keys2values(ArrayMap<String, Integer> check, String[] mPermissions) {

        int[] res = new int[mPermissions.length];
        for (int i = 0; i < mPermissions.length; i++) {
            String p = mPermissions[i];
            Integer r = check.get(p);
            if (r != null) {
                res[i] = r;
            } else {
                // 没有检查结果的权限
                res[i] = 100;
            }
        }

        return res;
    }
}
