// Stand-in for com.taobao.phenix.compat.SimpleDiskCacheSupplier (outside SDK)
package com.taobao.phenix.compat;

public class SimpleDiskCacheSupplier {
}
