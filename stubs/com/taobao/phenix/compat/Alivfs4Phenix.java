// Stand-in for com.taobao.phenix.compat.Alivfs4Phenix (Phenix compat): sets Phenix's disk cache
package com.taobao.phenix.compat;

import com.taobao.phenix.intf.Phenix;

public class Alivfs4Phenix {
    public static void setupDiskCache() {
        Phenix.instance().diskCacheBuilder().with(new SimpleDiskCacheSupplier());
    }
}
