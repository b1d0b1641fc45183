// Stand-in for com.taobao.phenix.compat.SimpleDiskCacheSupplier (Phenix compat): the disk cache choice; images are kept in memory only here
package com.taobao.phenix.compat;

public class SimpleDiskCacheSupplier {
}
